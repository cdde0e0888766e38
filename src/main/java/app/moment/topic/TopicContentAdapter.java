/*
 * Renders mixed topic content in four card layouts. getItemViewType picks a card from each item's
 * type string, its pictures list and the topicType given at construction; onCreateViewHolder maps
 * that number to a holder class. Each holder's bind fills its views and sets an item click: video
 * cards open VideoDetailActivity with the item id, and the other three open CommunityActivity with
 * the whole item. topicType decides whether "ask" items get their own question card or reuse the
 * community cards.
 */
package app.moment.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.community.CommunityActivity;
import com.dalnorio.car.biz.news.VideoDetailActivity;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

public class TopicContentAdapter extends BaseListAdapter<TopicContent> {


    /**
     * These numbers are what getItemViewType returns and onCreateViewHolder compares against; any
     * value other than 2, 3 or 4 ends in the TextHolder branch.
     */
    public final int VIEW_TYPE_COMMUNITY_TEXT = 1;
    public final int VIEW_TYPE_COMMUNITY_IMAGE = 2;
    public final int VIEW_TYPE_VIDEO = 3;
    public final int VIEW_TYPE_ASK = 4;
    /**
     * Set once by the constructor and only tested with TextUtils.isEmpty, so a null type behaves
     * like an empty one: ask items are then drawn as community text or image cards instead of
     * AskHolder.
     */
    public String topicType = "";

    public TopicContentAdapter(@NonNull Context context, String type) {
        super(context);
        topicType = type;
    }

    /**
     * Traced cases: community with two pictures gives 2; community with null or empty pictures
     * gives 1; video gives 3; ask with topicType "ask" gives 4; ask with an empty topicType gives
     * 2 or 1 by the same pictures test; any other type, or a null item, falls to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        TopicContent content = getItem(position);
        if (content != null) {
            if ("community".equals(content.type)) {
                if (content.pictures != null && content.pictures.size() != 0) {
                    return VIEW_TYPE_COMMUNITY_IMAGE;
                } else {
                    return VIEW_TYPE_COMMUNITY_TEXT;
                }
            } else if ("video".equals(content.type)) {
                return VIEW_TYPE_VIDEO;
            } else if ("ask".equals(content.type)) {
                if (TextUtils.isEmpty(topicType)) {
                    if (content.pictures != null && content.pictures.size() != 0) {
                        return VIEW_TYPE_COMMUNITY_IMAGE;
                    } else {
                        return VIEW_TYPE_COMMUNITY_TEXT;
                    }
                } else {
                    return VIEW_TYPE_ASK;
                }
            }
        }

        // Whatever the base class returns goes to onCreateViewHolder, which builds a TextHolder
        // for any value other than 2, 3 or 4.
        return super.getItemViewType(position);
    }

    @Override
    public @NonNull
    RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 has no branch of its own; text cards come from the final else.
        if (viewType == VIEW_TYPE_COMMUNITY_IMAGE) {
            return new ImageHolder();
        } else if (viewType == VIEW_TYPE_VIDEO) {
            return new VideoHolder();
        } else if (viewType == VIEW_TYPE_ASK) {
            return new AskHolder();
        } else {
            return new TextHolder();
        }
    }

    /**
     * Video card: thumbnail cover, circular avatar, topic-linked body, formatted like count and an
     * optional circle name.
     */
    public class VideoHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public RCImageView coverView;
        public TextView contentView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView likeCountView;
        public TextView circleNameView;

        public VideoHolder() {
            super(R.layout.dc_item_topic_video);
            coverView = findViewById(R.id.iv_image);
            contentView = findViewById(R.id.tv_content);
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            likeCountView = findViewById(R.id.tv_like_count);
            circleNameView = findViewById(R.id.tv_circle_name);
        }

        @Override
        public void bind(int position) {
            TopicContent content = getItem(position);
            if (content == null) {
                return;
            }

            GlideHelper.with(getContext()).load(content.videoThumb).into(coverView);
            GlideHelper.with(getContext()).load(content.avatar).circleCrop().into(avatarView);
            // Topic name and id go in with the body so AppUtils.setTopicText can build the text;
            // all four holders call it the same way.
            AppUtils.setTopicText(content.topicName, content.topicId, content.content, contentView);
            nameView.setText(content.nickname);
            likeCountView.setText(AppUtils.formatCount(content.likeNum));
            // The label depends on circleId, not circleName; it is hidden whenever the id is
            // empty, and set to visible again for items that have one, since holders are reused.
            if (TextUtils.isEmpty(content.circleId)) {
                circleNameView.setVisibility(View.GONE);
            } else {
                circleNameView.setVisibility(View.VISIBLE);
                circleNameView.setText(content.circleName);
            }

            // A fresh listener is set on each bind and captures this bind's content, so a recycled
            // holder opens the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoDetailActivity.start(getContext(), content.id);
                }
            });
        }
    }

    /**
     * Question card: asker, optional car image and name, body, relative time, and a preview of the
     * first comment with the total count.
     */
    public class AskHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public TextView contentView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView commentCountView;
        public TextView carNameView;
        public ImageView carImageView;
        public ImageView commentAvatarView;
        public TextView commentNameView;
        public TextView commentView;
        public LinearLayout moreLayout;
        public LinearLayout replyLayout;
        public TextView timeView;

        public AskHolder() {
            super(R.layout.dc_item_topic_ask);

            contentView = findViewById(R.id.tv_content);
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            commentCountView = findViewById(R.id.tv_comment_count);
            carNameView = findViewById(R.id.tv_car_name);
            carImageView = findViewById(R.id.iv_car);
            commentAvatarView = findViewById(R.id.iv_comment_avatar);
            commentNameView = findViewById(R.id.tv_comment_name);
            commentView = findViewById(R.id.tv_comment);
            moreLayout = findViewById(R.id.ll_more);
            replyLayout = findViewById(R.id.ll_reply);
            timeView = findViewById(R.id.tv_time);
        }

        @Override
        public void bind(int position) {
            TopicContent content = getItem(position);
            if (content == null) {
                return;
            }
            // Only the car image is tied to userCar; the car name is set whether or not an image
            // exists.
            if (TextUtils.isEmpty(content.userCar)) {
                carImageView.setVisibility(View.GONE);
            } else {
                carImageView.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext())
                        .load(content.userCar)
                        .into(carImageView);
            }
            carNameView.setText(content.userCarName);
            AppUtils.setTopicText(content.topicName, content.topicId, content.content, contentView);
            nameView.setText(content.nickname);
            GlideHelper.with(getContext()).load(content.avatar).circleCrop().into(avatarView);

            // Only the first comment is previewed, while the count comes from commentNum rather
            // than the list size: a one-entry list with commentNum 5 shows 5.
            if (content.commentList != null && content.commentList.size() > 0) {
                replyLayout.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext()).load(content.commentList.get(0).avatar).circleCrop().into(commentAvatarView);
                commentView.setText(content.commentList.get(0).content);
                commentNameView.setText(content.commentList.get(0).nickname);
                commentCountView.setText("(共" + content.commentNum + "条建议)");
            } else {
                // Without comments the whole preview is hidden, so a recycled card keeps none of
                // the previous item's comment.
                replyLayout.setVisibility(View.GONE);
            }
            // createTime is turned into a relative time string by AppUtils.formatRelativeTime.
            timeView.setText(AppUtils.formatRelativeTime(content.createTime));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityActivity.start(getContext(), content);
                }
            });
        }
    }

    /**
     * Text card, used for community posts without pictures, for ask items when topicType is empty,
     * and for any item whose view type is not 2, 3 or 4.
     */
    public class TextHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public TextView contentView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView readCountView;
        public LinearLayout circleLayout;
        public TextView circleNameView;

        public TextHolder() {
            super(R.layout.dc_item_topic_text);

            contentView = findViewById(R.id.tv_content);
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            readCountView = findViewById(R.id.tv_read_count);
            circleLayout = findViewById(R.id.ll_circle);
            circleNameView = findViewById(R.id.tv_circle_name);
        }

        @Override
        public void bind(int position) {
            TopicContent content = getItem(position);
            if (content == null) {
                return;
            }

            GlideHelper.with(getContext()).load(content.avatar).circleCrop().into(avatarView);
            AppUtils.setTopicText(content.topicName, content.topicId, content.content, contentView);
            nameView.setText(content.nickname);
            // Text and image cards show the view count, while the video card shows likes instead.
            readCountView.setText(AppUtils.formatCount(content.viewNum) + "阅读");
            // Here the whole circle row is toggled, whereas the image and video cards toggle only
            // the name view.
            if(TextUtils.isEmpty(content.circleId)){
                circleLayout.setVisibility(View.GONE);
            }else{
                circleLayout.setVisibility(View.VISIBLE);
                circleNameView.setText(content.circleName);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityActivity.start(getContext(), content);
                }
            });
        }
    }

    /**
     * Image card with a cover, used only when the item has at least one picture.
     */
    public class ImageHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public RCImageView coverView;
        public TextView contentView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView readCountView;
        public TextView circleNameView;

        public ImageHolder() {
            super(R.layout.dc_item_topic_image);

            coverView = findViewById(R.id.iv_image);
            contentView = findViewById(R.id.tv_content);
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            readCountView = findViewById(R.id.tv_read_count);
            circleNameView = findViewById(R.id.tv_circle_name);
        }

        @Override
        public void bind(int position) {
            TopicContent content = getItem(position);
            if (content == null) {
                return;
            }

            // Only the first picture becomes the cover and later ones are ignored; getItemViewType
            // routes here only when pictures holds at least one entry.
            String coverImage = "";
            if (content.pictures != null && content.pictures.size() > 0) {
                coverImage = content.pictures.get(0);
            }
            GlideHelper.with(getContext()).load(coverImage).into(coverView);
            GlideHelper.with(getContext()).load(content.avatar).circleCrop().into(avatarView);
            AppUtils.setTopicText(content.topicName, content.topicId, content.content, contentView);
            nameView.setText(content.nickname);
            readCountView.setText(AppUtils.formatCount(content.viewNum) + "阅读");
            if (TextUtils.isEmpty(content.circleId)) {
                circleNameView.setVisibility(View.GONE);
            } else {
                circleNameView.setVisibility(View.VISIBLE);
                circleNameView.setText(content.circleName);
            }

            // Opens the same CommunityActivity as the text card, passing the whole content object.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityActivity.start(getContext(), content);
                }
            });
        }
    }
}
