/*
 * Tap target styled as a search box. It shows only a hint, at 14 sp, vertically centred on one
 * line, with a default hint and background unless the layout sets them.
 */
package com.dalnorio.car.widget.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalnorio.car.R;

/**
 * Search box of the home tabs: only shows a hint; a tap (setOnClickListener) opens the search screen.
 */
public class SearchView extends AppCompatTextView {

    public SearchView(@NonNull Context context) {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getHint() == null) {
            setHint(R.string.widgets_search_hint);
        }
        setHintTextColor(getResources().getColor(R.color.widgets_hint_text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.widgets_search_bg);
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // 12 dp left and right and none vertically; this replaces any padding set in the layout.
        setPadding(padding, 0, padding, 0);
        // Lets the view take taps, so the click that opens the search screen is delivered.
        setClickable(true);
    }
}
