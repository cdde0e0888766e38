/*
 * Shows one community post with its comment thread. The post arrives through the launch intent, is
 * drawn at once, and is then replaced by a fresh copy from the detail request. The `topic` field
 * is shared state: click handlers and the comment, follow and share actions all read it.
 * `initView` binds the views and wires the list and refresh control, and it must have run before
 * `initData` renders into them. Pull-to-refresh and login events reload both the post and the
 * first comment page, and load-more appends further pages tracked by `page`.
 */
package com.dalnorio.car.biz.moment.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.event.FollowEvent;
import app.event.LoginEvent;
import app.car.home.price.AskPriceDialogs;
import app.login.LoginManager;
import app.moment.comment.CommentAdapter;
import app.moment.comment.CommentInputDialogs;

import app.image.glide.GlideHelper;
import app.net.community.CommunityDetailRequest;
import app.net.comment.CommentListRequest;
import app.net.comment.CommentPublishRequest;
import app.net.circle.UserAttentionRequest;
import app.common.ui.AppUtils;
import app.core.main.ui.dialog.ShareDialog;
import app.core.share.ShareSdk;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.comment.CommentDetailActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.ui.activity.ImagePreviewActivity;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.umeng.Platform;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityActivity extends MyActivity implements OnRefreshLoadMoreListener, ActivityStateView {

    /**
     * Returns without doing anything when content is null, so a screen opened through this method
     * always has a topic. The topic travels as a Serializable extra under the key "content", the
     * same key `initData` reads back.
     */
    public static void start(Context context, TopicContent content) {
        if (content == null) return;
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    public ImageView avatarView;
    public TextView nicknameView;
    public ImageView userCarImageView;
    public TextView userCarNameView;
    public TextView careButton;
    public TextView contentView;
    public LinearLayout imageLayout;
    public RCImageView imageView1, imageView2;
    public ImageView imageView3;
    public RCRelativeLayout imageLayer3;
    public TextView photoCountView;
    public TextView timeView;
    public LinearLayout carInfoLayout, carPriceInfoLayout;
    public TextView carInfoTipsView, carNameView, carPriceView, askPriceView;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView commentList;
    public TextView inputView;
    public HintLayout statusHintLayout, commentHintLayout;
    public CommentAdapter commentAdapter;
    /**
     * Starts as the intent copy and is replaced whenever `loadTopic` gets non-null data. Every
     * request takes its id from here, so it must be set before any load runs.
     */
    public TopicContent topic;
    /**
     * Zero-based index of the last comment page that loaded successfully. Only success updates it.
     * If page 2 is loaded and page 3 fails, it stays 2, and the next load-more asks for page 3
     * again.
     */
    public int page = 0;

    /**
     * Runs once with the intent copy and again with each server copy, on the same views. Every
     * branch therefore sets visibility both ways, so a field that later turns empty hides what an
     * earlier render showed.
     */
    private void renderTopic(TopicContent topic) {
        GlideHelper.with(this).load(topic.avatar).circleCrop().into(avatarView);
        nicknameView.setText(topic.nickname);
        userCarNameView.setText(topic.userCarName);
        if (TextUtils.isEmpty(topic.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            AppUtils.setTopicText(topic.topicName, topic.topicId, topic.content, contentView);
        }
        timeView.setText(AppUtils.formatRelativeTime(topic.createTime));
        renderPictures(topic.pictures);
        renderCarSeries(topic);
        // Reads the `topic` field rather than the parameter. Both callers assign the field to this
        // same object first, so the two agree.
        updateAttentionButton();
        if (TextUtils.isEmpty(topic.userCar)) {
            userCarImageView.setVisibility(View.GONE);
        } else {
            userCarImageView.setVisibility(View.VISIBLE);
            GlideHelper.with(this).load(topic.userCar).circleCrop().into(userCarImageView);
        }
        // This block runs after the earlier avatar-car block and decides the final state of
        // userCarImageView. When a car name is present, the image is reloaded here without the
        // circle crop.
        if (TextUtils.isEmpty(topic.userCarName)) {
            carInfoLayout.setVisibility(View.GONE);
        } else {
            carInfoLayout.setVisibility(View.VISIBLE);
            userCarNameView.setText(topic.userCarName);
            if (TextUtils.isEmpty(topic.userCar)) {
                userCarImageView.setVisibility(View.GONE);
            } else {
                userCarImageView.setVisibility(View.VISIBLE);
                GlideHelper.with(getContext()).load(topic.userCar).into(userCarImageView);
            }
        }
    }

    /**
     * The price row and its tip appear only when the series id, name and price are all non-empty.
     * Otherwise both are hidden and nothing else is touched.
     */
    private void renderCarSeries(TopicContent topic) {
        if (TextUtils.isEmpty(topic.carSeriesId) || TextUtils.isEmpty(topic.carSeriesName) || TextUtils.isEmpty(topic.carSeriesPrice)) {
            carPriceInfoLayout.setVisibility(View.GONE);
            carInfoTipsView.setVisibility(View.GONE);
            return;
        }
        carPriceInfoLayout.setVisibility(View.VISIBLE);
        carInfoTipsView.setVisibility(View.VISIBLE);
        carNameView.setText(topic.carSeriesName);
        // The price string is used as is, with the suffix appended; for example "12.98" becomes
        // "12.98万起".
        carPriceView.setText(topic.carSeriesPrice + "万起");
        // Replaces the listener set in `initTopicViews`. It reads the `topic` field at click time,
        // not the parameter, so it follows whatever copy was loaded last.
        askPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommunityActivity.this.topic == null) return;
                new AskPriceDialogs.AskPriceDialog(getContext())
                        .setCarIds(CommunityActivity.this.topic.carSeriesId, "")
                        .show();
            }
        });
    }

    /**
     * One picture is shown as a single tile with all corners rounded, and two pictures as a pair.
     * With three or more, the first three are shown and the rest are counted on the overlay; for
     * example, 5 pictures show "+2" and 3 show no overlay.
     */
    private void renderPictures(List<String> pictures) {
        if (pictures == null || pictures.size() == 0) {
            imageLayout.setVisibility(View.GONE);
            return;
        }
        imageLayout.setVisibility(View.VISIBLE);
        // Three or more pictures form one strip: the middle tile loses all its corners, and the
        // outer tiles lose their inner corners.
        if (pictures.size() > 2) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            photoCountView.setText("+" + (pictures.size() - 3));
            photoCountView.setVisibility(pictures.size() > 3 ? View.VISIBLE : View.GONE);
            GlideHelper.with(this).load(pictures.get(2)).into(imageView3);
            GlideHelper.with(this).load(pictures.get(1)).into(imageView2);
            GlideHelper.with(this).load(pictures.get(0)).into(imageView1);
            imageView2.setRadius(0);
            imageView1.setTopRightRadius(0);
            imageView1.setBottomRightRadius(0);
            imageLayer3.setTopLeftRadius(0);
            imageLayer3.setBottomLeftRadius(0);
            return;
        }
        if (pictures.size() == 2) {
            imageView3.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            photoCountView.setVisibility(View.GONE);
            // Two pictures meet with square inner edges. Only the outer corners keep a 5 dp
            // radius, converted to pixels for the view.
            imageView1.setTopRightRadius(0);
            imageView1.setBottomRightRadius(0);
            imageView2.setTopLeftRadius(0);
            imageView2.setBottomLeftRadius(0);
            imageView2.setTopRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
            imageView2.setBottomRightRadius(AppUtils.dpToPx(getContext(), 5.0F));
            GlideHelper.with(this).load(pictures.get(1)).into(imageView2);
            GlideHelper.with(this).load(pictures.get(0)).into(imageView1);
            return;
        }
        if (pictures.size() == 1) {
            imageView3.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            photoCountView.setVisibility(View.GONE);
            // A single picture keeps all four corners rounded to 5 dp, converted to pixels.
            imageView1.setRadius(AppUtils.dpToPx(getContext(), 5.0F));
            GlideHelper.with(this).load(pictures.get(0)).into(imageView1);
        }
    }

    /**
     * Page 0 replaces the adapter's list and any other page appends to it. The `page` parameter
     * shadows the field, which is why the field is written through `CommunityActivity.this`.
     */
    private void loadComments(int page) {
        EasyHttp.get(this)
                .api(new CommentListRequest()
                        .setId(topic.id)
                        .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<Comment>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<Comment>> data) {
                        if (data.isSuccess()) {
                            CommunityActivity.this.page = page;
                            if (page == 0) {
                                commentAdapter.setData(data.getData());
                            } else {
                                commentAdapter.addData(data.getData());
                            }
                            // Receives the items of just the fetched page, not the merged list,
                            // together with the page index that was asked for.
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);
                            // The empty hint is decided from the adapter's whole list after the
                            // merge. So an empty later page leaves earlier comments visible with
                            // no hint. The `isShowing` checks avoid showing or hiding the hint
                            // twice.
                            if (commentAdapter.getData() == null || commentAdapter.getData().isEmpty()) {
                                if (!commentHintLayout.isShowing()) {
                                    commentHintLayout.show();
                                    commentHintLayout.setIcon(R.drawable.dc_comment_empty);
                                    commentHintLayout.setHint("快来评论第一条吧～");
                                }
                            } else {
                                if (commentHintLayout.isShowing()) {
                                    commentHintLayout.hide();
                                }
                            }
                        } else {
                            // A server-side error and a network failure are handled alike: a
                            // toast, then `finishLoad` ends the refresh or load-more indicator.
                            // The list and `page` are left as they were.
                            ToastUtils.show(data.getMessage());
                            AppUtils.finishLoad(refreshLayout, page);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        AppUtils.finishLoad(refreshLayout, page);
                    }
                });
    }

    /**
     * Successful non-null data replaces `topic` and redraws the header. Null data keeps the
     * current copy.
     */
    private void loadTopic() {
        EasyHttp.get(this)
                .api(new CommunityDetailRequest()
                        .setId(topic.id))
                .request(new HttpCallback<HttpData<TopicContent>>(this) {
                    @Override
                    public void onSucceed(HttpData<TopicContent> data) {
                        if (data.isSuccess()) {
                            if (data.getData() == null) {
                                return;
                            }
                            topic = data.getData();
                            renderTopic(data.getData());
                        } else {
                            ToastUtils.show(data.getMessage());
                            // The retry view is offered only when the status layout isn't already
                            // showing. Its button reruns just this request, not the comment list.
                            if (!getStatusLayout().isShowing()) {
                                showRetry(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadTopic();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        if (!getStatusLayout().isShowing()) {
                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadTopic();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Posts the text under the current topic id. On success it clears the draft in inputView and
     * reloads comments from page 0, which replaces the list. An error response keeps the draft so
     * it can be sent again.
     */
    private void sendComment(String content) {
        EasyHttp.post(this)
                .api(new CommentPublishRequest()
                        .setCommunityId(topic.id)
                        .setContent(content))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data.isSuccess()) {
                            inputView.setText("");
                            loadComments(0);
                            ToastUtils.show("评论成功");
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Binds the header views and their click handlers. Several handlers read `topic` when clicked,
     * so they act on the latest loaded copy.
     */
    private void initTopicViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_user_name);
        carInfoLayout = findViewById(R.id.ll_car_info);
        userCarImageView = findViewById(R.id.iv_user_car);
        userCarNameView = findViewById(R.id.tv_user_car_name);
        careButton = findViewById(R.id.tv_care);
        contentView = findViewById(R.id.tv_content);
        imageLayout = findViewById(R.id.ll_image);
        imageView1 = findViewById(R.id.iv_image_1);
        imageView2 = findViewById(R.id.iv_image_2);
        imageView3 = findViewById(R.id.iv_image_3);
        imageLayer3 = findViewById(R.id.rl_image_3);
        photoCountView = findViewById(R.id.tv_photo_number);
        timeView = findViewById(R.id.tv_time);
        carPriceInfoLayout = findViewById(R.id.ll_car_price_info);
        carInfoTipsView = findViewById(R.id.tv_car_info_tips);
        carNameView = findViewById(R.id.tv_car_name);
        carPriceView = findViewById(R.id.tv_car_price);
        askPriceView = findViewById(R.id.tv_ask_price);

        careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention();
            }
        });

        askPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic == null) return;
                new AskPriceDialogs.AskPriceDialog(getContext())
                        .setCarIds(topic.carSeriesId, "")
                        .show();
            }
        });

        // Each picture tile checks that the list reaches its own index, then opens the preview at
        // that index.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic == null || topic.pictures == null || topic.pictures.size() <= 0) return;
                ImagePreviewActivity.start(getContext(), topic.pictures, 0);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic == null || topic.pictures == null || topic.pictures.size() <= 1) return;
                ImagePreviewActivity.start(getContext(), topic.pictures, 1);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.pictures.size() <= 2) return;
                ImagePreviewActivity.start(getContext(), topic.pictures, 2);
            }
        });
    }

    /**
     * The selected state is the opposite of the follow state: the button is selected while the
     * user is not followed. The label and text colour switch with it.
     */
    private void updateAttentionButton() {
        if (topic.isAttention) {
            careButton.setText("已关注");
            careButton.setSelected(false);
            careButton.setTextColor(Color.parseColor("#999999"));
        } else {
            careButton.setText("关注");
            careButton.setSelected(true);
            careButton.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Sends the same request whether following or unfollowing. Nothing changes locally until the
     * server confirms. Then the flag is flipped locally rather than read from the reply, the
     * button is redrawn, and a FollowEvent with the new state is posted for any EventBus
     * subscriber.
     */
    private void toggleAttention() {
        EasyHttp.post(this)
                .api(new UserAttentionRequest().setId(topic.userId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data.isSuccess()) {
                            topic.isAttention = !topic.isAttention;
                            updateAttentionButton();
                            EventBus.getDefault().post(new FollowEvent(topic.userId, topic.isAttention));
                        }
                    }
                });
    }

    /**
     * This activity receives both the refresh and the load-more callbacks. Load-more starts
     * disabled, and auto load-more is set so that, once load-more is allowed, it fires on reaching
     * the end of the list.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * commentList must already be bound; `initView` finds it before calling this. Tapping a
     * comment opens its detail screen with the adapter item at that position.
     */
    private void initCommentList() {
        commentHintLayout = findViewById(R.id.hl_comment_hint);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new CommentAdapter(getContext());
        commentAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                CommentDetailActivity.start(getContext(), commentAdapter.getItem(position), "");
            }
        });
        commentList.setAdapter(commentAdapter);
    }

    // Pull to refresh: reload the topic and the first comment page
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadTopic();
        loadComments(0);
    }

    // Load more: fetch the next comment page
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Asks for the page after the last one that loaded; for example, after page 0 it requests
        // page 1.
        loadComments(page + 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_community;
    }

    /**
     * The order matters: refreshLayout and commentList are found before `initRefresh` and
     * `initCommentList` use them. The EventBus registration here is paired with the unregistration
     * in `onDestroy`.
     */
    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        commentList = findViewById(R.id.rv_comment);
        inputView = findViewById(R.id.tv_input);
        statusHintLayout = findViewById(R.id.hl_status_hint);
        initRefresh();
        initTopicViews();
        initCommentList();
        EventBus.getDefault().register(this);

        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting requires login. The dialog opens with the current draft. Confirming
                // only stores the text back in inputView as a draft. Submitting sends it, and the
                // draft is cleared only after a successful send.
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    new CommentInputDialogs.CommentInputDialog(getContext())
                            .setInput(inputView.getText().toString())
                            .setListener(new CommentInputDialogs.InputListener() {
                                @Override
                                public void onInputConfirm(String content) {
                                    inputView.setText(content);
                                }

                                @Override
                                public void onInputSubmit(String content) {
                                    sendComment(content);
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * `loadTopic` checks this layout before offering a retry, so it must return the view bound in
     * `initView`.
     */
    @Override
    public HintLayout getStatusLayout() {
        return statusHintLayout;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in `initView`, so login
        // events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because both loads end up touching views. After a login, it
     * refetches the first comment page and the post, so data loaded under the previous session is
     * replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        loadComments(0);
        loadTopic();
    }

    /**
     * Draws the intent copy at once so the header isn't blank. It then starts the comment and
     * detail requests together; either may finish first, since they update separate views. A null
     * topic from the intent would fail in `renderTopic`, and `start` never passes one.
     */
    @Override
    public void initData() {
        topic = (TopicContent) getIntent().getSerializableExtra("content");
        renderTopic(topic);
        loadComments(0);
        loadTopic();
    }

    /**
     * Sharing needs a topic and a logged-in user, and returns silently if either is missing. The
     * link is built from the topic id, the text from the post content, the title is empty and the
     * app icon is the image. Success, cancel and error each end in a toast.
     */
    @Override
    public void onRightClick(View v) {
        if (topic == null) return;
        if (!LoginManager.getInstance().requireLogin(getContext())) return;
        new ShareDialog.ShareContentBuilder(getActivity())
                .setContent(topic.content)
                .setTitle("")
                .setImage(R.mipmap.launcher_ic)
                .setUrl(String.format("https://www.carshare.example/community/detail?id=%s", topic.id))
                .setShareListener(new ShareSdk.ShareListener() {
                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        ToastUtils.show(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    // Status view actions delegate to the shared helper
    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void showLoadingAnim(@RawRes int id) {
        HintHelper.showLoadingAnim(this, id);
    }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }

    @Override
    public void showComplete() {
        HintHelper.showComplete(this);
    }

    @Override
    public void showLayout(@DrawableRes int icon, @StringRes int message, View.OnClickListener listener) {
        HintHelper.showLayout(this, icon, message, listener);
    }

    @Override
    public void showDrawableLayout(Drawable icon, CharSequence message, View.OnClickListener listener) {
        HintHelper.showDrawableLayout(this, icon, message, listener);
    }

    /**
     * `loadTopic` calls this with a listener that reruns the detail request.
     */
    @Override
    public void showRetry(View.OnClickListener listener) {
        HintHelper.showRetry(this, listener);
    }
}
