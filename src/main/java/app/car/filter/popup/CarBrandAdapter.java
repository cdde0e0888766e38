/*
 * Lists car brands for a picker, with a letter header at the start of each name group, a logo, a
 * count and a selection icon, and holds at most one selected brand. A row's click either clears
 * the selection, when that row is already selected, or makes its brand the selection and redraws
 * every row so only that row shows the selected icon. Callers read the result through
 * getSelectedBrand.
 */
package app.car.filter.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarBrandBean;

import androidx.annotation.NonNull;

import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;
import app.base.BaseListAdapter;

public class CarBrandAdapter extends BaseListAdapter<CarBrandBean> {

    /**
     * Rows are matched to this by id, so after setItems loads new objects an old selection still
     * marks its row.
     */
    private CarBrandBean selectedBrand;

    public CarBrandAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Null until a row is picked, and null again after the selected row is tapped a second time.
     */
    public CarBrandBean getSelectedBrand() {
        return selectedBrand;
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandViewHolder();
    }

    public class BrandViewHolder extends RecyclerAdapter.ViewHolder {

        private TextView letterView;

        private ImageView logoView;

        private TextView nameView;

        private ImageView selectIcon;

        private TextView countView;


        public BrandViewHolder() {
            super(R.layout.dc_item_option_brand_select);

            letterView = findViewById(R.id.tv_letter);
            logoView = findViewById(R.id.iv_car_logo);
            nameView = findViewById(R.id.tv_car_name);
            selectIcon = findViewById(R.id.iv_select);
            countView = findViewById(R.id.tv_count);
        }

        @Override
        public void bind(int position) {
            CarBrandBean brand = getItem(position);

            // 只在分组的第一项显示字母标题
            if (position != 0) {
                // A header shows only where the group differs from the previous item, so groups A,
                // A, B put headers on positions 0 and 2 and hide it on 1. Position 0 always shows
                // one because it has no previous item.
                if (!TextUtils.equals(getItem(position - 1).nameGroup, brand.nameGroup)) {
                    letterView.setVisibility(View.VISIBLE);
                    letterView.setText(brand.nameGroup);
                } else {
                    letterView.setVisibility(View.GONE);
                }
            } else {
                letterView.setVisibility(View.VISIBLE);
                letterView.setText(brand.nameGroup);
            }
            nameView.setText(brand.name);
            countView.setText(AppUtils.formatCount(brand.number));
            GlideHelper.with(CarBrandAdapter.this.getContext())
                    .load(brand.logoUrl)
                    .into(logoView);

            // Every branch sets the icon, because holders are reused and a recycled row would
            // otherwise keep the icon of the item it showed before.
            if (getSelectedBrand() == null) {
                selectIcon.setImageResource(R.drawable.dc_pk_unselect);
            } else if (TextUtils.equals(getSelectedBrand().id, brand.id)){
                selectIcon.setImageResource(R.drawable.dc_pk_selected);
            } else {
                selectIcon.setImageResource(R.drawable.dc_pk_unselect);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row clears the selection and updates only this row's
                    // icon. Tapping any other row makes it the selection and rebinds all rows, so
                    // the previously selected row loses its mark.
                    if (getSelectedBrand() != null && TextUtils.equals(getSelectedBrand().id, brand.id)) {
                        selectedBrand = null;
                        selectIcon.setImageResource(R.drawable.dc_pk_unselect);
                    } else {
                        selectedBrand = brand;
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

}
