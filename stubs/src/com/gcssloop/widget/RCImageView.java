// Replacement for GcsSloop RCLayout (com.gcssloop.widget.RCImageView): an ImageView clipped to rounded
// corners, each corner radius set on its own, with an optional white stroke along the edge.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {

    /** top-left, top-right, bottom-right, bottom-left */
    private final float[] radii = new float[4];
    private int strokeWidth;
    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        // Radii and stroke come only from the setters below; the library's layout attributes such
        // as round_corner and stroke_width are not read.
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public void setRadius(int radius) {
        for (int i = 0; i < 4; i++) {
            radii[i] = radius;
        }
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        radii[0] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        radii[1] = radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        radii[2] = radius;
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        radii[3] = radius;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{radii[0], radii[0],
                radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth * 2);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
    }
}
