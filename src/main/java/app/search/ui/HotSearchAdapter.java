/*
 * Binds a ranked list of search keys, one row per key, showing its 1-based rank and name. The
 * first three rows show a hot marker and a brighter rank colour, while every later row hides the
 * marker and uses a grey rank.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.search.HotSearchKey;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import base.RecyclerAdapter;

public class HotSearchAdapter extends BaseListAdapter<HotSearchKey> {

    public HotSearchAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotSearchViewHolder();
    }

    /**
     * Looks up its three views once when the row layout is inflated, so each bind only sets their
     * state.
     */
    public class HotSearchViewHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {
        public TextView rankText;
        public TextView titleText;
        public LinearLayout hotLayout;

        public HotSearchViewHolder() {
            super(R.layout.dc_item_search_hot);
            rankText = findViewById(R.id.tv_num);
            titleText = findViewById(R.id.tv_title);
            hotLayout = findViewById(R.id.ll_hot);
        }

        @Override
        public void onBindView(int position) {
            HotSearchKey item = HotSearchAdapter.this.getItem(position);
            // A missing item returns before any view is touched, so the row keeps whatever an
            // earlier bind left in it.
            if (item == null) {
                return;
            }
            // The first three entries are marked as hot
            if (position < 3) {
                hotLayout.setVisibility(View.VISIBLE);
                rankText.setTextColor(Color.parseColor("#FFCE00"));
            } else {
                // Both branches set the visibility and the colour because holders are reused.
                // Without this branch, a row first bound at position 1 and reused at position 5
                // would keep its hot marker.
                hotLayout.setVisibility(View.GONE);
                rankText.setTextColor(Color.parseColor("#D3D3D3"));
            }
            // The rank is the position plus one, so position 0 shows "1".
            rankText.setText(String.valueOf(position + 1));
            titleText.setText(item.name);
        }
    }
}
