// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.Fotoapparat. There is no camera
// device here: the stand-in camera offers a few picture sizes (focus, flash, scale type and the
// error callback are accepted and have nothing to act on), its preview is a plain
// colour in the CameraView, and takePicture() gives a JPEG of the chosen size in that one colour.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import io.fotoapparat.parameter.Size;
import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class Fotoapparat {

    /** What the stand-in camera offers. */
    private static final List<Size> PHOTO_SIZES =
            Arrays.asList(new Size(640, 480), new Size(1280, 720), new Size(1920, 1080));
    private static final int PICTURE_COLOR = Color.GRAY;

    private final Size photoSize;
    private final CameraView cameraView;

    Fotoapparat(FotoapparatBuilder builder) {
        photoSize = builder.photoSizeSelector.select(PHOTO_SIZES);
        cameraView = builder.cameraView;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder();
    }

    /** Starts the preview. */
    public void start() {
        cameraView.setPreview(PICTURE_COLOR);
    }

    public void stop() {
        cameraView.setPreview(null);
    }

    public PhotoResult takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(photoSize.width, photoSize.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        // Rotation is always 0 here, where the library reports the picture's rotation from the
        // camera sensor and screen orientation.
        return new PhotoResult(new Photo(jpeg.toByteArray(), 0));
    }
}
