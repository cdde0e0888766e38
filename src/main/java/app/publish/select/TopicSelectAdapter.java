/*
 * Lists topics to pick from when publishing: one holder type shows each topic's name with a
 * leading '#' and its formatted join count.
 */
package app.publish.select;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.Topic;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import base.RecyclerAdapter;

public class TopicSelectAdapter extends BaseListAdapter<Topic> {

    public TopicSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public @NonNull
    RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicSelectHolder();
    }

    public class TopicSelectHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public TextView titleView;
        public TextView numberView;

        public TopicSelectHolder() {
            super(R.layout.dc_item_publish_topic_select);
            titleView = findViewById(R.id.tv_topic);
            numberView = findViewById(R.id.tv_number);
        }

        @Override
        public void bind(int position) {
            Topic topic = getItem(position);
            // A null item leaves the holder as its last bind left it.
            if(topic == null){
                return;
            }

            // A topic named X shows as "#X"; the join count goes through AppUtils.formatCount, as
            // the like and view counts do in TopicContentAdapter.
            titleView.setText("#" + topic.name);
            numberView.setText(AppUtils.formatCount(topic.join));
        }
    }

}
