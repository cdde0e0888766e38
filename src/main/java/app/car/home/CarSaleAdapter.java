/*
 * Binds the cars of a series into rows with a name, a guide price, a comparison entry and an
 * ask-price button. Each row offers three separate actions. Tapping the row opens
 * DistributorActivity, tapping the comparison area opens PkHomeActivity with the car, and tapping
 * the button opens an ask-price dialog for the car's series and id.
 */
package app.car.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.distributor.DistributorActivity;
import com.dalnorio.car.biz.car.pk.PkHomeActivity;
import com.dalnorio.car.http.response.car.CarListItemBean;

import app.car.home.price.AskPriceDialogs;
import app.base.BaseListAdapter;
import base.RecyclerAdapter;

/**
 * 车款适配器
 */
public class CarSaleAdapter extends BaseListAdapter<CarListItemBean> {

    public CarSaleAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarSaleHolder();
    }

    public class CarSaleHolder extends RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder {

        private TextView titleText;
        private TextView priceText;
        private LinearLayout pkLayout;
        private TextView priceButton;

        CarSaleHolder() {
            super(R.layout.dc_item_car_model);
            titleText = findViewById(R.id.tv_title);
            priceText = findViewById(R.id.tv_price);
            pkLayout = findViewById(R.id.ll_pk);
            priceButton = findViewById(R.id.tv_get_price);
        }

        @Override
        public void bind(int position) {
            CarListItemBean carListItem = getItem(position);
            if (carListItem == null) {
                // A null item returns before the listeners are set, so the recycled row keeps the
                // previous item's actions.
                return;
            }
            titleText.setText(carListItem.name);
            priceText.setText("指导价" + carListItem.price);
            // Both branches set the enabled state because holders are reused. A stopped-sale row
            // disables the ask-price button, and an on-sale row bound later into the same view
            // must turn it back on.
            if (carListItem.isStopSale()) {
                priceButton.setEnabled(false);
            } else {
                priceButton.setEnabled(true);
            }
            // All three listeners are replaced on each bind so that they capture this row's item,
            // not the one a recycled view showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DistributorActivity.start(getContext(), carListItem);
                }
            });
            pkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PkHomeActivity.startWithCar(getContext(), carListItem);
                }
            });
            priceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AskPriceDialogs.AskPriceDialog dialog = new AskPriceDialogs.AskPriceDialog(getContext());
                    // The dialog takes the series id first and the car id second.
                    dialog.setCarIds(carListItem.carSeriesId, carListItem.id).show();
                }
            });
        }
    }
}
