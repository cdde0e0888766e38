/*
 * Lists cities under letter headings. Each row shows its city name and shows its group letter only
 * where the group differs from the previous row's, and the last row hides its bottom line.
 * Grouping compares adjacent items only, so a group split across the list gets its letter again at
 * each split.
 */
package app.circle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.City;

import app.base.BaseListAdapter;
import base.RecyclerAdapter;

public class CityAdapter extends BaseListAdapter<City> {

    public CityAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder();
    }

    public class CityViewHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public TextView letterText, cityText;
        public ImageView bottomLine;

        public CityViewHolder() {
            super(R.layout.dc_item_city);

            letterText = findViewById(R.id.tv_letter);
            bottomLine = findViewById(R.id.iv_bottom_line);
            cityText = findViewById(R.id.tv_city);
        }

        @Override
        public void bind(int position) {
            City city = getItem(position);

            // the group letter is shown only where a new group starts
            if (position == 0) {
                letterText.setVisibility(View.VISIBLE);
                letterText.setText(city.group);
            } else if (getItem(position - 1).group == null && city.group == null) {
                letterText.setVisibility(View.GONE);
            } else if (city.group != null && city.group.equals(getItem(position - 1).group)) {
                letterText.setVisibility(View.GONE);
            } else {
                letterText.setVisibility(View.VISIBLE);
                letterText.setText(city.group);
            }

            cityText.setText(city.name);
            // Only the final row drops the divider; every other row restores it, since holders are
            // recycled.
            if (position == getItemCount() -1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

        }


    }
}
