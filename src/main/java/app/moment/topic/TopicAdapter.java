/*
 * Shows a list of Topic records as cards. onCreateViewHolder always builds the same holder, which
 * inflates the topic item layout and looks up its six views once; bind then fills them from the
 * item at that position and loads the thumbnail through GlideHelper. Only the row at position 0
 * shows the hot marker.
 */
package app.moment.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.Topic;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

public class TopicAdapter extends BaseListAdapter<Topic> {

    public TopicAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public @NonNull
    RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicItemHolder();
    }

    public class TopicItemHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public TextView titleView;
        public TextView hotView;
        public TextView viewCountView;
        public TextView descView;
        public TextView joinView;
        public ImageView thumbView;

        public TopicItemHolder() {
            super(R.layout.dc_item_moment_topic);
            titleView = findViewById(R.id.tv_title);
            hotView = findViewById(R.id.tv_hot);
            viewCountView = findViewById(R.id.tv_view_count);
            descView = findViewById(R.id.tv_desc);
            joinView = findViewById(R.id.tv_join);
            thumbView = findViewById(R.id.iv_image);
        }

        @Override
        public void bind(int position) {
            Topic topic = getItem(position);
            // A null item returns early, so the holder keeps whatever its previous bind left in
            // the views.
            if(topic == null){
                return;
            }

            // Holders are recycled, so every other row hides the marker explicitly; otherwise a
            // holder once bound at position 0 would keep showing it further down.
            if(position == 0){
                hotView.setVisibility(View.VISIBLE);
            }else{
                hotView.setVisibility(View.GONE);
            }
            titleView.setText(topic.name);
            descView.setText(topic.introduce);
            // Counts are concatenated as they are, with no AppUtils.formatCount; a join of 1200
            // shows the digits 1200 followed by the suffix.
            joinView.setText(topic.join + "人已发布精彩内容");
            viewCountView.setText(topic.view + "阅读");

            GlideHelper.with(getContext()).load(topic.thumb).into(thumbView);
        }
    }
}
