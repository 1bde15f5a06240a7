// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.result.BitmapPhoto, a taken picture
// decoded to a Bitmap.
package io.fotoapparat.result;

import android.graphics.Bitmap;

public class BitmapPhoto {

    public final Bitmap bitmap;
    public final int rotationDegrees;

    public BitmapPhoto(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }
}
