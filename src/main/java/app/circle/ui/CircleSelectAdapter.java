/*
 * Renders circles in a pickable list, showing logo, name, introduction and member count. When the
 * adapter's type equals CircleSelectFragment.TYPE_HOT, each row also shows a rank of at least two
 * digits, with the top three ranks coloured differently. Any other type, including null, hides the
 * rank.
 */
package app.circle.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.Circle;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

import java.text.DecimalFormat;

public class CircleSelectAdapter extends BaseListAdapter<Circle> {

    /**
     * Set through setType and compared on every bind, so changing it affects only rows bound
     * afterwards.
     */
    public String type;

    public CircleSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CircleSelectViewHolder();
    }

    public void setType(String type) {
        this.type = type;
    }

    public class CircleSelectViewHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public ImageView logoView;
        public TextView rankText, nameText, descText, viewCountText;

        public CircleSelectViewHolder() {
            super(R.layout.dc_item_circle_select);

            this.logoView = findViewById(R.id.iv_logo);
            this.rankText = findViewById(R.id.tv_no);
            this.nameText = findViewById(R.id.tv_name);
            this.descText = findViewById(R.id.tv_desc);

            this.viewCountText = findViewById(R.id.tv_view_count);
        }

        @Override
        public void bind(int position) {
            Circle circle = getItem(position);
            if (circle == null) {
                return;
            }

            GlideHelper.with(getContext()).load(circle.logo).into(this.logoView);

            this.nameText.setText(circle.name);
            this.descText.setText(circle.introduce);
            // The number is appended unscaled ahead of the "万" suffix, so a value of 3 shows as
            // "3万车友".
            this.viewCountText.setText(circle.number + "万车友");

            if (CircleSelectFragment.TYPE_HOT.equals(CircleSelectAdapter.this.type)) {
                this.rankText.setVisibility(View.VISIBLE);
                // ranks start at 1; "00" pads to at least two digits: position 0 gives "01", 6
                // gives "07", 122 gives "123"
                DecimalFormat df = new DecimalFormat("00");
                this.rankText.setText(df.format(position + 1));

                // the first three ranks get their own colours
                if (position == 0) {
                    this.rankText.setTextColor(Color.parseColor("#FFCE00"));
                } else if (position == 1) {
                    this.rankText.setTextColor(Color.parseColor("#CB5E13"));
                }else if (position == 2) {
                    this.rankText.setTextColor(Color.parseColor("#C09E88"));
                } else {
                    // Rows past the top three are set to black explicitly, because recycled
                    // holders would otherwise keep a gold, copper or tan colour from an earlier
                    // row.
                    this.rankText.setTextColor(Color.parseColor("#000000"));
                }
            } else {
                this.rankText.setVisibility(View.GONE);
            }
        }
    }


}
