// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.Flash, the flash modes the
// app's selectors ask for.
package io.fotoapparat.parameter;

public enum Flash {
    OFF, AUTO, AUTO_RED_EYE, TORCH
}
