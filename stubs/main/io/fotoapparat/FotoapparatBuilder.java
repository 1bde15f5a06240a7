// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.FotoapparatBuilder, the settings of a
// Fotoapparat. photoSize(SelectorFunction<Size>) chooses the photo size.
package io.fotoapparat;

import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.view.CameraView;

public class FotoapparatBuilder {

    SelectorFunction<Size> photoSizeSelector;
    CameraView cameraView;

    FotoapparatBuilder() {
    }

    /** The stand-in camera has no scale type, focus, flash or failure to act on: these are accepted only. */
    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        return this;
    }

    public FotoapparatBuilder focusMode(SelectorFunction<FocusMode> selector) {
        return this;
    }

    public FotoapparatBuilder flash(SelectorFunction<Flash> selector) {
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorCallback callback) {
        return this;
    }

    public FotoapparatBuilder into(CameraView cameraView) {
        this.cameraView = cameraView;
        return this;
    }

    /** The photo size, chosen among the sizes the camera offers. */
    public FotoapparatBuilder photoSize(SelectorFunction<Size> selector) {
        photoSizeSelector = selector;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
