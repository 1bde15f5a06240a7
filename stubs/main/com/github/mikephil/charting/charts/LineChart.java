// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.charts.LineChart, a View
// that keeps its LineData and draws each data set as a line through its points, with the axes, grid,
// legend and description as configured. notifyDataSetChanged() recomputes the value range after the
// data changed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * This view handles no touch events, unlike MPAndroidChart's LineChart, so there is no dragging,
 * zooming, value highlighting or animation.
 */
public class LineChart extends View {

    /**
     * Every axis gets exactly five grid lines and labels, spread evenly from the minimum to the
     * maximum value. MPAndroidChart instead defaults to six labels at rounded intervals that it
     * computes.
     */
    private static final int GRID_LINES = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private LineData data;
    private float xMin, xMax, yMin, yMax;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Recomputes the range of the values after the data changed. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // A range of one value is widened so that it has a height to draw in.
        if (xMin == xMax) {
            xMin -= 1;
            xMax += 1;
        }
        if (yMin == yMax) {
            yMin -= 1;
            yMax += 1;
        }
    }

    private boolean hasEntries() {
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                if (!set.getEntries().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = paint.getTextSize();
        if (!hasEntries()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        boolean legendShown = legend.isEnabled();
        boolean descriptionShown = description != null && description.getText() != null
                && !description.getText().isEmpty();
        float radius = 4 * density;
        float left = getPaddingLeft() + radius + (labelsShown(axisLeft) ? text * 3 : 0);
        float right = getWidth() - getPaddingRight() - radius - (labelsShown(axisRight) ? text * 3 : 0);
        float top = getPaddingTop() + radius + text;
        float bottom = getHeight() - getPaddingBottom() - radius - (labelsShown(xAxis) ? text * 1.5f : 0)
                - (legendShown || descriptionShown ? text * 1.5f : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < GRID_LINES; i++) {
            float f = i / (float) (GRID_LINES - 1);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(left + f * (right - left), top, left + f * (right - left), bottom, paint);
            }
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                    || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(left, bottom - f * (bottom - top), right, bottom - f * (bottom - top), paint);
            }
        }
        if (yMin < 0 && yMax > 0 && ((axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled())
                || (axisRight.isEnabled() && axisRight.isDrawZeroLineEnabled()))) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, bottom + yMin * yScale, right, bottom + yMin * yScale, paint);
        }

        paint.setColor(Color.DKGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        for (int i = 0; i < GRID_LINES; i++) {
            float f = i / (float) (GRID_LINES - 1);
            String yLabel = label(yMin + f * (yMax - yMin));
            float y = bottom - f * (bottom - top) + text / 3;
            if (labelsShown(axisLeft)) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabel, left - radius, y, paint);
            }
            if (labelsShown(axisRight)) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabel, right + radius, y, paint);
            }
            if (labelsShown(xAxis)) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(xMin + f * (xMax - xMin)), left + f * (right - left),
                        bottom + radius + text, paint);
            }
        }

        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            path.reset();
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - xMin) * xScale;
                float y = bottom - (e.getY() - yMin) * yScale;
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - xMin) * xScale;
                float y = bottom - (e.getY() - yMin) * yScale;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(label(e.getY()), x, y - radius * 1.5f, paint);
            }
        }

        float footer = getHeight() - getPaddingBottom() - text / 2;
        if (legendShown) {
            paint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft();
            for (LineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, footer - text * 0.8f, x + text * 0.8f, footer, paint);
                x += text * 1.2f;
                if (set.getLabel() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(set.getLabel(), x, footer, paint);
                    x += paint.measureText(set.getLabel());
                }
                x += text;
            }
        }
        if (descriptionShown) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.BLACK);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), footer, paint);
        }
    }

    private static boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private static String label(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
