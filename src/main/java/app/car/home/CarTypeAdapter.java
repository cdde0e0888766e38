/*
 * Binds car types into rows of names, and each row's selected state follows the item's isSelected
 * flag.
 */
package app.car.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarTypeBean;

import app.base.BaseListAdapter;
import base.RecyclerAdapter;

/**
 * 汽车类型适配器
 */
public class CarTypeAdapter extends BaseListAdapter<CarTypeBean> {
    public CarTypeAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarTypeHolder();
    }

    public class CarTypeHolder extends RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder {

        private TextView nameText;

        CarTypeHolder() {
            super(R.layout.dc_item_car_type);
            nameText = findViewById(R.id.tv_name);
        }

        @Override
        public void bind(int position) {
            CarTypeBean carType = getItem(position);
            if (carType == null) {
                return;
            }
            nameText.setText(carType.name);
            // The flag is read only at bind time, so changing isSelected takes effect on screen
            // only after the row is bound again.
            nameText.setSelected(carType.isSelected);
        }
    }
}
