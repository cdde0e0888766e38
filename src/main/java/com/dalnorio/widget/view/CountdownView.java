/*
 * Makes a text view a one-shot countdown button. start() saves the current text, disables the view
 * and calls run(), which shows the seconds left, lowers the count and reposts itself every 1000
 * ms. When the count reaches zero, run() puts the saved text back and enables the view again. The
 * enabled flag is the only running state, so calling start() during a countdown does nothing.
 */
package com.dalnorio.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Verification-code button: start() disables it and counts down once per second ("60s", "59s", ...),
 * then puts its own text back and enables it again.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /**
     * The first number shown. With 60 the view shows "60s" down to "1s" over 60 runs, and the 61st
     * run restores the saved text.
     */
    private int totalTime = 60;
    private int currentTime;
    /**
     * Set by start() and put back by run() once the count ends.
     */
    private CharSequence recordText;

    public CountdownView(@NonNull Context context) {
        super(context);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Length of the countdown in seconds */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void start() {
        // A disabled view is either counting already or turned off by its owner, and in both cases
        // start() leaves it alone.
        if (!isEnabled()) {
            return;
        }
        recordText = getText();
        setEnabled(false);
        currentTime = totalTime;
        run();
    }

    @Override
    public void run() {
        // A total of zero or less ends here on the very first run, so the text comes back at once.
        if (currentTime <= 0) {
            setText(recordText);
            setEnabled(true);
            return;
        }
        setText(currentTime + "s");
        currentTime--;
        // Reposting this same Runnable keeps exactly one tick pending, which lets
        // removeCallbacks(this) on detach drop it.
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
