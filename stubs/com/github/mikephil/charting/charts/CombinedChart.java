/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 * A plain View that draws its CombinedData itself: the bars and the line against their left or
 * right y axis, the axes with their labels, the values and a legend.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends View {
    /**
     * Only two of the library's draw orders exist here. MPAndroidChart also has BUBBLE, CANDLE and
     * SCATTER, and its default order lists all five.
     */
    public enum DrawOrder { BAR, LINE }

    /**
     * onDraw here never draws the description, whatever its enabled flag. MPAndroidChart draws the
     * description text in a corner when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;

    /**
     * Only the XML constructor exists. MPAndroidChart also offers one taking just a Context and
     * one with a style attribute.
     */
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public CombinedData getData() {
        return data;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    /**
     * The flag is only stored: this view handles no touches and highlights nothing. MPAndroidChart
     * uses it to highlight a whole stacked bar on tap.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /**
     * The flag is only stored and this view has no touch handling. In MPAndroidChart it makes a
     * pinch zoom both axes together.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /**
     * The flag is only stored and this view never scales. In MPAndroidChart it turns gesture
     * scaling of both axes on or off.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Draws at once: this stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float[] yRange(YAxis axis) {
        float[] e = data.extent(axis.getAxisDependency());
        float min = e == null ? 0f : e[2];
        float max = e == null ? 1f : e[3] + (e[3] - Math.min(0f, e[2])) * 0.1f;
        return axis.range(min, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(px(12));
        paint.setColor(Color.rgb(247, 189, 51));
        if (data == null) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        float legendHeight = px(legend.getTextSize()) * 2;
        float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? legendHeight : 0f;
        // The side margins are a fixed 40 dp. MPAndroidChart instead sizes its offsets from the
        // width of the axis labels.
        content.set(px(40), top + px(10), getWidth() - px(40),
                getHeight() - px(xAxis.getTextSize()) * 2 - (top == 0f ? legendHeight : 0f));
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float[] x = xAxis.range(data.getXMin() - 0.5f, data.getXMax() + 0.5f);
        float[] left = yRange(axisLeft);
        float[] right = yRange(axisRight);
        drawXAxis(canvas, content, x);
        drawYAxis(canvas, content, axisLeft, left, content.left);
        drawYAxis(canvas, content, axisRight, right, content.right);
        canvas.save();
        canvas.clipRect(content);
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && data.getBarData() != null) {
                BarData barData = data.getBarData();
                for (BarDataSet set : barData.getDataSets()) {
                    drawBars(canvas, content, set, barData.getBarWidth(), x, set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right);
                }
            } else if (order == DrawOrder.LINE && data.getLineData() != null) {
                for (LineDataSet set : data.getLineData().getDataSets()) {
                    drawLine(canvas, content, set, x, set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right);
                }
            }
        }
        canvas.restore();
        drawLegend(canvas);
    }

    private static float map(float value, float[] range, float from, float to) {
        return from + (value - range[0]) / (range[1] - range[0]) * (to - from);
    }

    private void drawXAxis(Canvas canvas, RectF content, float[] range) {
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? content.bottom : content.top;
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(content.left, y, content.right, y, paint);
        paint.setTextSize(px(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        for (float v = (float) Math.ceil(range[0] / step) * step; v <= range[1]; v += step) {
            float px = map(v, range, content.left, content.right);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, content.top, px, content.bottom, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(xAxis.label(v), px, bottom ? y + paint.getTextSize() * 1.2f : y - paint.getTextSize() * 0.4f, paint);
            paint.setColor(Color.GRAY);
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, AxisBase axis, float[] range, float x) {
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
        paint.setTextSize(px(axis.getTextSize()));
        paint.setTextAlign(x == content.left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        int count = Math.max(axis.getLabelCount(), 2);
        for (int i = 0; i < count; i++) {
            float v = range[0] + (range[1] - range[0]) * i / (count - 1);
            float y = map(v, range, content.bottom, content.top);
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(axis.label(v), x == content.left ? x - px(4) : x + px(4), y + paint.getTextSize() / 3, paint);
            paint.setColor(Color.GRAY);
        }
    }

    private void drawBars(Canvas canvas, RectF content, BarDataSet set, float width, float[] x, float[] y) {
        float base = map(Math.max(y[0], 0f), y, content.bottom, content.top);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float l = map(e.getX() - width / 2, x, content.left, content.right);
            float r = map(e.getX() + width / 2, x, content.left, content.right);
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(l, content.top, r, content.bottom, paint);
            }
            float top = map(e.getY(), y, content.bottom, content.top);
            paint.setColor(set.getColor());
            canvas.drawRect(l, Math.min(top, base), r, Math.max(top, base), paint);
            drawValue(canvas, set, e, 0, (l + r) / 2, Math.min(top, base) - px(3));
        }
    }

    private void drawLine(Canvas canvas, RectF content, LineDataSet set, float[] x, float[] y) {
        List<float[]> points = new ArrayList<>();
        for (Entry e : set.getValues()) {
            points.add(new float[]{map(e.getX(), x, content.left, content.right), map(e.getY(), y, content.bottom, content.top)});
        }
        if (points.isEmpty()) return;
        Path path = new Path();
        path.moveTo(points.get(0)[0], points.get(0)[1]);
        for (int i = 1; i < points.size(); i++) {
            float[] p = points.get(i - 1);
            float[] q = points.get(i);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float mid = (p[0] + q[0]) / 2;
                path.cubicTo(mid, p[1], mid, q[1], q[0], q[1]);
            } else {
                path.lineTo(q[0], q[1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        for (int i = 0; i < points.size(); i++) {
            float[] p = points.get(i);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(p[0], p[1], px(set.getCircleRadius()), paint);
            drawValue(canvas, set, set.getEntryForIndex(i), 1, p[0], p[1] - px(set.getCircleRadius() + 3));
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, Entry entry, int index, float px, float py) {
        if (!set.isDrawValuesEnabled()) return;
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, index, viewPortHandler)
                : String.valueOf(entry.getY());
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(px(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, px, py, paint);
    }

    private void drawLegend(Canvas canvas) {
        List<DataSet<?>> sets = new ArrayList<>();
        if (data.getBarData() != null) sets.addAll(data.getBarData().getDataSets());
        if (data.getLineData() != null) sets.addAll(data.getLineData().getDataSets());
        paint.setTextSize(px(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float gap = px(8);
        float width = 0f;
        for (DataSet<?> set : sets) width += px(set.getFormSize()) + gap / 2 + paint.measureText(set.getLabel()) + gap;
        float left = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? gap
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - width
                : (getWidth() - width) / 2;
        float baseline = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? paint.getTextSize() * 1.3f : getHeight() - paint.getTextSize() * 0.5f;
        for (DataSet<?> set : sets) {
            float form = px(set.getFormSize());
            paint.setColor(set.getColor());
            canvas.drawRect(left, baseline - form, left + form, baseline, paint);
            left += form + gap / 2;
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), left, baseline, paint);
            left += paint.measureText(set.getLabel()) + gap;
        }
    }
}
