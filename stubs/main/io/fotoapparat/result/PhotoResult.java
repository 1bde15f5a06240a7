// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.result.PhotoResult, what
// Fotoapparat.takePicture() gives: the picture can be saved to a file or decoded to a Bitmap.
package io.fotoapparat.result;

import android.graphics.BitmapFactory;

import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.transformer.SaveToFileTransformer;
import io.fotoapparat.util.ExifOrientationWriter;

import java.io.File;

public class PhotoResult {

    private final Photo photo;

    public PhotoResult(Photo photo) {
        this.photo = photo;
    }

    /** Writes the JPEG to file, with its EXIF orientation. */
    public PendingResult<Void> saveToFile(File file) {
        try {
            new SaveToFileTransformer(file, new ExifOrientationWriter()).transform(photo);
            return new PendingResult<>(null, null);
        } catch (SaveToFileTransformer.FileSaveException e) {
            return new PendingResult<>(null, e);
        }
    }

    public PendingResult<BitmapPhoto> toBitmap() {
        return new PendingResult<>(new BitmapPhoto(
                BitmapFactory.decodeByteArray(photo.encodedImage, 0, photo.encodedImage.length), photo.rotationDegrees), null);
    }
}
