/*
 * Lists messages that refer to a community item or a comment, picking one of three row layouts
 * from the attached item: the image layout for items of type "community" and anything
 * unrecognised, a video layout, and an ask layout. Each holder fills the same header (sender
 * nickname, avatar, message time and type label), shows the message's own description only for
 * comment and reply messages, and routes row clicks by message type to a community, video or
 * comment detail screen. The attached item's content, pictures, thumbnail or first comment fill
 * the rest of the row.
 */
package app.attention.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.comment.CommentDetailActivity;
import com.dalnorio.car.biz.moment.community.CommunityActivity;
import com.dalnorio.car.biz.news.VideoDetailActivity;
import com.dalnorio.car.biz.user.PersonCenterActivity;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.http.response.user.UserMessage;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;

public class MessageContentAdapter extends BaseListAdapter<UserMessage> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder, so they must
     * stay distinct; typeText has no branch of its own there and reaches the image holder through
     * the final return.
     */
    public final int typeText = 1;
    public final int typeImage = 2;
    public final int typeVideo = 3;
    public final int typeAsk = 4;


    public MessageContentAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Chooses the layout from item.community.type: "community" with at least one picture gives
     * typeImage (2), with null or empty pictures typeText (1); "video" gives 3 and "ask" gives 4.
     * A null item, a null community or any other type string falls back to typeText, so a type of
     * "article" returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        UserMessage item = getItem(position);
        if (item != null) {
            TopicContent community = item.community;
            if (community != null) {
                if ("community".equals(community.type)) {
                    if (community.pictures != null && community.pictures.size() != 0) {
                        return typeImage;
                    }
                    return typeText;
                } else if ("video".equals(community.type)) {
                    return typeVideo;
                } else if ("ask".equals(community.type)) {
                    return typeAsk;
                }
            }
        }
        return typeText;
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // text-only items share the image layout
        if (viewType == typeImage) {
            return new ImageMessageHolder();
        } else if (viewType == typeVideo) {
            return new VideoMessageHolder();
        } else if (viewType == typeAsk) {
            return new AskMessageHolder();
        }
        // typeText and every unknown code reach this line, so a text-only post is drawn by
        // ImageMessageHolder with its picture strip hidden.
        return new ImageMessageHolder();
    }

    /**
     * Row for text and picture posts, with up to three thumbnails side by side whose corner radii
     * are set according to the picture count.
     */
    public class ImageMessageHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {

        public LinearLayout imagesLayout = findViewById(R.id.ll_image);
        public RCImageView image1View = findViewById(R.id.iv_image_1);
        public RCImageView image2View = findViewById(R.id.iv_image_2);
        public RCImageView image3View = findViewById(R.id.iv_image_3);
        public TextView actionTimeView = findViewById(R.id.tv_action_time);
        public TextView messageContentView = findViewById(R.id.tv_message_content);
        public TextView messageTypeTipsView = findViewById(R.id.tv_message_type_tips);
        public TextView contentView = findViewById(R.id.tv_content);
        public ImageView avatarView = findViewById(R.id.iv_avatar);
        public TextView nameView = findViewById(R.id.tv_name);
        public TextView timeView = findViewById(R.id.tv_time);


        public ImageMessageHolder() {
            super(R.layout.dc_item_message_content_image);
        }

        @Override
        public void bind(int position) {
            UserMessage item = getItem(position);
            // When getItem gives null the row is left as it was from its previous binding.
            if (item == null) {
                return;
            }
            nameView.setText(item.nickname);
            actionTimeView.setText(AppUtils.formatRelativeTime(item.createTime));
            messageTypeTipsView.setText(item.getTypeString());

            GlideHelper.with(getContext()).load(item.avatar).into(avatarView);
            // Listeners are created anew on every bind so they capture this row's item; a recycled
            // holder therefore opens the person or post it now shows.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.start(getContext(), item.sourceUserId);
                }
            });

            // Only "commentContent" and "replyComment" show typeDes here; both branches set
            // visibility so a recycled row never keeps the previous row's state.
            if ("commentContent".equals(item.type) || "replyComment".equals(item.type)) {
                messageContentView.setVisibility(View.VISIBLE);
                messageContentView.setText(item.typeDes);
            } else {
                messageContentView.setVisibility(View.GONE);
            }
            // Like and comment messages open the attached item by its type: "community" and "ask"
            // go to CommunityActivity with the whole item, "video" to VideoDetailActivity with
            // only its id. Reply and comment-like messages open the comment instead. Any other
            // message type, or a missing community or comment, makes the click do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("likeCommunity".equals(item.type)) {
                        if (item.community != null) {
                            if ("community".equals(item.community.type)) {
                                CommunityActivity.start(getContext(), item.community);
                            } else if ("video".equals(item.community.type)) {
                                VideoDetailActivity.start(getContext(), item.community.id);
                            } else if ("ask".equals(item.community.type)) {
                                CommunityActivity.start(getContext(), item.community);
                            }
                        }
                    } else if ("commentContent".equals(item.type)) {
                        if (item.community != null) {
                            if ("community".equals(item.community.type)) {
                                CommunityActivity.start(getContext(), item.community);
                            } else if ("video".equals(item.community.type)) {
                                VideoDetailActivity.start(getContext(), item.community.id);
                            } else if ("ask".equals(item.community.type)) {
                                CommunityActivity.start(getContext(), item.community);
                            }
                        }
                    } else if ("replyComment".equals(item.type)) {
                        if (item.comment != null) {
                            // A reply passes its own commentId with the comment, whereas
                            // likeComment below passes an empty string in that place.
                            CommentDetailActivity.start(getContext(), item.comment, item.commentId);
                        }
                    } else if ("likeComment".equals(item.type)) {
                        if (item.comment != null) {
                            CommentDetailActivity.start(getContext(), item.comment, "");
                        }
                    }
                }
            });


            TopicContent community = item.community;
            if (community == null) {
                // A recycled row drops the picture strip and texts of the item it showed before.
                imagesLayout.setVisibility(View.GONE);
                contentView.setText(null);
                timeView.setText(null);
                return;
            }
            // Pictures beyond the third are not shown; the strip uses the first one, two or three
            // entries in list order.
            if (community.pictures != null && community.pictures.size() != 0) {
                imagesLayout.setVisibility(View.VISIBLE);
                // With three or more pictures the middle image gets square corners, the first
                // loses its right corners and the third its left ones, so only the outer edges
                // keep whatever radius they have.
                if (community.pictures.size() > 2) {
                    image3View.setVisibility(View.VISIBLE);
                    image2View.setVisibility(View.VISIBLE);
                    image1View.setVisibility(View.VISIBLE);
                    image2View.setRadius(0);
                    image1View.setTopRightRadius(0);
                    image1View.setBottomRightRadius(0);
                    image3View.setTopLeftRadius(0);
                    image3View.setBottomLeftRadius(0);
                    GlideHelper.with(getContext())
                            .load(community.pictures.get(2))
                            .into(image3View);
                    GlideHelper.with(getContext())
                            .load(community.pictures.get(1))
                            .into(image2View);
                    GlideHelper.with(getContext())
                            .load(community.pictures.get(0))
                            .into(image1View);
                } else {
                    // Fewer than three pictures hide the third slot, which may still be visible
                    // from a row bound earlier.
                    image3View.setVisibility(View.GONE);
                    if (community.pictures.size() > 1) {
                        image2View.setVisibility(View.VISIBLE);
                        image1View.setVisibility(View.VISIBLE);

                        image1View.setTopRightRadius(0);
                        image1View.setBottomRightRadius(0);
                        image2View.setTopLeftRadius(0);
                        image2View.setBottomLeftRadius(0);
                        // With two pictures the second image is the right end of the strip, so its
                        // right corners are set to 5 dp in pixels, restoring what a three-picture
                        // binding set to 0.
                        image2View.setTopRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        image2View.setBottomRightRadius(AppUtils.dpToPx(getContext(), 5.0F));

                        GlideHelper.with(getContext())
                                .load(community.pictures.get(1))
                                .into(image2View);
                        GlideHelper.with(getContext())
                                .load(community.pictures.get(0))
                                .into(image1View);
                    } else {
                        image1View.setVisibility(View.VISIBLE);
                        image2View.setVisibility(View.GONE);

                        // A single picture is rounded on all four corners, replacing any squared
                        // corners left by a two- or three-picture binding.
                        image1View.setRadius(AppUtils.dpToPx(getContext(), 5.0F));

                        GlideHelper.with(getContext())
                                .load(community.pictures.get(0))
                                .into(image1View);
                    }
                }
            } else {
                imagesLayout.setVisibility(View.GONE);
            }


            // Post text and the post's own creation time, distinct from actionTimeView, which
            // shows when the message was created.
            contentView.setText(community.content);
            timeView.setText(AppUtils.formatRelativeTime(community.createTime));
        }
    }


    /**
     * Row for video posts: the same header and message text as the image row, with the post's
     * thumbnail in the video view.
     */
    public class VideoMessageHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {

        public RCImageView videoView = findViewById(R.id.iv_video);
        public TextView contentView = findViewById(R.id.tv_content);
        public ImageView avatarView = findViewById(R.id.iv_avatar);
        public TextView nameView = findViewById(R.id.tv_name);
        public TextView timeView = findViewById(R.id.tv_time);
        public TextView actionTimeView = findViewById(R.id.tv_action_time);
        public TextView messageContentView = findViewById(R.id.tv_message_content);
        public TextView messageTypeTipsView = findViewById(R.id.tv_message_type_tips);


        public VideoMessageHolder() {
            super(R.layout.dc_item_circle_content_video);
        }

        @Override
        public void bind(int position) {
            UserMessage item = getItem(position);
            if (item == null) {
                return;
            }
            nameView.setText(item.nickname);
            actionTimeView.setText(AppUtils.formatRelativeTime(item.createTime));
            messageTypeTipsView.setText(item.getTypeString());

            GlideHelper.with(getContext()).load(item.avatar).into(avatarView);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.start(getContext(), item.sourceUserId);
                }
            });

            if ("commentContent".equals(item.type) || "replyComment".equals(item.type)) {
                messageContentView.setVisibility(View.VISIBLE);
                messageContentView.setText(item.typeDes);
            } else {
                messageContentView.setVisibility(View.GONE);
            }
            // For like and comment messages the click opens the video screen by community id
            // without checking community.type; reply and comment-like messages open the comment as
            // in the image row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("likeCommunity".equals(item.type)) {
                        if (item.community != null) {
                            VideoDetailActivity.start(getContext(), item.community.id);
                        }
                    } else if ("commentContent".equals(item.type)) {
                        if (item.community != null) {
                            VideoDetailActivity.start(getContext(), item.community.id);
                        }
                    } else if ("replyComment".equals(item.type)) {
                        if (item.comment != null) {
                            CommentDetailActivity.start(getContext(), item.comment, item.commentId);
                        }
                    } else if ("likeComment".equals(item.type)) {
                        if (item.comment != null) {
                            CommentDetailActivity.start(getContext(), item.comment, "");
                        }
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.start(getContext(), item.sourceUserId);
                }
            });

            TopicContent video = item.community;
            if (video == null) {
                return;
            }
            // centerCrop scales the thumbnail to cover the view and trims the overflow, so
            // thumbnails of any aspect ratio fill the same frame.
            GlideHelper.with(getContext())
                    .load(video.videoThumb)
                    .centerCrop()
                    .into(videoView);
            contentView.setText(video.content);
            timeView.setText(AppUtils.formatRelativeTime(video.createTime));
        }
    }

    /**
     * Row for ask posts: header, the question text and, when the post has comments, a preview of
     * the first comment with the total count.
     */
    public class AskMessageHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {


        public TextView contentView = findViewById(R.id.tv_content);
        public ImageView avatarView = findViewById(R.id.iv_avatar);
        public TextView nameView = findViewById(R.id.tv_name);
        public TextView commentCountView = findViewById(R.id.tv_comment_count);
        public ImageView commentAvatarView = findViewById(R.id.iv_comment_avatar);
        public TextView commentNameView = findViewById(R.id.tv_comment_name);
        public TextView commentView = findViewById(R.id.tv_comment);
        public LinearLayout moreLayout = findViewById(R.id.ll_more);
        public LinearLayout replyLayout = findViewById(R.id.ll_reply);
        public TextView timeView = findViewById(R.id.tv_time);
        public TextView actionTimeView = findViewById(R.id.tv_action_time);
        public TextView messageContentView = findViewById(R.id.tv_message_content);
        public TextView messageTypeTipsView = findViewById(R.id.tv_message_type_tips);

        public AskMessageHolder() {
            super(R.layout.dc_item_message_content_ask);
        }

        @Override
        public void bind(int position) {
            UserMessage item = getItem(position);
            if (item == null) {
                return;
            }
            nameView.setText(item.nickname);
            actionTimeView.setText(AppUtils.formatRelativeTime(item.createTime));
            messageTypeTipsView.setText(item.getTypeString());

            GlideHelper.with(getContext()).load(item.avatar).into(avatarView);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.start(getContext(), item.sourceUserId);
                }
            });

            if ("commentContent".equals(item.type) || "replyComment".equals(item.type)) {
                messageContentView.setVisibility(View.VISIBLE);
                messageContentView.setText(item.typeDes);
            } else {
                messageContentView.setVisibility(View.GONE);
            }
            // Only reply and comment-like messages navigate from this row; like and comment
            // messages on an ask post make the click do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("likeCommunity".equals(item.type)) {
                        if (item.community != null) {
                            // no action for this type
                        }
                    } else if ("commentContent".equals(item.type)) {
                        if (item.community != null) {
                            // no action for this type
                        }
                    } else if ("replyComment".equals(item.type)) {
                        if (item.comment != null) {
                            CommentDetailActivity.start(getContext(), item.comment, item.commentId);
                        }
                    } else if ("likeComment".equals(item.type)) {
                        if (item.comment != null) {
                            CommentDetailActivity.start(getContext(), item.comment, "");
                        }
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.start(getContext(), item.sourceUserId);
                }
            });

            TopicContent community = item.community;
            if (community == null) {
                return;
            }
            contentView.setText(community.content);
            // The preview uses the first entry of commentList; a null or empty list hides the
            // whole reply block, so a recycled row drops the previous preview.
            if (community.commentList != null && community.commentList.size() > 0) {
                replyLayout.setVisibility(View.VISIBLE);
                // circleCrop makes the commenter's avatar round, unlike the main avatar, which is
                // loaded without a transform.
                GlideHelper.with(getContext())
                        .load(community.commentList.get(0).avatar)
                        .circleCrop()
                        .into(commentAvatarView);
                commentView.setText(community.commentList.get(0).content);
                commentNameView.setText(community.commentList.get(0).nickname);
                // The count comes from community.commentNum, not from commentList.size(), so it
                // can exceed the single comment previewed, for example 12 with one preview.
                commentCountView.setText("(共" + community.commentNum + "条建议)");
            } else {
                replyLayout.setVisibility(View.GONE);
            }


            // Post creation time, filled only when the attached item exists.
            timeView.setText(AppUtils.formatRelativeTime(community.createTime));
        }
    }

}
