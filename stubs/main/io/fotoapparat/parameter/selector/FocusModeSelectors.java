// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.selector.FocusModeSelectors,
// the focus modes the app asks for.
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.FocusMode;

public class FocusModeSelectors {

    public static SelectorFunction<FocusMode> fixed() {
        return Selectors.value(FocusMode.FIXED);
    }

    public static SelectorFunction<FocusMode> autoFocus() {
        return Selectors.value(FocusMode.AUTO);
    }

    public static SelectorFunction<FocusMode> continuousFocus() {
        return Selectors.value(FocusMode.CONTINUOUS_FOCUS);
    }
}
