/*
 * Provides a brand picker popup that loads brands from the server for a price range and reports
 * the chosen brand back through a listener. setBrandFilter stores the price range, and each time
 * the popup is shown requestBrands sends a BrandSearch with it. The response's brand groups are
 * flattened into one list and given to a CarBrandAdapter. Tapping confirm passes the adapter's
 * current selection, possibly null, to the listener and closes the popup.
 */
package app.car.filter.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarBrandGroupBean;
import com.gjiazhe.wavesidebar.WaveSideBar;

import androidx.lifecycle.LifecycleOwner;

import base.BasePopup;
import base.constant.PopupConstants;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import app.brand.request.BrandSearch;

import java.util.ArrayList;
import java.util.List;

public class CarBrandPopups {

    /**
     * Called on confirm with the adapter's selection, which is null when no brand is selected.
     */
    public interface OnBrandPickedListener {
        void onBrandPicked(CarBrandBean brand);
    }

    /**
     * 品牌选择面板
     */
    public static final class BrandPopup extends BasePopup.Builder<BrandPopup> {

        private RecyclerView brandRecycler;

        private WaveSideBar sideBar;

        private TextView confirmView;

        private CarBrandAdapter brandAdapter;

        private OnBrandPickedListener brandListener;

        /**
         * Price bounds sent with every brand request; they stay null until setBrandFilter is
         * called.
         */
        private String minPrice;
        private String maxPrice;


        public BrandPopup(Context context) {
            super(context);

            setLayoutRes(R.layout.dc_popup_option_car_brand);
            brandRecycler = findViewById(R.id.rv_brand);
            sideBar = findViewById(R.id.side_bar);
            confirmView = findViewById(R.id.tv_confirm);

            brandRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

            brandAdapter = new CarBrandAdapter(getContext());
            brandRecycler.setAdapter(brandAdapter);

            setPopupGravity(Gravity.NO_GRAVITY);
            // 每次显示时重新加载品牌列表
            setOnShowListener(new BasePopup.OnShowListener() {
                @Override
                public void onShow(BasePopup basePopup) {
                    // The fields are read at show time, so setBrandFilter must run before the
                    // popup is shown for its bounds to apply to that load.
                    requestBrands(minPrice, maxPrice);
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the popup still closes and the choice is dropped.
                    if (brandListener != null) {
                        brandListener.onBrandPicked(brandAdapter.getSelectedBrand());
                    }

                    dismiss();
                }
            });
        }

        public BrandPopup setBrandListener(OnBrandPickedListener brandListener) {
            this.brandListener = brandListener;
            return this;
        }

        /**
         * Only stores the bounds; no request is sent until the popup is next shown.
         */
        public BrandPopup setBrandFilter(String minPrice, String maxPrice) {
            this.maxPrice = maxPrice;
            this.minPrice = minPrice;
            return this;
        }

        @Override
        public BrandPopup setStyle(int style) {
            // Overridden only so the chained call returns BrandPopup.
            return super.setStyle(style);
        }

        @Override
        public BrandPopup setAnimationType(int animationType) {
            // Animation types 16 and 17 switch the popup to centered gravity before the base
            // builder applies the type; other types keep whatever gravity is already set.
            if (animationType == 16
                    || animationType == 17) {
                setPopupGravity(PopupConstants.CENTER_GRAVITY);
            }
            return super.setAnimationType(animationType);
        }

        private void requestBrands(String minPrice, String maxPrice) {
            // The cast throws ClassCastException if the popup was built with a context that is not
            // a LifecycleOwner.
            EasyHttp.get((LifecycleOwner) getContext())
                    .api(new BrandSearch().setMinPrice(minPrice).setMaxPrice(maxPrice))
                    .request(new HttpCallback<HttpData<List<CarBrandGroupBean>>>(null){
                        @Override
                        public void onSucceed(HttpData<List<CarBrandGroupBean>> data) {
                            // A null response leaves the list unchanged and shows no message.
                            if (data == null) return;
                            if (data.isSuccess()) {
                                // Brand lists are appended in the order the groups arrive, so two
                                // groups of 1 and 2 brands yield a 3-item list ordered by group.
                                // The adapter's header logic depends on this, because it compares
                                // each item only with the one before it.
                                List<CarBrandBean> brandBeans = new ArrayList<CarBrandBean>();
                                for (int i=0; i<data.getData().size(); i++) {
                                    brandBeans.addAll(data.getData().get(i).brandList);
                                }
                                brandAdapter.setItems(brandBeans);
                            } else {
                                // On failure the server message goes to ToastUtils.show and the current items
                                // stay.
                                ToastUtils.show(data.getMessage());
                            }
                        }
                    });
        }
    }
}
