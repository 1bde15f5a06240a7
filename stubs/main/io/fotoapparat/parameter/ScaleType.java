// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.parameter.ScaleType, how the preview
// fills the CameraView.
package io.fotoapparat.parameter;

public enum ScaleType {
    CENTER_CROP
}
