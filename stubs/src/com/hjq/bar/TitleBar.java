// Replacement for the TitleBar library (com.hjq.bar.TitleBar, getActivity/TitleBar 8.x): a FrameLayout
// with a back text on the left, a centred title and a text on the right. Reads app:title,
// app:rightTitle and app:backButton (false hides the back text) from the layout; the rest is set up in code.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        // The library shows a back arrow icon here by default; this stub shows the text 返回
        // instead, with no icon.
        leftView = newText("返回", Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = newText("", Gravity.CENTER, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightView = newText("", Gravity.END | Gravity.CENTER_VERTICAL, padding);

        if (attrs != null) {
            CharSequence title = readText(context, attrs, "title");
            if (title != null) {
                titleView.setText(title);
            }
            CharSequence rightTitle = readText(context, attrs, "rightTitle");
            if (rightTitle != null) {
                rightView.setText(rightTitle);
            }
            int backButton = context.getResources().getIdentifier("backButton", "attr", context.getPackageName());
            if (backButton != 0) {
                TypedArray array = context.obtainStyledAttributes(attrs, new int[]{backButton});
                if (!array.getBoolean(0, true)) {
                    leftView.setVisibility(GONE);
                }
                array.recycle();
            }
        }
    }

    /**
     * Reads one string attribute of the app (styleable TitleBar in res_attrs.xml), looked up by name
     * so that this stub does not need the app's R class.
     */
    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        CharSequence text = array.getText(0);
        array.recycle();
        return text;
    }

    private TextView newText(CharSequence text, int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else {
            listener.onRightClick(v);
        }
    }
}
