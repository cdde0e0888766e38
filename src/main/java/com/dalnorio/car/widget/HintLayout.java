package com.dalnorio.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dalnorio.car.R;

/**
 * Status layout: shows a centred hint (icon or progress, text) over its own children for the
 * loading, empty and error states; a click on the hint runs the retry listener. Built in code.
 */
public class HintLayout extends FrameLayout {

    private LinearLayout hintView;
    private ImageView iconView;
    private ProgressBar progressView;
    private TextView textView;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The hint is added last, on top of the children inflated from XML.
     */
    private void ensureHint() {
        if (hintView != null) {
            return;
        }
        hintView = new LinearLayout(getContext());
        hintView.setOrientation(LinearLayout.VERTICAL);
        hintView.setGravity(Gravity.CENTER);
        // Opaque, so a shown hint covers the content it stands over.
        hintView.setBackgroundResource(R.color.res_bg);
        hintView.setVisibility(GONE);

        iconView = new ImageView(getContext());
        hintView.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressView = new ProgressBar(getContext());
        progressView.setVisibility(GONE);
        hintView.addView(progressView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#888888"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        hintView.addView(textView, textParams);

        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        ensureHint();
        // The layouts declare this overlay gone until a hint is shown.
        setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
    }

    public void hide() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return hintView != null && hintView.getVisibility() == VISIBLE;
    }

    public boolean isShow() {
        return isShowing();
    }

    public TextView getHintTextView() {
        ensureHint();
        return textView;
    }

    public void setIcon(@DrawableRes int id) {
        ensureHint();
        iconView.setImageResource(id);
    }

    public void setIcon(Drawable drawable) {
        ensureHint();
        iconView.setImageDrawable(drawable);
    }

    public void setHint(CharSequence text) {
        ensureHint();
        textView.setText(text);
    }

    /**
     * Loading shows the progress bar instead of the icon.
     */
    public void setLoading(boolean loading) {
        ensureHint();
        progressView.setVisibility(loading ? VISIBLE : GONE);
        iconView.setVisibility(loading ? GONE : VISIBLE);
    }

    /**
     * Null makes the hint not clickable, so touches reach the content below.
     */
    public void setOnRetryListener(View.OnClickListener listener) {
        ensureHint();
        hintView.setOnClickListener(listener);
        hintView.setClickable(listener != null);
    }
}
