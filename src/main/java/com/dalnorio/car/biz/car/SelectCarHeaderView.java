/*
 * A header view that inflates its layout into itself and exposes the brand and price sections and
 * their two lists as public fields for the screen that hosts it to set up. Every constructor
 * chains down to the four-argument one, so each creation path inflates once and then runs
 * initViews.
 */
package com.dalnorio.car.biz.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalnorio.car.R;
import com.dalnorio.widget.layout.WrapRecyclerView;

import androidx.annotation.Nullable;

public class SelectCarHeaderView extends LinearLayout {
    public LinearLayout brandLayout;
    public LinearLayout priceLayout;
    public WrapRecyclerView brandList;
    public WrapRecyclerView priceList;

    public SelectCarHeaderView(Context context) {
        this(context, null);
    }

    public SelectCarHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCarHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectCarHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument LinearLayout constructor that this chain ends in needs API level 21 or
        // later.
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.dc_select_car_header, this, true);
        initViews();
    }

    /**
     * Looks the children up inside this view, so it only finds them after the inflate call in the
     * constructor. Calling it again just reads the same views back.
     */
    public void initViews(){
        brandLayout = this.findViewById (R.id.ll_brand);
        priceLayout = this.findViewById (R.id.ll_price);
        brandList = this.findViewById (R.id.rv_brand);
        priceList = this.findViewById (R.id.rv_price);
    }
}
