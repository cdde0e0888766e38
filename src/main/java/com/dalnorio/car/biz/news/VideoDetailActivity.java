/*
 * Shows one community post as a full-screen video page, starting from the id passed in by start,
 * loading the post and filling its views. initView finds the views, registers for EventBus and
 * wires every click handler. initData then calls loadTopic, which stores the response in
 * topicContent, draws it with refreshViews and starts the video. Every handler that depends on the
 * post does nothing while topicContent is still null. Like, follow and comment send their own
 * requests and, on success, change topicContent and the affected views in place. A login event
 * fetches the post again so the per-user flags are redrawn.
 */
package com.dalnorio.car.biz.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.moment.circle.CircleDetailActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.VideoDetailView;
import com.dalnorio.umeng.Platform;
import com.gcssloop.widget.RCImageView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.event.LoginEvent;
import app.image.glide.GlideHelper;
import app.net.community.CommunityDetailRequest;
import app.net.community.CommunityLikeRequest;
import app.net.comment.CommentPublishRequest;
import app.net.user.UserAttentionRequest;
import app.login.LoginManager;
import app.list.CommentDialogs;
import app.moment.comment.CommentInputDialogs;
import app.core.main.ui.dialog.ShareDialog;
import app.common.ui.AppUtils;
import g.app.car.util.NetworkUtils;
import app.common.ui.StorageProvider;
import app.core.share.ShareSdk;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailActivity extends MyActivity implements VideoDetailView.OnGoBackListener {

    /**
     * 携带的话题ID
     */
    public String topicId;

    /**
     * 话题内容
     */
    public TopicContent topicContent;

    /**
     * Player that owns the video lifecycle; the activity forwards pause, resume and destroy to it
     * and listens for its back action.
     */
    public VideoDetailView videoPlayView;

    public LinearLayout carModelLayout;
    /**
     * Shared container for the car-series and circle tags; refreshViews makes it visible when
     * either one is present.
     */
    public LinearLayout tagLayout;
    public ImageView carImage;
    public TextView carNameText;
    public TextView circleText;

    public TextView authorNameText;
    public TextView titleText;

    public RCImageView avatarImage;
    public ImageView addImage;

    public ImageView likeImage;
    public TextView likeNumText;

    public ImageView commentImage;
    public TextView commentNumText;

    public ImageView shareImage;

    public TextView commentInputText;

    /**
     * An empty or null id returns without launching anything, so the activity never starts without
     * a post id; the id travels as the "id" extra that initData reads back.
     */
    public static void start(Context context, String dynamicId) {
        if(TextUtils.isEmpty(dynamicId)) {
            return;
        }
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", dynamicId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_video_detail;
    }

    @Override
    public void initView() {
        this.videoPlayView = findViewById(R.id.pv_video_play_view);

        this.carModelLayout = findViewById(R.id.ll_car_model);
        this.tagLayout = findViewById(R.id.ll_tag);
        this.carImage = findViewById(R.id.iv_car);
        this.carNameText = findViewById(R.id.tv_car_name);
        this.circleText = findViewById(R.id.tv_circle);

        this.authorNameText = findViewById(R.id.tv_author_name);
        this.titleText = findViewById(R.id.tv_title);

        this.avatarImage = findViewById(R.id.iv_avatar);
        this.addImage = findViewById(R.id.iv_add);

        this.likeImage = findViewById(R.id.iv_like);
        this.likeNumText = findViewById(R.id.tv_like_num);

        this.commentImage = findViewById(R.id.iv_comment);
        this.commentNumText = findViewById(R.id.tv_comment_num);

        this.shareImage = findViewById(R.id.iv_share);

        this.commentInputText = findViewById(R.id.tv_comment_input);

        this.videoPlayView.setOnGoBackListener(this);
        // Turns off gesture handling in the player on this page.
        this.videoPlayView.setGestureEnabled(false);

        // Paired with the unregister in onDestroy, so onLogin below receives login events.
        EventBus.getDefault().register(this);

        this.carModelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicContent == null) {
                    return;
                }
                // Builds a minimal car model from the three series fields on the post, which is
                // enough for the car detail page to open; posts without a series id ignore the
                // tap.
                if(topicContent.carSeriesId != null) {
                    CarModelBean carModel = new CarModelBean();
                    carModel.id = topicContent.carSeriesId;
                    carModel.name = topicContent.carSeriesName;
                    carModel.thumb = topicContent.carSeriesThumb;
                    CarDetailActivity.start(getActivity(), carModel);
                }
            }
        });

        this.circleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicContent == null) {
                    return;
                }
                // A circle tag is only tappable when the post names a circle, matching
                // refreshViews, which hides circleText in the same case.
                if(!TextUtils.isEmpty(topicContent.circleId)) {
                    CircleDetailActivity.start(getContext(), topicContent.circleId);
                }
            }
        });

        this.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });

        this.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followAuthor();
            }
        });

        this.commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicContent == null) {
                    return;
                }
                // Opening the comment list needs no login, unlike the input box and share, which
                // both go through requireLogin first.
                CommentDialogs.CommentDialog dialog = new CommentDialogs.CommentDialog(getActivity());
                dialog.setTargetId(topicContent.id);
                dialog.show();
            }
        });

        this.commentInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicContent == null) {
                    return;
                }
                // Stops here when requireLogin returns false, so the input dialog only opens for a
                // logged-in user.
                if(!LoginManager.getInstance().requireLogin(VideoDetailActivity.this.getContext())) {
                    return;
                }
                new CommentInputDialogs.CommentInputDialog(VideoDetailActivity.this.getContext()).setListener(new CommentInputDialogs.InputListener() {
                    @Override
                    public void onInputSubmit(String comment) {
                        // Only a submitted comment is sent; the confirm callback below does
                        // nothing.
                        publishComment(comment);
                    }

                    @Override
                    public void onInputConfirm(String comment) {

                    }
                }).show();
            }
        });

        this.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topicContent == null) {
                    return;
                }
                if(!LoginManager.getInstance().requireLogin(VideoDetailActivity.this.getContext())) {
                    return;
                }
                // The share text is the post body and the link is built from the post id, so the
                // shared page points at this same post.
                new ShareDialog.ShareContentBuilder(getActivity())
                .text(topicContent.content)
                .title("")
                .icon(R.mipmap.launcher_ic)
                .url("https://www.videoapp.example/community/detail?id=" + topicContent.id)
                .setShareListener(new ShareSdk.ShareListener() {

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        // A failed share shows the exception message as a toast; success and
                        // cancel show fixed messages instead.
                        ToastUtils.show(t.getMessage());
                    }

                    @Override
                    public void onComplete(Platform platform) {
                        VideoDetailActivity.this.toast("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        VideoDetailActivity.this.toast("分享取消");
                    }
                })
                .show();
            }
        });
    }

    @Override
    public void initData() {
        // Reads the extra written by start; the same id is reused by onLogin to fetch the post
        // again.
        this.topicId = getString("id");
        loadTopic(this.topicId);
    }

    @Override
    public void onGoBack(VideoDetailView player) {
        // Routes the player's own back control through the normal back handling, so it behaves
        // like the system back key.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        //取消订阅
        EventBus.getDefault().unregister(this);

        // The EventBus subscription is removed first so a late login event cannot reach a
        // destroyed page, then the player is released before the superclass tears the activity
        // down.
        videoPlayView.onDestroy();
        super.onDestroy();
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Takes the superclass bar setup and adds hiding the bars, giving the video page a
        // full-screen layout.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Uses reloadTopic rather than loadTopic so only the views are redrawn with the logged-in
        // user's like and follow state, without resetting or restarting the video.
        reloadTopic(this.topicId);
    }

    @Override
    public void onPause() {
        // The player is paused before the superclass pause, and on resume it is resumed before the
        // superclass resume.
        videoPlayView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        videoPlayView.onResume();
        super.onResume();
    }

    /**
     * Draws every text, image and flag from topicContent and returns early while no post has
     * loaded. It is shared by the first load and the reload after login.
     */
    private void refreshViews() {
        if(this.topicContent == null) {
            return;
        }
        //显示车系
        if(TextUtils.isEmpty(this.topicContent.carSeriesName)) {
            this.carModelLayout.setVisibility(View.GONE);
        } else {
            // tagLayout is only ever set visible here and in the circle branch.
            this.tagLayout.setVisibility(View.VISIBLE);
            this.carModelLayout.setVisibility(View.VISIBLE);
            GlideHelper.with(this).load(this.topicContent.carSeriesThumb).into(this.carImage);
            this.carNameText.setText(this.topicContent.carSeriesName);
        }

        //显示圈子
        if(TextUtils.isEmpty(this.topicContent.circleId)) {
            this.circleText.setVisibility(View.GONE);
        } else {
            this.tagLayout.setVisibility(View.VISIBLE);
            this.circleText.setVisibility(View.VISIBLE);
            // The circle name gets a leading separator only when the car tag is shown beside it,
            // e.g. car "A" and circle "B" read "A" then "| B", while a lone circle reads just "B".
            if(this.carModelLayout.getVisibility() == View.VISIBLE) {
                this.circleText.setText("| " + this.topicContent.circleName);
            } else {
                this.circleText.setText(this.topicContent.circleName);
            }
        }

        this.authorNameText.setText(this.topicContent.nickname);
        this.titleText.setText(this.topicContent.content);

        // Counts go through AppUtils.formatCount both here and after a like toggle, so both places
        // show the same format.
        this.likeNumText.setText(AppUtils.formatCount(this.topicContent.likeNum));
        this.commentNumText.setText(AppUtils.formatCount(this.topicContent.commentNum));

        GlideHelper.with(this).load(this.topicContent.avatar).into(this.avatarImage);

        // The follow button disappears once the user follows the author, and followAuthor also
        // refuses to send a request in that state.
        if(this.topicContent.isAttention) {
            this.addImage.setVisibility(View.GONE);
        } else {
            this.addImage.setVisibility(View.VISIBLE);
        }
        if(this.topicContent.isLike) {
            this.likeImage.setImageResource(R.drawable.dc_video_like);
        } else {
            this.likeImage.setImageResource(R.drawable.dc_video_unlike);
        }
    }

    /**
     * The first load of the post. Views are filled before the video source is set, and autoplay
     * runs last, so playback only starts once the player has a source.
     */
    private void loadTopic(String topicId) {
        EasyHttp.get(this)
        .api(new CommunityDetailRequest()
        .setId(topicId))
        .request(new HttpCallback<HttpData<TopicContent>>(this) {

            @Override
            public void onSucceed(HttpData<TopicContent> data) {
                if(data.isSuccess()) {
                    topicContent = data.getData();

                    refreshViews();

                    videoPlayView.setVideoSource(topicContent.video);

                    autoPlayVideo();
                } else {
                    // A response that is not a success leaves topicContent null and shows the
                    // server message, so every handler keeps ignoring taps.
                    ToastUtils.show(data.getMessage());
                }
            }
        });
    }

    /**
     * Same request as loadTopic, but it only refreshes the views and leaves the player and its
     * source untouched.
     */
    private void reloadTopic(String topicId) {
        EasyHttp.get(this)
        .api(new CommunityDetailRequest()
        .setId(topicId))
        .request(new HttpCallback<HttpData<TopicContent>>(this) {

            @Override
            public void onSucceed(HttpData<TopicContent> data) {
                if(data.isSuccess()) {
                    topicContent = data.getData();
                    refreshViews();
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }
        });
    }

    private void autoPlayVideo() {
        //WIFI下自动播放，非WIFI时按设置决定是否播放
        if(NetworkUtils.getNetworkType(getContext()) == 1) {
            // This network type starts playback at once with no setting check.
            this.videoPlayView.start();
        } else {
            // On other networks the stored preference decides; it defaults to the WIFI-only value,
            // so playback starts only if the user has saved the any-network value.
            if("任何网络".equals(StorageProvider.getInstance().getMmkv().decodeString("video_play_setting", "仅WIFI"))) {
                this.videoPlayView.start();
            }
        }
    }

    /**
     * Local state changes only after the server reports success. For example, with likeNum 10 and
     * not liked, a successful call sets isLike true, shows the liked icon and sets likeNum to 11;
     * a second success goes back to 10.
     */
    private void toggleLike() {
        if(this.topicContent == null) {
            return;
        }
        EasyHttp.get(this)
        .api(new CommunityLikeRequest()
        .setId(topicContent.id))
        .request(new HttpCallback<HttpData<String>>(new app.net.HttpCallback<>()) {

            @Override
            public void onSucceed(HttpData<String> data) {
                if(data == null) {
                    return;
                }
                if(data.isSuccess()) {
                    // The flip follows the current local flag rather than a value returned by the
                    // server, so the icon and count stay consistent with each other.
                    topicContent.isLike = !topicContent.isLike;
                    if(topicContent.isLike) {
                        likeImage.setImageResource(R.drawable.dc_video_like);
                        topicContent.likeNum++;
                    } else {
                        likeImage.setImageResource(R.drawable.dc_video_unlike);
                        topicContent.likeNum--;
                    }
                    likeNumText.setText(AppUtils.formatCount(topicContent.likeNum));
                }
            }
        });
    }

    /**
     * Only runs while the author is not followed, so on success the flip below always turns
     * isAttention from false to true and hides the button.
     */
    private void followAuthor() {
        if(this.topicContent == null) {
            return;
        }
        if(this.topicContent.isAttention) {
            return;
        }
        EasyHttp.get(this)
        .api(new UserAttentionRequest()
        .setId(topicContent.userId))
        .request(new HttpCallback<HttpData<String>>(new app.net.HttpCallback<>()) {

            @Override
            public void onSucceed(HttpData<String> data) {
                if(data == null) {
                    return;
                }
                if(data.isSuccess()) {
                    topicContent.isAttention = !topicContent.isAttention;
                    if(topicContent.isAttention) {
                        addImage.setVisibility(View.GONE);
                    } else {
                        addImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Runs only from the input dialog, whose click handler has already checked topicContent for
     * null. On success it only shows a toast; commentNumText keeps its old value until the post is
     * loaded again.
     */
    private void publishComment(String comment) {
        EasyHttp.post(this)
        .api(new CommentPublishRequest()
        .setContent(comment)
        .setCommunityId(topicContent.id))
        .request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> data) {
                if(data == null) {
                    return;
                }
                if(data.isSuccess()) {
                    ToastUtils.show("评论发布成功");
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }
        });

    }
}
