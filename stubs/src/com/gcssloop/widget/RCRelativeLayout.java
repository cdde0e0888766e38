// Replacement for GcsSloop RCLayout (com.gcssloop.widget.RCRelativeLayout): a RelativeLayout whose content
// is clipped to rounded corners, each corner radius set on its own.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    /** top-left, top-right, bottom-right, bottom-left */
    private final float[] radii = new float[4];
    private final Path path = new Path();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        // Only the top-left and bottom-left radii can be set, and only in code; the library sets
        // every corner, also from XML attributes.
        super(context, attrs);
    }

    public void setTopLeftRadius(int radius) {
        radii[0] = radius;
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        radii[3] = radius;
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
        canvas.restore();
    }
}
