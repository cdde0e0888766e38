// Replacement for Bigkoo Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, library not served):
// a dialog listing the options; tapping one, or the submit button for the current (first) one, reports its
// index to the listener and closes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private List<T> options = new ArrayList<>();
    private int selectedIndex;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    /**
     * Unknown no-argument call at the only call site (before show); here it puts the selection back
     * on the first option.
     */
    public void i() {
        selectedIndex = 0;
    }

    public void show() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, builder.context.getResources().getDisplayMetrics());
        TextView titleView = new TextView(builder.context);
        titleView.setText(builder.title);
        titleView.setTextColor(builder.titleColor);
        titleView.setBackgroundColor(builder.titleBgColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);

        ArrayAdapter<T> adapter = new ArrayAdapter<T>(builder.context, android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        };
        new AlertDialog.Builder(builder.context)
                .setCustomTitle(titleView)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    // A tap on a row reports that row and closes the dialog at once; the library's
                    // wheel reports its position only when the submit button is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!options.isEmpty()) {
                            builder.listener.onOptionsSelect(selectedIndex, 0, 0, null);
                        }
                    }
                })
                .show();
    }
}
