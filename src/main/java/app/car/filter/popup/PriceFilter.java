/*
 * Offers a price range popup in which the user either drags a two-thumb slider or taps a preset
 * range, then reports the minimum and maximum price as strings through a listener. An empty string
 * stands for no bound on that side. The slider runs from 0 to 90, and sliderToPrice and
 * priceToSlider convert between slider positions and prices piecewise, so equal slider steps cover
 * wider price steps at the high end. Slider moves only update the stored bounds and the summary
 * text, and confirm reports them; a preset reports its own fixed bounds at once and closes the
 * popup.
 */
package app.car.filter.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.jaygoo.widget.RangeSeekBar;

import base.BasePopup;
import base.constant.PopupConstants;
import com.jaygoo.widget.OnRangeChangedListener;

public class PriceFilter {

    /**
     * Either argument is an empty string when that side has no bound, and both are empty for any
     * price.
     */
    public interface OnPricePickedListener {
        void onPricePicked(String minPrice, String maxPrice);
    }

    public static final class PricePopup extends BasePopup.Builder<PricePopup> {

        /**
         * Ten labels for slider positions 0, 10, …, 90. Each numeric label is what sliderToPrice
         * returns at that position, and the last one marks the unbounded end.
         */
        private String[] priceTicks = {"0", "5", "10", "15", "20", "25", "40", "60", "80", "不限"};
        /**
         * Current bounds, set by slider moves, presets or setPriceFilter; they are null until one
         * of these runs.
         */
        private String minPrice;
        private String maxPrice;

        private RangeSeekBar priceSeekBar;

        private TextView confirmView;

        private TextView selectedPriceView;

        private TextView priceView1;
        private TextView priceView2;
        private TextView priceView3;
        private TextView priceView4;
        private TextView priceView5;
        private TextView priceView6;
        private TextView priceView7;
        private TextView allPriceView;

        private OnPricePickedListener priceListener;

        private View bottomView;

        public PricePopup(Context context) {
            super(context);

            setLayoutRes(R.layout.dc_popup_option_car_price);
            priceSeekBar = findViewById(R.id.rs_price);
            bottomView = findViewById(R.id.view_bottom);
            confirmView = findViewById(R.id.tv_confirm);
            selectedPriceView = findViewById(R.id.tv_selected_price);
            allPriceView = findViewById(R.id.tv_price_all);
            priceView1 = findViewById(R.id.tv_price_1);
            priceView2 = findViewById(R.id.tv_price_2);
            priceView3 = findViewById(R.id.tv_price_3);
            priceView4 = findViewById(R.id.tv_price_4);
            priceView5 = findViewById(R.id.tv_price_5);
            priceView6 = findViewById(R.id.tv_price_6);
            priceView7 = findViewById(R.id.tv_price_7);


            setPopupGravity(Gravity.NO_GRAVITY);
            // This range must match the breakpoints in sliderToPrice and priceToSlider, where
            // position 90 means no upper bound.
            priceSeekBar.setRange(0f, 90f);
            priceSeekBar.setTickMarkTextArray(priceTicks);

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports whatever the last slider move or setPriceFilter left, which can be
                    // null if neither has run.
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            // Closes the popup without calling the listener.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            priceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Example: thumbs at 20 and 70 give "10" and "60" and show "10-60万"; with the
                    // right thumb at 90 the maximum is "" and the text is "10万以上".
                    String minValue = sliderToPrice(leftValue);
                    String maxValue = sliderToPrice(rightValue);


                    // An empty minimum means the left thumb is at the unbounded end, so both
                    // bounds are cleared whatever the right thumb says.
                    if (TextUtils.isEmpty(minValue)) {
                        selectedPriceView.setText("价格不限");
                        minPrice = "";
                        maxPrice = "";
                    } else {
                        minPrice = minValue;
                        maxPrice = maxValue;
                        if (TextUtils.isEmpty(maxValue)) {
                            selectedPriceView.setText(minPrice + "万以上");
                            maxPrice = "";
                        } else {
                            selectedPriceView.setText(minPrice + "-" + maxPrice + "万");
                        }
                    }

                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });


            // Each preset from here on sets fixed bounds, copies its own label into the summary,
            // reports at once and closes. None of them moves the slider, so the slider and the
            // stored bounds can differ until the next drag.
            allPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minPrice = "";
                    maxPrice = "";
                    selectedPriceView.setText(allPriceView.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty minimum with a maximum of 10 means up to 10.
                    minPrice = "";
                    maxPrice = "10";
                    selectedPriceView.setText(priceView1.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minPrice = "10";
                    maxPrice = "15";
                    selectedPriceView.setText(priceView2.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minPrice = "15";
                    maxPrice = "20";
                    selectedPriceView.setText(priceView3.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minPrice = "20";
                    maxPrice = "25";
                    selectedPriceView.setText(priceView4.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minPrice = "25";
                    maxPrice = "30";
                    selectedPriceView.setText(priceView5.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minPrice = "30";
                    maxPrice = "40";
                    selectedPriceView.setText(priceView6.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });

            priceView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty maximum means 50 and above.
                    minPrice = "50";
                    maxPrice = "";
                    selectedPriceView.setText(priceView7.getText());
                    if (priceListener != null) {
                        priceListener.onPricePicked(minPrice, maxPrice);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public PricePopup setStyle(int style) {
            return super.setStyle(style);
        }

        @Override
        public PricePopup setAnimationType(int animationType) {
            // Same centering rule for animation types 16 and 17 as in the brand and sort popups.
            if (animationType == 16 ||
                    animationType == 17) {
                setPopupGravity(PopupConstants.CENTER_GRAVITY);
            }
            return super.setAnimationType(animationType);
        }

        public PricePopup setPriceListener(OnPricePickedListener priceListener) {
            this.priceListener = priceListener;
            return this;
        }

        /**
         * Stores the given bounds unchanged, then moves the thumbs. For positioning only, a null
         * or empty value on either side is replaced by 100, which priceToSlider maps to 90, the
         * unbounded end. Non-empty values must parse as floats, or Float.valueOf throws
         * NumberFormatException. Example: ("10", "") places the thumbs at 20 and 90.
         */
        public PricePopup setPriceFilter(String minPrice, String maxPrice) {
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;

            if (TextUtils.isEmpty(minPrice)) {
                minPrice = "100";
            }
            if (TextUtils.isEmpty(maxPrice)) {
                maxPrice = "100";
            }
            this.priceSeekBar.setProgress(priceToSlider(Float.valueOf(minPrice)), priceToSlider(Float.valueOf(maxPrice)));

            return this;
        }


        // 价格(万)按分段换算为滑块位置
        private float priceToSlider(float price) {
            // Inverse of sliderToPrice. Prices up to 25 get 10 slider units per 5, prices from 25
            // to 40 get 10 per 15, and prices above 40 get 10 per 20. Example: 30 gives (30 - 25)
            // / 15 * 10 + 50 ≈ 53.3, and 100 gives 90.
            if (price > 40) {
                return (price - 40) / 20 * 10 + 60;
            } else if (price > 25) {
                return (price - 25) / 15 * 10 + 50;
            } else {
                return price / 5 * 10;
            }
        }

        // 滑块位置按分段换算为价格(万)，最右端返回空串表示不限
        private String sliderToPrice(float slider) {
            // Positions are first scaled to tick steps, so position 70 becomes 7 and falls in the
            // third band: (7 - 6) * 20 + 40 = 60.
            slider = slider / 10;
            if (slider <= 5) {
                // The int cast drops fractions, so position 33 gives 16.5 and returns "16".
                return String.valueOf((int)(slider * 5));
            } else if (slider <=6) {
                return String.valueOf((int)((slider - 5) * 15 + 25));
            } else if (slider < 9) {
                return String.valueOf((int)((slider - 6) * 20 + 40));
            } else {
                return "";
            }
        }
    }

}
