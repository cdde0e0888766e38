/*
 * Binds TopicContent items to video search-result cards that show a thumbnail, a title, the
 * author's avatar and name, and a formatted view count. onCreateViewHolder ignores viewType and
 * always builds the same holder. That holder inflates its own layout and looks up its views once,
 * in its constructor.
 */
package app.search.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.TopicContent;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import app.common.ui.AppUtils;
import base.RecyclerAdapter;

public class VideoResultAdapter extends BaseListAdapter<TopicContent> {

    public VideoResultAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoResultViewHolder();
    }

    /**
     * An inner class, so bind can read items and the context from the enclosing adapter.
     */
    public class VideoResultViewHolder extends RecyclerAdapter.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView viewCountView;

        public VideoResultViewHolder() {
            super(R.layout.dc_item_search_result_video);
            thumbView = findViewById(R.id.iv_image);
            titleView = findViewById(R.id.tv_title);
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            viewCountView = findViewById(R.id.tv_view_number);
        }

        @Override
        public void bind(int position) {
            TopicContent data = VideoResultAdapter.this.getItem(position);
            // Null items are skipped, and no image load or text update is made for them.
            if(data == null) {
                return;
            }
            // Both images load through GlideHelper using the adapter's context.
            GlideHelper.with(VideoResultAdapter.this.getContext())
                    .load(data.videoThumb)
                    .into(thumbView);
            GlideHelper.with(VideoResultAdapter.this.getContext())
                    .load(data.avatar)
                    .into(avatarView);
            titleView.setText(data.content);
            nameView.setText(data.nickname);
            // viewNum goes through AppUtils.formatCount before display instead of being shown raw.
            viewCountView.setText(AppUtils.formatCount(data.viewNum));
        }
    }
}
