/*
 * Binds the rows of the live-stream lists. Nickname, title, cover and avatar are set on every
 * bind, and the city line hides when empty. The state string decides which of the status label,
 * viewer count and start time are visible. LiveListFragment and LiveSubscribeFragment each create
 * one and feed it pages.
 */
package app.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.live.LiveItem;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import app.common.ui.AppUtils;

public class LiveListAdapter extends BaseListAdapter<LiveItem> {

    public LiveListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LiveViewHolder();
    }

    public class LiveViewHolder extends ViewHolder {

        public TextView liveStateText;
        public TextView viewCountText;
        public TextView startTimeText;
        public TextView addressText;
        public ImageView coverImage;
        public TextView titleText;
        public RCImageView avatarImage;
        public TextView nameText;

        public LiveViewHolder() {
            super(R.layout.dc_item_live);
            liveStateText = findViewById(R.id.tv_live_state);
            viewCountText = findViewById(R.id.tv_view_number);
            startTimeText = findViewById(R.id.tv_live_start_time);
            addressText = findViewById(R.id.tv_address);
            coverImage = findViewById(R.id.iv_image);
            titleText = findViewById(R.id.tv_title);
            avatarImage = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
        }

        @Override
        public void bindItem(int position) {
            LiveItem item = getItem(position);
            // A null item returns before any view is touched, leaving the recycled row's previous
            // content.
            if (item == null) {
                return;
            }
            nameText.setText(item.nickname);
            titleText.setText(item.title);
            GlideHelper.with(getContext()).load(item.picture).into( coverImage);
            GlideHelper.with(getContext()).load(item.avatar).into(avatarImage);
            // TextUtils.isEmpty treats null and an empty string alike, so both hide the city view.
            if (TextUtils.isEmpty(item.city)) {
                addressText.setVisibility(View.GONE);
            } else {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(item.city);
            }
            // Only "living", "end" and "prepare" change visibility. Any other state, including
            // null, leaves the three views as the recycled row last had them. Calling equals on
            // the constant keeps a null state from throwing.
            if ("living".equals(item.state)) { // 直播中
                liveStateText.setVisibility(View.VISIBLE);
                liveStateText.setText("直播中");
                viewCountText.setVisibility(View.VISIBLE);
                // The viewer count goes through AppUtils.formatCount and gets a unit suffix
                // appended.
                viewCountText.setText(AppUtils.formatCount(item.viewer) + "人");
                startTimeText.setVisibility(View.GONE);
            } else if ("end".equals(item.state)) { // 直播已结束
                liveStateText.setVisibility(View.VISIBLE);
                liveStateText.setText("直播回放");
                startTimeText.setVisibility(View.GONE);
                viewCountText.setVisibility(View.GONE);
            } else if ("prepare".equals(item.state)) { // 预告
                liveStateText.setVisibility(View.GONE);
                startTimeText.setVisibility(View.VISIBLE);
                viewCountText.setVisibility(View.GONE);
                // noticeTime is formatted as a four-digit year, month and day separated by dots,
                // then 24-hour hours and minutes.
                startTimeText.setText(AppUtils.formatTime(item.noticeTime, "yyyy.MM.dd HH:mm"));
            }
        }


    }
}
