// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.Size, a picture size with
// the field names the app's io.fotoapparat.util.CompareSizesByArea reads (a = width, b = height).
package io.fotoapparat.parameter;

public class Size {

    public final int a;
    public final int b;

    public Size(int width, int height) {
        a = width;
        b = height;
    }
}
