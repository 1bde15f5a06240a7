// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.photo.Photo, a taken picture with the
// field names the app's io.fotoapparat.util.ExifOrientationWriter reads (a = the encoded JPEG,
// b = its rotation in degrees).
package io.fotoapparat.photo;

public class Photo {

    public final byte[] a;
    public final int b;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        a = encodedImage;
        b = rotationDegrees;
    }
}
