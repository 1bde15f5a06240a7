/*
 * Orders Size values by pixel area, width times height, so sizes can be sorted or their largest
 * and smallest picked.
 */
package io.fotoapparat.util;

import io.fotoapparat.parameter.Size;

import java.util.Comparator;

/**
 * Compares two {@link Size}s based on their areas.
 */
public class CompareSizesByArea implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // The raw Comparator entry casts both arguments to Size, so any other type throws
        // ClassCastException.
        return compare((Size) lhs, (Size) rhs);
    }

    public int compare(Size lhs, Size rhs) {
        // Computing in long keeps large areas and their difference from overflowing int, and
        // signum reduces the result to -1, 0 or 1.
        return Long.signum(
                (long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
    }


}
