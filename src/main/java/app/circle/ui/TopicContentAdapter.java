/*
 * Binds a list of TopicContent posts into one of three card layouts, picked per row from the
 * item's type string and whether it has pictures. getItemViewType maps each item to a view-type
 * code, onCreateViewHolder turns that code into a holder, and each holder's onBindView fills its
 * views from the item at that position. The same bind wires taps to circle, detail, profile and
 * share screens. Like and follow taps go through toggleLike and followUser, which send a request
 * and change the TopicContent objects in the adapter's data list only on a successful response, so
 * later binds show the new state.
 */
package app.circle.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.circle.CircleDetailActivity;
import com.dalnorio.car.biz.moment.community.CommunityActivity;
import com.dalnorio.car.biz.news.VideoDetailActivity;
import com.dalnorio.car.biz.user.PersonCenterActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.umeng.Platform;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.login.LoginManager;
import app.net.HttpCallback;
import app.image.glide.GlideHelper;
import app.net.community.CommunityLikeRequest;
import app.net.circle.UserAttentionRequest;
import app.core.main.ui.dialog.ShareDialog;
import app.common.ui.AppUtils;
import app.core.share.ShareSdk;

import androidx.annotation.NonNull;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import java.util.List;

import okhttp3.Call;

public class TopicContentAdapter extends BaseListAdapter<TopicContent> {
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder reads. typeDefault has
     * no holder branch of its own and falls into the else branch, which builds an ImageViewHolder.
     */
    public final int typeDefault = 1;
    public final int typePictures = 2;
    public final int typeVideo = 3;
    public final int typeAsk = 4;

    public TopicContentAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        TopicContent content = getItem(position);
        if (content != null) {
            if ("community".equals(content.type)) {
                if (content.pictures != null && content.pictures.size() != 0) {
                    return typePictures;
                }
                return typeDefault;
            } else if ("video".equals(content.type)) {
                return typeVideo;
            } else if ("ask".equals(content.type)) {
                return typeAsk;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pictures, default and unmatched codes all share the image layout. For a post without
        // pictures, ImageViewHolder.onBindView hides the picture strip, so one layout serves both
        // cases.
        if (viewType == typePictures) {
            return new ImageViewHolder();
        } else if (viewType == typeVideo) {
            return new VideoViewHolder();
        } else if (viewType == typeAsk) {
            return new AskViewHolder();
        } else {
            return new ImageViewHolder();
        }
    }



    /**
     * Card for video posts: a thumbnail, the author block with optional car info, a follow label,
     * the circle name and a share, comment and like bar. Each view is looked up once in the
     * constructor and reused on every bind of this recycled holder.
     */
    public class VideoViewHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {
        public RCImageView videoThumb;
        public LinearLayout carInfoLayout;
        public TextView contentText;
        public ImageView avatarImage;
        public TextView nameText;
        public ImageView carImage;
        public TextView carNameText;
        public TextView careText;
        public TextView circleNameText;
        public TextView timeText;
        public LinearLayout shareLayout;
        public LinearLayout commentLayout;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView commentCountText;
        public TextView likeCountText;

        public VideoViewHolder() {
            super(R.layout.dc_item_circle_content_video);
            videoThumb = findViewById(R.id.iv_video);
            carInfoLayout = findViewById(R.id.ll_car_info);
            contentText = findViewById(R.id.tv_content);
            avatarImage = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
            carImage = findViewById(R.id.iv_car);
            carNameText = findViewById(R.id.tv_car_name);
            careText = findViewById(R.id.tv_care);
            circleNameText = findViewById(R.id.tv_circle_name);
            timeText = findViewById(R.id.tv_time);
            shareLayout = findViewById(R.id.ll_share);
            commentLayout = findViewById(R.id.ll_comment);
            likeLayout = findViewById(R.id.ll_like);
            likeIcon = findViewById(R.id.iv_like);
            commentCountText = findViewById(R.id.tv_comment_count);
            likeCountText = findViewById(R.id.tv_like_count);
        }

        @Override
        public void onBindView(int position) {
            final TopicContent topicContent = getItem(position);
            // A null item returns before touching any view, so the card keeps whatever the
            // previous bind of this holder put there.
            if (topicContent == null) {
                return;
            }
            GlideHelper.with(getContext()).load(topicContent.videoThumb).centerCrop()
                    .into(videoThumb);
            GlideHelper.with(getContext()).load(topicContent.avatar).circleCrop().into(avatarImage);
            // Car info shows only when a car name exists. The car picture inside it also needs its
            // own image address, so a name with no picture shows the text alone.
            if (TextUtils.isEmpty(topicContent.userCarName)) {
                carInfoLayout.setVisibility(View.GONE);
            } else {
                carInfoLayout.setVisibility(View.VISIBLE);
                carNameText.setText(topicContent.userCarName);
                if (TextUtils.isEmpty(topicContent.userCar)) {
                    carImage.setVisibility(View.GONE);
                } else {
                    carImage.setVisibility(View.VISIBLE);
                    GlideHelper.with(getContext()).load(topicContent.userCar).into(carImage);
                }
            }
            AppUtils.setTopicText(topicContent.topicName, topicContent.topicId, topicContent.content,
                    contentText);
            nameText.setText(topicContent.nickname);
            timeText.setText(AppUtils.formatRelativeTime(topicContent.createTime));
            commentCountText.setText(AppUtils.formatCount(topicContent.commentNum));
            likeCountText.setText(AppUtils.formatCount(topicContent.likeNum));
            // The follow label is hidden once the viewer follows the author. followUser sets
            // isAttention and rebinds the list to make it disappear.
            if (topicContent.isAttention) {
                careText.setVisibility(View.GONE);
            } else {
                careText.setVisibility(View.VISIBLE);
            }
            updateLikeIcon(likeIcon, topicContent.isLike);
            // With an empty circleId the circle name is hidden. The listener below is still
            // attached, but a gone view receives no taps.
            if (TextUtils.isEmpty(topicContent.circleId)) {
                circleNameText.setVisibility(View.GONE);
            } else {
                circleNameText.setVisibility(View.VISIBLE);
                circleNameText.setText(topicContent.circleName);
            }
            // Listeners are set again on every bind so each lambda captures the item for this
            // position rather than the one the recycled holder showed before.
            circleNameText.setOnClickListener((v) -> {
                CircleDetailActivity.start(getContext(), topicContent.circleId);
            });
            // Tapping the card and tapping the comment area both open the video detail screen for
            // this post id.
            itemView.setOnClickListener((v) -> {
                VideoDetailActivity.start(getContext(), topicContent.id);
            });
            careText.setOnClickListener(view -> {
                followUser(topicContent);
            });

            shareLayout.setOnClickListener((v) -> {
                // Sharing needs a logged-in user. When requireLogin returns false the click ends
                // here and no dialog is built.
                if (!LoginManager.getInstance().requireLogin(getContext())) {
                    return;
                }
                // The dialog uses the circle name as its title and the post text as its
                // description, and the share link carries the post id. On an error the listener
                // shows the exception's message; success and cancel each show a fixed toast.
                new ShareDialog.ShareContentBuilder(getContext())
                        .setShareTitle(topicContent.circleName)
                        .setShareDescription(topicContent.content)
                        .setShareLogo(R.mipmap.launcher_ic)
                        .setShareUrl("https://www.community-share.example/community/detail?id=" + topicContent.id)
                        .setListener(new ShareSdk.ShareListener() {
                            @Override
                            public void onError(Platform platform, Throwable me) {
                                ToastUtils.show(me.getMessage());
                            }

                            @Override
                            public void onSucceed(Platform platform) {
                                ToastUtils.show("分享成功");
                            }

                            @Override
                            public void onCancel(Platform platform) {
                                ToastUtils.show("分享取消");
                            }
                        })
                        .show();
            });
            commentLayout.setOnClickListener((v) -> {
                VideoDetailActivity.start(getContext(), topicContent.id);
            });
            // toggleLike gets this holder's icon and count views so it can redraw them itself
            // after the request returns, without a rebind.
            likeLayout.setOnClickListener((v) -> {
                toggleLike(topicContent, likeIcon, likeCountText);
            });

            // The avatar opens the author's profile by userId, whatever kind of post the card
            // shows.
            avatarImage.setOnClickListener(v -> {
                PersonCenterActivity.start(getContext(), topicContent.userId);
            });
        }
    }

    /**
     * Card for community posts, used both with pictures and without them, and as the fallback for
     * unmatched view types. It shows up to three thumbnails in a row above the same author, circle
     * and action bar as the video card.
     */
    public class ImageViewHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {
        public LinearLayout imageLayout;
        public RCRelativeLayout imageRelativeLayout;
        public RCImageView image1;
        public RCImageView image2;
        public ImageView image3;
        public TextView photoNumberText;
        public TextView contentText;
        public ImageView avatarImage;
        public TextView nameText;
        public ImageView carImage;
        public LinearLayout carInfoLayout;
        public TextView carNameText;
        public TextView careText;
        public TextView circleNameText;
        public TextView timeText;
        public LinearLayout shareLayout;
        public LinearLayout commentLayout;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView commentCountText;
        public TextView likeCountText;
        public ImageViewHolder() {
            super(R.layout.dc_item_circle_content_image);
            imageLayout = findViewById(R.id.ll_image);
            imageRelativeLayout = findViewById(R.id.rl_image_3);
            image1 = findViewById(R.id.iv_image_1);
            image2 = findViewById(R.id.iv_image_2);
            image3 = findViewById(R.id.iv_image_3);
            photoNumberText = findViewById(R.id.tv_photo_number);
            contentText = findViewById(R.id.tv_content);
            avatarImage = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
            carImage = findViewById(R.id.iv_car);
            carInfoLayout = findViewById(R.id.ll_car_info);
            carNameText = findViewById(R.id.tv_car_name);
            careText = findViewById(R.id.tv_care);
            circleNameText = findViewById(R.id.tv_circle_name);
            timeText = findViewById(R.id.tv_time);
            shareLayout = findViewById(R.id.ll_share);
            commentLayout = findViewById(R.id.ll_comment);
            likeLayout = findViewById(R.id.ll_like);
            likeIcon = findViewById(R.id.iv_like);
            commentCountText = findViewById(R.id.tv_comment_count);
            likeCountText = findViewById(R.id.tv_like_count);
        }

        @Override
        public void onBindView(int position) {
            final TopicContent community = getItem(position);
            if (community == null) {
                return;
            }
            // A null or empty picture list hides the whole strip, which is how typeDefault items
            // reuse this layout.
            if (community.pictures == null || community.pictures.size() == 0) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                // With three or more pictures all three slots show and the inner corners are
                // squared. image2 loses all rounding, image1 its right corners and the third
                // slot's container its left corners, so the row reads as one block. Only the first
                // three pictures are loaded.
                if (community.pictures.size() > 2) {
                    image3.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image1.setVisibility(View.VISIBLE);
                    image2.setRadius(0);
                    image1.setTopRightRadius(0);
                    image1.setBottomRightRadius(0);
                    imageRelativeLayout.setTopLeftRadius(0);
                    imageRelativeLayout.setBottomLeftRadius(0);
                    // The label counts the pictures beyond the three shown. With 5 pictures it
                    // reads "+2"; with exactly 3 it is hidden.
                    photoNumberText.setText("+" + (community.pictures.size() - 3));
                    photoNumberText.setVisibility(community.pictures.size() > 3 ? View.VISIBLE : View.GONE);
                    GlideHelper.with(getContext()).load(community.pictures.get(2)).into(image3);
                    GlideHelper.with(getContext()).load(community.pictures.get(1)).into(image2);
                    GlideHelper.with(getContext()).load(community.pictures.get(0)).into(image1);
                } else {
                    // With exactly two pictures the third slot hides. image2 takes 5dp rounding on
                    // its right corners while the facing corners are squared. Its corners are set
                    // one by one because a three-picture bind of this holder may have zeroed them
                    // all.
                    image3.setVisibility(View.GONE);
                    if (community.pictures.size() > 1) {
                        image2.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        photoNumberText.setVisibility(View.GONE);
                        image1.setTopRightRadius(0);
                        image1.setBottomRightRadius(0);
                        image2.setTopLeftRadius(0);
                        image2.setBottomLeftRadius(0);
                        image2.setTopRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        image2.setBottomRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        GlideHelper.with(getContext()).load(community.pictures.get(1)).into(image2);
                        GlideHelper.with(getContext()).load(community.pictures.get(0)).into(image1);
                    } else {
                        // A single picture fills image1. setRadius rounds all four corners to 5dp,
                        // undoing right corners squared by an earlier bind with more pictures.
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.GONE);
                        photoNumberText.setVisibility(View.GONE);
                        image1.setRadius(AppUtils.dpToPx(getContext(), 5.0F));
                        GlideHelper.with(getContext()).load(community.pictures.get(0)).into(image1);
                    }
                }
            }
            // From here on the bind matches the video card, except that taps on the card open the
            // community page and not the video detail screen.
            GlideHelper.with(getContext()).load(community.avatar).circleCrop().into(avatarImage);
            if (TextUtils.isEmpty(community.userCarName)) {
                carInfoLayout.setVisibility(View.GONE);
            } else {
                carInfoLayout.setVisibility(View.VISIBLE);
                carNameText.setText(community.userCarName);
                if (TextUtils.isEmpty(community.userCar)) {
                    carImage.setVisibility(View.GONE);
                } else {
                    carImage.setVisibility(View.VISIBLE);
                    GlideHelper.with(getContext()).load(community.userCar).into(carImage);
                }
            }
            AppUtils.setTopicText(community.topicName, community.topicId, community.content, contentText);
            nameText.setText(community.nickname);
            timeText.setText(AppUtils.formatRelativeTime(community.createTime));
            commentCountText.setText(AppUtils.formatCount(community.commentNum));
            likeCountText.setText(AppUtils.formatCount(community.likeNum));
            if (community.isAttention) {
                careText.setVisibility(View.GONE);
            } else {
                careText.setVisibility(View.VISIBLE);
            }
            updateLikeIcon(likeIcon, community.isLike);
            if (TextUtils.isEmpty(community.circleId)) {
                circleNameText.setVisibility(View.GONE);
            } else {
                circleNameText.setVisibility(View.VISIBLE);
                circleNameText.setText(community.circleName);
            }
            circleNameText.setOnClickListener((v) -> {
                CircleDetailActivity.start(getContext(), community.circleId);
            });
            careText.setOnClickListener(view -> {
                followUser(community);
            });
            // The whole card and the comment area both open the community page and pass the full
            // TopicContent object, not only its id.
            itemView.setOnClickListener((v) -> {
                CommunityActivity.start(getContext(), community);
            });
            // Same login gate and share dialog as the video card, built from this post's circle
            // name, text and id.
            shareLayout.setOnClickListener((v) -> {
                if (!LoginManager.getInstance().requireLogin(getContext())) {
                    return;
                }
                new ShareDialog.ShareContentBuilder(getContext())
                        .setShareTitle(community.circleName)
                        .setShareDescription(community.content)
                        .setShareLogo(R.mipmap.launcher_ic)
                        .setShareUrl("https://www.community-share.example/community/detail?id=" + community.id)
                        .setListener(new ShareSdk.ShareListener() {
                            @Override
                            public void onError(Platform platform, Throwable me) {
                                ToastUtils.show(me.getMessage());
                            }

                            @Override
                            public void onSucceed(Platform platform) {
                                ToastUtils.show("分享成功");
                            }

                            @Override
                            public void onCancel(Platform platform) {
                                ToastUtils.show("分享取消");
                            }
                        })
                        .show();
            });
            commentLayout.setOnClickListener((v) -> {
                CommunityActivity.start(getContext(), community);
            });
            // Like taps update this holder's views through toggleLike, as on the video card.
            likeLayout.setOnClickListener((v) -> {
                toggleLike(community, likeIcon, likeCountText);
            });

            avatarImage.setOnClickListener(v -> {
                PersonCenterActivity.start(getContext(), community.userId);
            });
        }
    }

    /**
     * Card for question posts. It shows the author, optional car info and a preview of the first
     * reply, with no share, like or follow controls.
     */
    public class AskViewHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {
        public TextView contentText;
        public ImageView avatarImage;
        public LinearLayout carInfoLayout;
        public TextView nameText;
        public TextView commentCountText;
        public TextView carNameText;
        public ImageView carImage;
        public ImageView commentAvatar;
        public TextView commentNameText;
        public TextView commentText;
        public LinearLayout moreLayout;
        public LinearLayout replyLayout;
        public TextView timeText;
        public AskViewHolder() {
            super(R.layout.dc_item_topic_ask);
            contentText = findViewById(R.id.tv_content);
            avatarImage = findViewById(R.id.iv_avatar);
            carInfoLayout = findViewById(R.id.ll_car_info);
            nameText = findViewById(R.id.tv_name);
            commentCountText = findViewById(R.id.tv_comment_count);
            carNameText = findViewById(R.id.tv_car_name);
            carImage = findViewById(R.id.iv_car);
            commentAvatar = findViewById(R.id.iv_comment_avatar);
            commentNameText = findViewById(R.id.tv_comment_name);
            commentText = findViewById(R.id.tv_comment);
            moreLayout = findViewById(R.id.ll_more);
            replyLayout = findViewById(R.id.ll_reply);
            timeText = findViewById(R.id.tv_time);
        }

        @Override
        public void onBindView(int position) {
            final TopicContent community = getItem(position);
            // A null item leaves the previous bind's content in place.
            if (community == null) {
                return;
            }
            AppUtils.setTopicText(community.topicName, community.topicId, community.content, contentText);
            nameText.setText(community.nickname);
            if (TextUtils.isEmpty(community.userCarName)) {
                carInfoLayout.setVisibility(View.GONE);
            } else {
                carInfoLayout.setVisibility(View.VISIBLE);
                carNameText.setText(community.userCarName);
                if (TextUtils.isEmpty(community.userCar)) {
                    carImage.setVisibility(View.GONE);
                } else {
                    carImage.setVisibility(View.VISIBLE);
                    GlideHelper.with(getContext()).load(community.userCar).into(carImage);
                }
            }
            GlideHelper.with(getContext()).load(community.avatar).circleCrop().into(avatarImage);
            // Only the first comment is previewed. The count label uses commentNum, the total
            // stored on the item, not the list size, so a list holding one comment can show 7 when
            // commentNum is 7. An empty or null list hides the whole reply block.
            List<Comment> comments = community.commentList;
            if (comments != null && comments.size() > 0) {
                replyLayout.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext()).load(community.commentList.get(0).avatar).circleCrop()
                        .into(commentAvatar);
                commentText.setText(community.commentList.get(0).content);
                commentNameText.setText(community.commentList.get(0).nickname);
                commentCountText.setText("(共" + community.commentNum + "条建议)");
            } else {
                replyLayout.setVisibility(View.GONE);
            }
            timeText.setText(AppUtils.formatRelativeTime(community.createTime));
            // A tap on the card opens the community page; only the avatar has its own target, the
            // author's profile.
            itemView.setOnClickListener((v) -> {
                CommunityActivity.start(getContext(), community);
            });
            avatarImage.setOnClickListener(v -> {
                PersonCenterActivity.start(getContext(), community.userId);
            });
        }
    }

    /**
     * Picks the filled or empty like drawable. It is shared by both bind paths and by toggleLike
     * so the icon always matches isLike.
     */
    private void updateLikeIcon(ImageView likeIcon, boolean isLike) {
        if (isLike) {
            likeIcon.setImageResource(R.drawable.dc_like);
        } else {
            likeIcon.setImageResource(R.drawable.dc_unlike);
        }
    }

    /**
     * The same request is sent for liking and unliking and carries only the post id. The local
     * state is flipped only after a non-null successful response, so a failed call leaves icon and
     * count unchanged.
     */
    private void toggleLike(TopicContent community, ImageView likeIcon, TextView likeCountText) {
        EasyHttp.get((MyActivity) getContext()).api(new CommunityLikeRequest().setId(community.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {
                    @Override
                    public void onStart(Call call) {
                        // A progress dialog shows while the call runs, but only when the adapter's
                        // context is a MyActivity; onEnd hides it the same way.
                        if (getContext() instanceof MyActivity) {
                            ((MyActivity) getContext()).showDialog();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (getContext() instanceof MyActivity) {
                            ((MyActivity) getContext()).hideDialog();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result == null) {
                            return;
                        }
                        if (!result.isSuccess()) {
                            return;
                        }
                        // Example: isLike false with likeNum 12 becomes true with 13, and a second
                        // successful tap returns it to false with 12. The item is changed in
                        // place, so later binds of this position show the same state without a
                        // reload.
                        community.isLike = !community.isLike;
                        if (community.isLike) {
                            community.likeNum++;
                        } else {
                            community.likeNum--;
                        }
                        // The views passed in are updated directly rather than through a notify
                        // call, so only this card redraws.
                        likeCountText.setText(AppUtils.formatCount(community.likeNum));
                        updateLikeIcon(likeIcon, community.isLike);
                    }
                });
    }

    /**
     * Sends a follow request with the author's userId. There is no unfollow path here: success
     * only ever sets isAttention to true.
     */
    private void followUser(TopicContent community) {
        EasyHttp.post((MyActivity) getContext()).api(new UserAttentionRequest().setId(community.userId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {
                    @Override
                    public void onStart(Call call) {
                        if (getContext() instanceof MyActivity) {
                            ((MyActivity) getContext()).showDialog();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (getContext() instanceof MyActivity) {
                            ((MyActivity) getContext()).hideDialog();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<String> httpData) {
                        // A null or unsuccessful response marks nothing, so the button stays.
                        if (httpData == null || !httpData.isSuccess()) {
                            return;
                        }
                        // mark every item of the followed user as followed
                        for (TopicContent content : getData()) {
                            // A null userId on a list item is skipped, so that item's follow label
                            // stays as it was.
                            if (content.userId != null && content.userId.equals(community.userId)) {
                                content.isAttention = true;
                            }
                        }
                        // A full rebind is used because the author's other cards may sit at any
                        // position. Each rebind then hides their follow label through the
                        // isAttention check in onBindView.
                        notifyDataSetChanged();
                    }
                });
    }
}
