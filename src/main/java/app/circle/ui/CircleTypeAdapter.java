/*
 * Binds a list of CircleType items to dc_item_circle_type rows, showing only each type's name.
 * Every position uses the same holder, whatever the viewType.
 */
package app.circle.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.CircleType;

import app.base.BaseListAdapter;
import base.RecyclerAdapter;

public class CircleTypeAdapter extends BaseListAdapter<CircleType> {

    public CircleTypeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CircleTypeViewHolder();
    }

    public class CircleTypeViewHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public TextView nameText;

        public CircleTypeViewHolder() {
            super(R.layout.dc_item_circle_type);

            this.nameText = findViewById(R.id.tv_type);
        }

        @Override
        public void bind(int position) {
            CircleType circleType = getItem(position);
            // A null item returns early, so a recycled row keeps the name from whichever item it
            // showed before.
            if (circleType == null) {
                return;
            }

            nameText.setText(circleType.name);
        }
    }
}
