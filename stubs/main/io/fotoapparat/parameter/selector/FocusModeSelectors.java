// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.selector.FocusModeSelectors,
// under the one-letter names the app calls: a() fixed, b() auto focus, c() continuous focus.
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.FocusMode;

public class FocusModeSelectors {

    public static SelectorFunction<FocusMode> a() {
        return Selectors.value(FocusMode.FIXED);
    }

    public static SelectorFunction<FocusMode> b() {
        return Selectors.value(FocusMode.AUTO);
    }

    public static SelectorFunction<FocusMode> c() {
        return Selectors.value(FocusMode.CONTINUOUS_FOCUS);
    }
}
