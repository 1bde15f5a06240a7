// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.selector.SelectorFunction,
// picks one of the values a camera offers, or null when none fits.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

public interface SelectorFunction<T> {

    T select(Collection<T> available);
}
