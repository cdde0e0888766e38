/*
 * Lists a circle's members in a RecyclerView, one PeopleViewHolder per row, working out the
 * section headers at bind time from each item and the one before it. An owner row gets a "圈主"
 * header, an owner icon and a ringed avatar. The row right after an owner opens the car-owner
 * section, whose title includes peopleCount when setPeopleCount set a positive value. Tapping the
 * auth label opens BindCarActivity.
 */
package app.circle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.bindcar.BindCarActivity;
import com.dalnorio.car.http.response.moment.CircleUser;
import com.gcssloop.widget.RCImageView;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

public class CirclePeopleAdapter extends BaseListAdapter<CircleUser> {

    /**
     * Read only when a row binds, so a value set after rows are drawn shows up only once they bind
     * again.
     */
    public int peopleCount;

    public CirclePeopleAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeopleViewHolder();
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public class PeopleViewHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public LinearLayout headerLayout;
        public TextView headerTitle;
        public TextView authText;
        public RCImageView avatar;
        public ImageView ownerIcon;
        public TextView nameText;
        public LinearLayout contentLayout;

        public PeopleViewHolder() {
            super(R.layout.dc_item_circle_people);

            this.headerLayout = findViewById(R.id.ll_header);
            this.headerTitle = findViewById(R.id.tv_header_title);
            this.authText = findViewById(R.id.tv_auth);
            this.avatar = findViewById(R.id.iv_avatar);
            this.ownerIcon = findViewById(R.id.iv_owner_icon);
            this.nameText = findViewById(R.id.tv_name);

            this.contentLayout = findViewById(R.id.ll_content);
        }


        @Override
        public void bind(int position) {
            CircleUser user = getItem(position);
            if (user == null) {
                return;
            }

            // the first item after the owner opens the car owner section
            if (position > 0) {
                // The result is written back onto the item itself; position 0 keeps whatever
                // isShowHeader the data arrived with, while every later position is recomputed on
                // each bind.
                if (getItem(position - 1).isOwner) {
                    user.isShowHeader = true;
                } else {
                    user.isShowHeader = false;
                }
            }

            if (user.isShowHeader) {
                this.headerLayout.setVisibility(View.VISIBLE);
                this.authText.setVisibility(View.VISIBLE);
                // With a count of 12 the title reads "圈子车主（12）"; a count of zero or below drops
                // the number.
                if (CirclePeopleAdapter.this.peopleCount > 0) {
                    this.headerTitle.setText("圈子车主（" + CirclePeopleAdapter.this.peopleCount +"）");
                } else {
                    this.headerTitle.setText("圈子车主");
                }


            } else {
                this.headerLayout.setVisibility(View.GONE);

            }

            // This check runs after the section header, so an owner row always ends with a header
            // titled "圈主" and a hidden auth label, even if its isShowHeader flag was set.
            if (user.isOwner) {
                this.headerLayout.setVisibility(View.VISIBLE);
                this.authText.setVisibility(View.GONE);
                this.headerTitle.setText("圈主");
                this.ownerIcon.setVisibility(View.VISIBLE);
                this.avatar.setStrokeWidth(AppUtils.dpToPx(getContext(), 2.0F));
            } else {
                // The ring and icon are reset on non-owner rows because recycled holders would
                // otherwise keep the previous owner row's styling.
                this.avatar.setStrokeWidth(0);
                this.ownerIcon.setVisibility(View.GONE);
            }

            GlideHelper.with(getContext()).load(user.avatar).into(this.avatar);
            this.nameText.setText(user.nickname);


            // The listener is replaced on every bind and uses no row data, so each row opens the
            // same screen.
            this.authText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        BindCarActivity.start(getContext());

                }
            });
        }

    }
}
