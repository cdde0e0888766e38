/*
 * Holds a bottom dialog builder that collects a name, phone number and city and submits a price
 * inquiry for one car series and model. Showing the dialog registers it on the default EventBus
 * and loads the car's inquiry details, and dismissing it unregisters it. While the dialog is open,
 * a car picked on another screen arrives as a CarSelectEvent and reloads the details. A chosen
 * city arrives as a CitySelectEvent and fills the city label. The ids from setCarIds are read when
 * the dialog shows and again when the inquiry is sent, so callers set them before show.
 */
package app.car.home.price;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.biz.moment.circle.CitySelectActivity;
import com.dalnorio.car.event.CitySelectEvent;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.AskPriceDetail;
import com.dalnorio.car.http.response.moment.City;

import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import app.brand.request.CarSeriesAsk;
import app.brand.request.CarSeriesAskInfo;
import app.event.CarSelectEvent;

import base.BaseDialog;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Container only; its single nested builder carries all the behavior.
 */
public final class AskPriceDialogs {

    public static final class AskPriceDialog extends BaseDialog.Builder<AskPriceDialog> {

        private EditText nameInput;
        private EditText phoneInput;
        private TextView cityText;
        private TextView distributeText;
        private ImageView carImage;
        private TextView carModelNameText;
        private TextView carNameText;
        private LinearLayout carInfoLayout;
        private LinearLayout askPriceLayout;
        private TextView privateText;
        private LinearLayout distributeLayout;

        private TextView askNumText;
        private ImageView closeImage;

        /**
         * Series and model ids sent with both the detail and the inquiry requests; setCarIds sets
         * them and onCarSelect replaces them.
         */
        private String seriesId;
        private String carId;

        public AskPriceDialog(Context context) {
            super(context);

            // The content view must be set before the lookups below, which search inside it.
            setContentView(R.layout.dc_dialog_ask_bottom_price);
            nameInput = findViewById(R.id.et_name);
            phoneInput = findViewById(R.id.et_phone);
            cityText = findViewById(R.id.tv_city);
            distributeText = findViewById(R.id.tv_distribute);
            carImage = findViewById(R.id.iv_car);
            carModelNameText = findViewById(R.id.tv_car_model_name);
            carNameText = findViewById(R.id.tv_car_name);
            carInfoLayout = findViewById(R.id.ll_car_info);
            askPriceLayout = findViewById(R.id.ll_ask_price);
            privateText = findViewById(R.id.tv_private);
            distributeLayout = findViewById(R.id.ll_distribute);
            askNumText = findViewById(R.id.tv_ask_num);
            closeImage = findViewById(R.id.iv_close);


            // Registering on show and unregistering on dismiss means the builder only receives
            // events while it is visible. A builder that is never shown never subscribes.
            setOnShowListener(new BaseDialog.OnShowListener() {
                @Override
                public void onShow(BaseDialog dialog) {
                    EventBus.getDefault().register(AskPriceDialog.this);
                    loadPriceDetail();
                }
            });

            setOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog dialog) {
                    EventBus.getDefault().unregister(AskPriceDialog.this);
                }
            });

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Opens city selection; the result comes back through onCitySelect while this dialog
            // is registered.
            cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CitySelectActivity.start(getActivity(), 0);
                }
            });
            // Opens car selection; the pick comes back as a CarSelectEvent handled by onCarSelect.
            carInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectCarBrandActivity.startBrandSelect(getActivity(), 1, true, false);
                }
            });
            // Checks the fields in a fixed order: name, then phone, then city. It stops at the
            // first empty one with a toast. Name and phone are trimmed, so input of only spaces
            // counts as empty, but the city label is taken as shown.
            askPriceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String city = cityText.getText().toString();
                    String name = nameInput.getText().toString().trim();
                    String mobile = phoneInput.getText().toString().trim();

                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show("请先输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.show("请先输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(city)) {
                        ToastUtils.show("请先选择城市");
                        return;
                    }
                    postAskPrice(city, mobile, name);
                }
            });
        }

        /**
         * Fetches the model, the dealer count and the inquiry count for the current ids and
         * updates the dialog; a result whose isSuccess is false changes nothing.
         */
        private void loadPriceDetail() {
            EasyHttp.get(this)
                    .api(new CarSeriesAskInfo()
                            .setCarSeriesId(seriesId)
                            .setCarSeriesTypeId(carId))
                    .request(new HttpCallback<HttpData<AskPriceDetail>>(null) {
                        @Override
                        public void onSucceed(HttpData<AskPriceDetail> result) {
                            if (result == null) return;
                            if (result.isSuccess()) {
                                if (result.getData().carSeriesType != null) {
                                    carNameText.setText(result.getData().carSeriesType.name);
                                    GlideHelper.with(AskPriceDialog.this.getActivity())
                                            .load(result.getData().carSeriesType.thumb)
                                            .into(carImage);

                                    carModelNameText.setText(result.getData().carSeriesType.carSeriesName);
                                }

                                // The dealer row appears only for a positive count, so 3 shows the
                                // text with 3, while zero or less hides the row.
                                if (result.getData().saleStoreNum > 0) {
                                    distributeLayout.setVisibility(View.VISIBLE);
                                    distributeText.setText("已推荐" + result.getData().saleStoreNum + "家经销商");
                                } else {
                                    distributeLayout.setVisibility(View.GONE);
                                }

                                // The inquiry count is formatted through AppUtils.formatCount and
                                // hidden when it is zero or less.
                                if (result.getData().askNum > 0) {
                                    askNumText.setVisibility(View.VISIBLE);
                                    askNumText.setText(AppUtils.formatCount(result.getData().askNum) + "人已询价");
                                } else {
                                    askNumText.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        /**
         * Delivered on the main thread. A null event or null carItem is ignored; otherwise the new
         * ids replace the old ones and the details reload.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCarSelect(CarSelectEvent event) {
            if (event == null || event.carItem == null) return;
            seriesId = event.carItem.carSeriesId;
            carId = event.carItem.id;
            loadPriceDetail();
        }

        /**
         * Ignores null events and null cities; otherwise the label text becomes the value that the
         * submit click checks and sends as the city.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCitySelect(CitySelectEvent event) {
            if (event == null) return;
            City city = event.mCity;
            if (city == null) return;
            cityText.setText(city.name);
        }

        /**
         * Sends the inquiry with the current ids and the checked fields. On success it toasts and
         * dismisses, which also unregisters from EventBus. On a server failure it shows the
         * returned message and the dialog stays open.
         */
        private void postAskPrice(String city, String mobile, String name) {
            EasyHttp.get(this)
                    .api(new CarSeriesAsk()
                            .setCarSeriesId(seriesId)
                            .setCarSeriesTypeId(carId)
                            .setCity(city)
                            .setMobile(mobile)
                            .setName(name))
                    .request(new HttpCallback<HttpData<String>>(null) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            if (result == null) return;
                            if (result.isSuccess()) {
                                ToastUtils.show("已询价，请耐心等待销售顾问与您取得联系");
                                AskPriceDialog.this.dismiss();
                            } else {
                                ToastUtils.show(result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        /**
         * Builder-style setter that returns this, so callers can chain it before show.
         */
        public AskPriceDialog setCarIds(String seriesId, String id) {
            this.seriesId = seriesId;
            this.carId = id;
            return this;
        }
    }
}
