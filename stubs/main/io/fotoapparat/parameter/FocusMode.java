// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.FocusMode, the focus modes
// the app's selectors ask for.
package io.fotoapparat.parameter;

public enum FocusMode {
    FIXED, AUTO, CONTINUOUS_FOCUS
}
