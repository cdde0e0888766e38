// Replacement for Jay-Goo RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a track with two thumbs between a
// min and a max value, tick labels under it; dragging a thumb reports the new range to the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private float min = 0f;
    private float max = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private CharSequence[] tickMarkTextArray;
    private OnRangeChangedListener listener;
    private boolean draggingLeft;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View here, so sizes and colours are fixed; Jay-Goo RangeSeekBar
     * reads its own styling attributes from the layout.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        setMinimumHeight((int) (48 * density));
    }

    /**
     * Stores any pair without a check, unlike Jay-Goo RangeSeekBar, which throws when max is not
     * greater than min.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        leftValue = min;
        rightValue = max;
        invalidate();
    }

    public void setProgress(float left, float right) {
        leftValue = Math.max(min, Math.min(left, max));
        rightValue = Math.max(leftValue, Math.min(right, max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float valueToX(float value) {
        float r = thumbRadius();
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    private float xToValue(float x) {
        float r = thumbRadius();
        float value = min + (x - r) / (getWidth() - 2 * r) * (max - min);
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float y = r + 4 * density;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xffffce00);
        canvas.drawLine(valueToX(leftValue), y, valueToX(rightValue), y, paint);
        canvas.drawCircle(valueToX(leftValue), y, r, paint);
        canvas.drawCircle(valueToX(rightValue), y, r, paint);
        if (tickMarkTextArray != null && tickMarkTextArray.length > 1) {
            paint.setColor(Color.GRAY);
            for (int i = 0; i < tickMarkTextArray.length; i++) {
                float x = r + (getWidth() - 2 * r) * i / (tickMarkTextArray.length - 1);
                canvas.drawText(tickMarkTextArray[i].toString(), x, y + r + 16 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = xToValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb moves; when both sit together, the one on the side of the touch
                draggingLeft = leftValue == rightValue ? value < leftValue
                        : Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                // falls through to move the thumb to the touched point
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    leftValue = Math.min(value, rightValue);
                } else {
                    rightValue = Math.max(value, leftValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return true;
        }
    }
}
