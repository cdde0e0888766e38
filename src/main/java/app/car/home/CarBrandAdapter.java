/*
 * Binds car brands into rows that show a brand name, a logo loaded by GlideHelper and a group
 * letter header. The header appears only on the first row of each run of equal group names, so the
 * list reads as letter-sectioned. This holds only if the data is already ordered by group.
 */
package app.car.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarBrandBean;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

/**
 * 汽车品牌适配器
 */
public class CarBrandAdapter extends BaseListAdapter<CarBrandBean> {
    public CarBrandAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarBrandHolder();
    }

    public class CarBrandHolder extends RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder {
        private TextView letterText;
        private ImageView logoView;
        private TextView nameText;

        CarBrandHolder() {
            super(R.layout.dc_item_select_car_home_car);
            letterText = findViewById(R.id.tv_letter);
            logoView = findViewById(R.id.iv_car_logo);
            nameText = findViewById(R.id.tv_car_name);
        }

        @Override
        public void bind(int position) {
            // The header is decided by comparing this item's group with the previous item's. For
            // groups A, A, B, rows 0 and 2 show "A" and "B" while row 1 hides its header.
            // TextUtils.equals counts two null groups as equal.
            CarBrandBean carBrand = getItem(position);
            if (position != 0) {
                CarBrandBean last = getItem(position - 1);
                // Both branches set visibility because recycled holders keep the last state.
                if (TextUtils.equals(last.nameGroup, carBrand.nameGroup)) {
                    letterText.setVisibility(View.GONE);
                } else {
                    letterText.setVisibility(View.VISIBLE);
                    letterText.setText(carBrand.nameGroup);
                }
            } else {
                // Row 0 has no predecessor, so it shows its header.
                letterText.setVisibility(View.VISIBLE);
                letterText.setText(carBrand.nameGroup);
            }
            nameText.setText(carBrand.name);
            GlideHelper.with(getContext()).load(carBrand.logoUrl).into(logoView);
        }
    }
}
