// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.Size, a picture size, as
// the app's io.fotoapparat.util.CompareSizesByArea reads it.
package io.fotoapparat.parameter;

/**
 * Unlike the library's Size, this has no equals or hashCode, so equal sizes compare by identity.
 */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
