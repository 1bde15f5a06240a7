// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.selector.FlashSelectors,
// under the one-letter names the app calls: a() off, b() auto flash, c() auto red-eye, d() torch.
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.Flash;

public class FlashSelectors {

    public static SelectorFunction<Flash> a() {
        return Selectors.value(Flash.OFF);
    }

    public static SelectorFunction<Flash> b() {
        return Selectors.value(Flash.AUTO);
    }

    public static SelectorFunction<Flash> c() {
        return Selectors.value(Flash.AUTO_RED_EYE);
    }

    public static SelectorFunction<Flash> d() {
        return Selectors.value(Flash.TORCH);
    }
}
