/*
 * Lists the videos of one group, each cell showing a thumbnail and a name. Tapping anywhere on a
 * cell plays that video. The list it receives is what is left after VideoFragment has moved each
 * group's first video out.
 */
package app.car.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarPhotoGroup;
import com.dalnorio.car.ui.activity.VideoPlayActivity;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;

public class VideoAdapter extends BaseListAdapter<CarPhotoGroup.VideoInfo> {
    public VideoAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder();
    }

    public class VideoHolder extends ViewHolder {
        public ImageView  thumbView;
        public TextView nameText;
        public VideoHolder() {
            super(R.layout.dc_item_show_video);
            thumbView = findViewById(R.id.iv_thumb);
            nameText = findViewById(R.id.tv_video_name);
        }
        @Override
        public void onBindView(final int position) {
            // Final so that the click listener can read it. Each bind replaces the listener, so a
            // reused cell plays the video now bound to it, not the one it showed before.
            final CarPhotoGroup.VideoInfo video = getItem(position);
            if(video==null)
            {
                // A null item returns here and leaves the cell showing what it was last bound to.
                return;
            }
            GlideHelper.with(getContext()).load(video.thumb).into(thumbView);
            nameText.setText(video.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is started with the video's own url and name, not with its position
                    // in the list.
                    VideoPlayActivity.start(getContext(),video.url,video.name);
                }
            });
        }
    }
}
