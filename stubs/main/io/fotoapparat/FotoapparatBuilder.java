// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.FotoapparatBuilder, the settings of a
// Fotoapparat. a(SelectorFunction<Size>) chooses the photo size, the one-letter name the app calls.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.parameter.selector.SizeSelectors;
import io.fotoapparat.view.CameraView;

public class FotoapparatBuilder {

    final Context context;
    ScaleType scaleType;
    SelectorFunction<FocusMode> focusModeSelector;
    SelectorFunction<Flash> flashSelector;
    SelectorFunction<Size> photoSizeSelector = SizeSelectors.b();
    CameraErrorCallback cameraErrorCallback;
    CameraView cameraView;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder focusMode(SelectorFunction<FocusMode> selector) {
        focusModeSelector = selector;
        return this;
    }

    public FotoapparatBuilder flash(SelectorFunction<Flash> selector) {
        flashSelector = selector;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorCallback callback) {
        cameraErrorCallback = callback;
        return this;
    }

    public FotoapparatBuilder into(CameraView cameraView) {
        this.cameraView = cameraView;
        return this;
    }

    /** The photo size, chosen among the sizes the camera offers. */
    public FotoapparatBuilder a(SelectorFunction<Size> selector) {
        photoSizeSelector = selector;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
