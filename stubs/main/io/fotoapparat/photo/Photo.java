// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.photo.Photo, a taken picture (the
// encoded JPEG and its rotation in degrees), as the app's io.fotoapparat.util.ExifOrientationWriter
// reads it.
package io.fotoapparat.photo;

public class Photo {

    public final byte[] encodedImage;
    public final int rotationDegrees;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        this.encodedImage = encodedImage;
        this.rotationDegrees = rotationDegrees;
    }
}
