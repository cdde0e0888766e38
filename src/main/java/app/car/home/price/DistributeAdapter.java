/*
 * Lists the dealers for one car, each row showing a name, sale price, discount and address, with a
 * call button and an inquiry button. bind reads the dealer at the row's position. The inquiry
 * button builds an AskPriceDialog from the car set through setCarItem, and all rows share that
 * car.
 */
package app.car.home.price;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.DistributeBean;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;

import base.RecyclerAdapter;

public class DistributeAdapter extends BaseListAdapter<DistributeBean> {

    /**
     * Car that the inquiry dialogs are opened for; while it is null, inquiry taps do nothing.
     */
    private CarListItemBean carItem;

    public DistributeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DistributeViewHolder();
    }

    public void setCarItem(CarListItemBean carItem) {
        this.carItem = carItem;
    }

    public class DistributeViewHolder extends ViewHolder {

        /**
         * Field initializers run after the super constructor call, so these lookups search the
         * dc_item_distribute layout passed to it.
         */
        private TextView salePriceText = findViewById(R.id.tv_sale_price);
        private TextView cutPriceText = findViewById(R.id.tv_cut_price);
        private TextView nameText = findViewById(R.id.tv_name);
        private TextView addressText = findViewById(R.id.tv_address);
        private LinearLayout phoneLayout = findViewById(R.id.ll_phone);
        private LinearLayout askMoneyLayout = findViewById(R.id.ll_ask_money);

        public DistributeViewHolder() {
            super(R.layout.dc_item_distribute);
        }

        @Override
        public void bind(int position) {
            final DistributeBean bean = DistributeAdapter.this.getItem(position);
            if (bean == null) return;

            nameText.setText(bean.name);
            salePriceText.setText(String.valueOf(bean.salePrice));
            // The discount is list price minus sale price, so 250000 and 238000 show 12000.
            cutPriceText.setText(String.valueOf(bean.price - bean.salePrice));
            addressText.setText(bean.address);

            // Listeners are set again on every bind, so a recycled holder acts on the dealer now
            // at its position.
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openDialer(DistributeAdapter.this.getContext(), bean.phone);
                }
            });
            askMoneyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carItem == null) return;
                    AskPriceDialogs.AskPriceDialog dialog = new AskPriceDialogs.AskPriceDialog(DistributeAdapter.this.getContext())
                            .setCarIds(carItem.carSeriesId, carItem.id)
                            ;

                    dialog.show();
                }
            });
        }
    }
}
