// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.selector.Selectors.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

public class Selectors {

    /** The value of the first function that finds one. */
    @SafeVarargs
    public static <T> SelectorFunction<T> firstAvailable(final SelectorFunction<T>... functions) {
        return new SelectorFunction<T>() {
            @Override
            public T select(Collection<T> available) {
                for (SelectorFunction<T> function : functions) {
                    T value = function.select(available);
                    if (value != null) {
                        return value;
                    }
                }
                return null;
            }
        };
    }

    /** The value itself when the camera offers it. */
    static <T> SelectorFunction<T> value(final T value) {
        return new SelectorFunction<T>() {
            @Override
            public T select(Collection<T> available) {
                return available.contains(value) ? value : null;
            }
        };
    }
}
