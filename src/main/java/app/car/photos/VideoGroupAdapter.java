/*
 * Shows each video group as a name, a large main-video thumbnail with its title, and a horizontal
 * strip of the group's other videos handled by a nested VideoAdapter. mainVideo and videos are
 * read as VideoFragment left them, and this adapter does not split them itself. Tapping the
 * thumbnail plays the main video.
 */
package app.car.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarPhotoGroup;
import com.dalnorio.car.ui.activity.VideoPlayActivity;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;

public class VideoGroupAdapter extends BaseListAdapter<CarPhotoGroup> {
    public VideoGroupAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoGroupHolder();
    }
    public class VideoGroupHolder extends ViewHolder
    {
        public TextView  nameText;
        public ImageView thumbView;
        public RecyclerView  videoList;
        public TextView  mainVideoText;
        public VideoAdapter videoAdapter;
        /**
         * Each holder builds its nested adapter and horizontal layout once, and binding only swaps
         * the data, so scrolling the outer list does not rebuild the strip.
         */
        public VideoGroupHolder() {
            super(R.layout.dc_item_show_video_group);
            nameText = findViewById(R.id.tv_name);
            mainVideoText=findViewById(R.id.tv_main_video);
            thumbView = findViewById(R.id.iv_full);
            videoList = findViewById(R.id.rv_videos);
            videoAdapter=new VideoAdapter(getContext());
            // The false argument means the strip is not reversed, so it runs from its first video
            // at the start.
            videoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
            videoList.setAdapter(videoAdapter);
        }

        @Override
        public void onBindView(int position) {
            final CarPhotoGroup group=getItem(position);
            if(group==null)
            {
                return;
            }
            nameText.setText(group.name);

            // mainVideo is filled in by VideoFragment from the first item of videos. A group that
            // had no videos has no main video, so the thumbnail, title and listener that a
            // recycled holder kept from another group are cleared.
            if(group.mainVideo!=null)
            {
                GlideHelper.with(getContext()).load(group.mainVideo.thumb).into(thumbView);
                mainVideoText.setText(group.mainVideo.name);
                thumbView.setOnClickListener(
                                    new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    // The listener reads group.mainVideo when tapped, from the
                                    // group that was bound when the listener was set.
                                    VideoPlayActivity.start(getContext(),group.mainVideo.url,group.mainVideo.name);
                                    }
                });
            }
            else
            {
                GlideHelper.with(getContext()).clear(thumbView);
                mainVideoText.setText(null);
                thumbView.setOnClickListener(null);
            }
            // Runs whether or not the group has a main video, so the strip always shows the
            // current group's list; for a group that had a single video, that list is empty.
            videoAdapter.setData(group.videos);
        }
    }

}
