/*
 * Binds favourite videos, each a TopicContent, into cards with a cover, an avatar, topic text, the
 * author, a like count and an optional circle name. Tapping a card opens its video detail screen.
 */
package app.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.news.VideoDetailActivity;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;

public class CollectionVideoAdapter extends BaseListAdapter<TopicContent>
{
    public CollectionVideoAdapter(@NonNull Context context)
    {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new VideoViewHolder();
    }

    public class VideoViewHolder extends ViewHolder
    {
        public RCImageView coverImage;
        public TextView contentText;
        public ImageView avatarImage;
        public TextView nameText;
        public TextView likeCountText;
        public TextView circleNameText;

        public VideoViewHolder()
        {
            super(R.layout.dc_item_topic_video);
            coverImage = findViewById(R.id.iv_image);
            contentText = findViewById(R.id.tv_content);
            avatarImage = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
            likeCountText = findViewById(R.id.tv_like_count);
            circleNameText = findViewById(R.id.tv_circle_name);
        }

        @Override
        public void onBindView(int position)
        {
            final TopicContent content = getItem(position);
            // A null item returns early and leaves the recycled views showing whatever they held
            // before.
            if (content == null)
            {
                return;
            }

            GlideHelper.with(getContext()).load(content.videoThumb).into(coverImage);
            // Only the avatar is cropped to a circle; the cover loads as it is.
            GlideHelper.with(getContext()).load(content.avatar).circleCrop().into(avatarImage);

            AppUtils.setTopicText(content.topicName, content.topicId, content.content, contentText);

            nameText.setText(content.nickname);
            // The like count is passed through AppUtils.formatCount rather than shown as the raw
            // number.
            likeCountText.setText(AppUtils.formatCount(content.likeNum));
            // Visibility is set in both branches because holders are reused: without the VISIBLE
            // branch, a card that once hid the label would keep it hidden. The test is on
            // circleId, so an entry with an id but an empty name shows an empty label.
            if (TextUtils.isEmpty(content.circleId))
            {
                circleNameText.setVisibility(View.GONE);
            }
            else
            {
                circleNameText.setVisibility(View.VISIBLE);
                circleNameText.setText(content.circleName);
            }

            // A new listener is set on each bind, so the click uses the content bound at this
            // position, not one bound to the holder earlier.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VideoDetailActivity.start(getContext(), content.id);
                }
            });
        }
    }
}
