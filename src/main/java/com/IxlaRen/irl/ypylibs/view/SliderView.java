/*
 * Draws a filled bar whose width is value percent of the view's width. Touches set the value from
 * the finger's position, but the listener is told only when the finger lifts.
 */
package com.IxlaRen.irl.ypylibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to 100. The listener hears the user's moves only, not setValue.
 */
public class SliderView extends View {
    private final Paint processPaint = new Paint();
    private int value;
    private OnValueChangedListener onValueChangedListener;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProcessColor(int color) {
        processPaint.setColor(color);
        invalidate();
    }

    public void setValue(int value) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }

    /**
     * Redraws for a new size, as after a rotation.
     */
    public void setOnReCalculate(boolean reCalculate) {
        if (reCalculate) requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example value 25 on a 400-pixel-wide view fills 0 to 100 pixels.
        canvas.drawRect(0, 0, getWidth() * value / 100f, getHeight(), processPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view not yet laid out ignores touches and avoids dividing by zero.
        if (getWidth() == 0) return false;
        // For example x 100 on a 400-pixel view gives 25; positions past either edge are clamped
        // by setValue.
        setValue((int) (event.getX() * 100 / getWidth()));
        // Moves redraw the bar, but only the final lift reports the value.
        if (event.getAction() == MotionEvent.ACTION_UP && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(value);
        }
        return true;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
