// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.view.CameraView, the view the camera
// preview shows in. The stand-in camera's preview is one plain colour while the camera is started.
package io.fotoapparat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class CameraView extends View {

    private Integer previewColor;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour the preview shows, or null when the camera is stopped. */
    public void setPreview(Integer color) {
        previewColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(previewColor != null ? previewColor : Color.BLACK);
    }
}
