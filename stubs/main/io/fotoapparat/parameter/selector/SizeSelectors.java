// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.selector.SizeSelectors,
// whose biggestSize() compares sizes by area with the app's io.fotoapparat.util.CompareSizesByArea,
// as in the library.
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.Size;
import io.fotoapparat.util.CompareSizesByArea;

import java.util.Collection;
import java.util.Collections;

public class SizeSelectors {

    @SuppressWarnings("unchecked")
    public static SelectorFunction<Size> biggestSize() {
        return new SelectorFunction<Size>() {
            @Override
            public Size select(Collection<Size> available) {
                return available.isEmpty() ? null
                        : (Size) Collections.max(available, new CompareSizesByArea());
            }
        };
    }
}
