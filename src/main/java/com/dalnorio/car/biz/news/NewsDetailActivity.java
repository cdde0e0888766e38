/*
 * Shows one news article: it fetches the article by the id passed in the launch intent, renders
 * its header, HTML body, related and recommended cars, and a comment list, and lets the user
 * follow the author, like, favorite, comment and share. initView finds the views, wires adapters
 * and click handlers and registers for EventBus events; initData then installs the WebView clients
 * and starts the article and comment requests in parallel. The loaded Article is kept in a field
 * that every toggle and the share action read and mutate, so nothing in those actions runs before
 * the first successful load. A login event repeats both requests, and state changes of the page go
 * through HintHelper.
 */
package com.dalnorio.car.biz.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.comment.CommentDetailActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.car.http.response.news.Article;
import com.dalnorio.car.widget.BrowserView;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.umeng.Platform;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.event.LoginEvent;
import app.net.HttpCallback;
import app.image.glide.GlideHelper;
import app.net.comment.CommentListRequest;
import app.net.comment.CommentPublishRequest;
import app.net.news.AuthorAttentionRequest;
import app.net.news.NewsDetailRequest;
import app.net.news.NewsFavoriteRequest;
import app.net.news.NewsLikeRequest;
import app.car.home.CarRecommendAdapter;
import app.list.CarListAdapter;
import app.login.LoginManager;
import app.moment.comment.CommentAdapter;
import app.moment.comment.CommentInputDialogs.CommentInputDialog;
import app.moment.comment.CommentInputDialogs.InputListener;

import app.common.ui.AppUtils;
import app.core.main.ui.dialog.ShareDialog;
import app.core.share.ShareHelper;
import app.core.share.ShareSdk;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends MyActivity implements ActivityStateView {

    private TextView titleView;
    private RCImageView avatarView;
    private TextView userNameView;
    private TextView timeView;
    private TextView attentionView;
    private LinearLayout relationCarLayout;
    private LinearLayout recommendCarLayout;
    private WrapRecyclerView relationRecycler;
    private WrapRecyclerView recommendRecycler;
    private RecyclerView commentRecycler;
    private TextView inputView;
    private TextView likeView;
    private TextView collectionView;
    private TextView commentView;
    private ScrollView scrollView;
    private LinearLayout commentLayout;
    private BrowserView browserView;
    private ProgressBar browserProgress;

    private CarListAdapter relationAdapter;
    private CarRecommendAdapter recommendAdapter;
    private CommentAdapter commentAdapter;
    private HintLayout hintLayout;
    private HintLayout commentHintLayout;

    /**
     * Null until loadArticle gets a successful response with a non-null body; toggleFavorite,
     * toggleLike, toggleAttention and onRightClick all return early while it is null, and each
     * toggle flips one of its flags in place.
     */
    private Article article;
    /**
     * Read from the "newsId" extra in initData and reused as the id for the detail, comment list
     * and comment publish requests, and in the share link.
     */
    private String newsId;

    /**
     * Refuses to launch with a null or empty id, so the activity is only started with an id to
     * request; the extra key must match the one read in initData.
     */
    public static void start(Context context, String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The clients are installed before loadArticle runs, so the page-start, progress and
        // finish callbacks of the body loaded in bindArticle reach this activity's progress bar
        // and hint layout.
        browserView.setBrowserViewClient(new PageWebViewClient());
        browserView.setBrowserChromeClient(new ProgressChromeClient(this.browserView));

        newsId = getString("newsId");
        // Both requests start together and finish in any order; the article and the comments are
        // bound independently, so neither waits for the other.
        loadArticle();
        loadComments(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_news_detail;
    }

    @Override
    public void initView() {
        // initData and the callbacks below use these views, so every lookup here must happen
        // before any request is started.
        hintLayout = findViewById(R.id.hl_browser_hint);
        commentHintLayout = findViewById(R.id.hl_comment_hint);
        browserProgress = findViewById(R.id.pb_browser_progress);
        browserView = findViewById(R.id.wv_browser_view);
        titleView = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.iv_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        timeView = findViewById(R.id.tv_time);
        attentionView = findViewById(R.id.tv_attention);
        relationCarLayout = findViewById(R.id.ll_relation_car);
        recommendCarLayout = findViewById(R.id.ll_recommend_car);
        relationRecycler = findViewById(R.id.rv_relation_car);
        recommendRecycler = findViewById(R.id.rv_recommend);
        commentRecycler = findViewById(R.id.rv_comment);
        inputView = findViewById(R.id.tv_input);
        commentView = findViewById(R.id.tv_comment);
        likeView = findViewById(R.id.tv_like);
        collectionView = findViewById(R.id.tv_collection);
        scrollView = findViewById(R.id.scrollView);
        commentLayout = findViewById(R.id.ll_comment);

        relationAdapter = new CarListAdapter(this);
        recommendAdapter = new CarRecommendAdapter(this);
        commentAdapter = new CommentAdapter(this);

        // Registered here and unregistered in onDestroy, so onLogin is only delivered while this
        // activity exists.
        EventBus.getDefault().register(this);
        commentAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // getItem may yield null for the clicked position, in which case the click is
                // ignored instead of opening the comment detail.
                Comment comment = commentAdapter.getItem(position);
                if (comment == null) {
                    return;
                }
                CommentDetailActivity.start(getActivity(), comment, "");
            }
        });

        relationRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Recommended cars are laid out as a grid of three columns, while related cars and
        // comments use vertical lists.
        recommendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));

        relationRecycler.setAdapter(relationAdapter);
        recommendRecycler.setAdapter(recommendAdapter);
        commentRecycler.setAdapter(commentAdapter);

        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention();
            }
        });
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens unless requireLogin returns true, so a comment is only posted by a
                // user that passes the login check.
                if (!LoginManager.getInstance().requireLogin(getContext())) {
                    return;
                }
                CommentInputDialog dialog = new CommentInputDialog(getActivity())
                        .setListener(new InputListener() {
                            @Override
                            public void onInputConfirm(String content) {

                            }

                            @Override
                            public void onInputSubmit(String content) {
                                // Passing null for the reply id, reply user id and comment id
                                // publishes a top-level comment on the article rather than a
                                // reply.
                                postComment(content, null, null, null);
                            }
                        });
                dialog.show();
            }
        });
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the comment section by scrolling to its top offset; there is
                // no smooth scrolling.
                scrollView.scrollTo(0, commentLayout.getTop());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is handed on to ShareHelper so the share flow started from onRightClick can
        // receive results that come back through this activity.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the super call keeps EventBus from delivering login events to an
        // activity being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 监听登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Repeats both initial requests, replacing the bound article and resetting the comment
        // list to its first page, so the page shows what the server returns after login.
        loadArticle();
        loadComments(0);
    }

    /**
     * 分享
     */
    @Override
    public void onRightClick(View view) {
        // Sharing needs the loaded article for its title and picture, and also a user who passes
        // the login check.
        if (article == null) {
            return;
        }
        if (!LoginManager.getInstance().requireLogin(getContext())) {
            return;
        }
        // The share image is the first article picture, or an empty string when the picture list
        // is null or empty; the description is always empty.
        new ShareDialog.ShareContentBuilder(NewsDetailActivity.this)
                .setTitle(article.title)
                .setDescription("")
                .setImageUrl(article.pictures != null && !article.pictures.isEmpty() ? article.pictures.get(0) : "")
                .setUrl("https://www.news-app.example/news/detail?id=" + newsId)
                .setListener(new ShareSdk.ShareListener() {
                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        ToastUtils.show(throwable.getMessage());
                    }

                    @Override
                    public void onSucceed(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    private void loadArticle() {
        // A null response is ignored; a non-success response or a failure shows the retry hint,
        // whose click runs this same method again, so the user can retry until a load succeeds.
        EasyHttp.get(this)
                .api(new NewsDetailRequest().setId(newsId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Article>>(this) {
                    @Override
                    public void onSucceed(HttpData<Article> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            Article article = data.getData();
                            if (article != null) {
                                // The field is assigned before bindArticle because bindArticle
                                // reads the like and favorite flags through the field rather than
                                // its parameter; both then refer to the same object.
                                NewsDetailActivity.this.article = article;
                                bindArticle(article);
                            }
                        } else {
                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadArticle();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        showRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadArticle();
                            }
                        });
                    }
                });
    }

    /**
     * An index of 0 replaces the adapter's list and any other index appends to it. Only onSucceed
     * is overridden, and a non-success response leaves the list and hint as they are.
     */
    private void loadComments(int index) {
        EasyHttp.get(this)
                .api(new CommentListRequest().setPageIndex(0).setId(newsId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<List<Comment>>>(null) {

                    @Override
                    public void onSucceed(HttpData<List<Comment>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            List<Comment> comments = data.getData();
                            if (index == 0) {
                                commentAdapter.setData(comments);
                            } else {
                                commentAdapter.addData(comments);
                            }
                            // The empty-state hint is judged from the adapter's whole list after
                            // the merge, not from this response alone; the isShow checks keep it
                            // from being shown twice or hidden when it is not shown.
                            if (commentAdapter.getData() == null || commentAdapter.getData().isEmpty()) {
                                if (commentHintLayout.isShow()) {
                                    return;
                                }
                                commentHintLayout.show();
                                commentHintLayout.setIcon(R.drawable.dc_comment_empty);
                                commentHintLayout.setHint("快来评论第一条吧～");
                            } else {
                                if (commentHintLayout.isShow()) {
                                    commentHintLayout.hide();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The comment is attached to the article by sending newsId as the community id; the three
     * reply fields are forwarded unchanged, null for a top-level comment.
     */
    private void postComment(String content, String replyId, String replyUserId, String commentId) {
        EasyHttp.post(this)
                .api(new CommentPublishRequest().setContent(content).setCommunityId(newsId).setReplyUserId(replyUserId).setReplyId(replyId).setCommentId(commentId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // After a successful publish the comments are fetched again from index
                            // 0, which replaces the list rather than inserting the new comment
                            // locally; on a non-success response the server message is toasted.
                            ToastUtils.show("评论发布成功");
                            loadComments(0);
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * The favorite state is flipped locally only after the server reports success, so a failed
     * request leaves both the flag and the icon unchanged.
     */
    private void toggleFavorite() {
        if (article == null) {
            return;
        }
        EasyHttp.post((MyActivity) getContext())
                .api(new NewsFavoriteRequest().setId(article.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {

                    @Override
                    public void onStart(Call call) {
                        // A dialog is shown for the length of the request: onStart shows it and
                        // onEnd hides it.
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // Example: isFavorite is false, the request succeeds, the flag becomes
                            // true, and dc_collect replaces dc_uncollect; the same icons are used
                            // by bindArticle for the initial state.
                            article.isFavorite = !article.isFavorite;
                            if (article.isFavorite) {
                                Drawable drawable = getResources().getDrawable(R.drawable.dc_collect);
                                // setCompoundDrawables draws a drawable at the bounds it already
                                // has, so bounds are set to its minimum size first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                collectionView.setCompoundDrawables(drawable, null, null, null);
                                // 收藏

                            } else {
                                Drawable drawable = getResources().getDrawable(R.drawable.dc_uncollect);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                collectionView.setCompoundDrawables(drawable, null, null, null);
                                // 取消收藏
                            }
                        }
                    }
                });
    }

    /**
     * Works like toggleFavorite but sends the like request and flips isLike, showing dc_like when
     * it becomes true and dc_unlike when it becomes false.
     */
    private void toggleLike() {
        if (article == null) {
            return;
        }
        EasyHttp.post((MyActivity) getContext())
                .api(new NewsLikeRequest().setId(article.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // The new value comes from the local flag, not from the response body,
                            // so the icon follows the flag as it stood before this request.
                            article.isLike = !article.isLike;
                            if (article.isLike) {
                                Drawable drawable = getResources().getDrawable(R.drawable.dc_like);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                likeView.setCompoundDrawables(drawable, null, null, null);
                                // 点赞

                            } else {
                                Drawable drawable = getResources().getDrawable(R.drawable.dc_unlike);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                likeView.setCompoundDrawables(drawable, null, null, null);
                                // 取消点赞
                            }
                        }
                    }
                });
    }

    /**
     * Sends the follow request with the article's author id and flips isAttention locally only
     * when the server reports success.
     */
    private void toggleAttention() {
        if (article == null) {
            return;
        }
        EasyHttp.post((MyActivity) getContext())
                .api(new AuthorAttentionRequest().setId(article.authorId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            article.isAttention = !article.isAttention;
                            if (article.isAttention) {
                                // The view's selected state is the inverse of following: not
                                // selected with the followed label, selected with the follow
                                // label; bindArticle keeps the same pairing.
                                attentionView.setText("已关注");
                                attentionView.setSelected(false);
                            } else {
                                attentionView.setText("关注");
                                attentionView.setSelected(true);
                            }
                        }
                    }
                });
    }

    /**
     * Fills every part of the page from one article: header text and avatar, the follow, favorite
     * and like states, the HTML body, and the two car sections.
     */
    private void bindArticle(Article article) {
        titleView.setText(article.title);
        GlideHelper.with(this).load(article.authorAvatar).into(avatarView);
        userNameView.setText(article.authorName);
        // The creation time is shown through AppUtils.formatRelativeTime instead of being printed
        // as stored.
        timeView.setText(AppUtils.formatRelativeTime(article.createTime));
        // Uses the same selected-state and label pairing as toggleAttention, so both code paths
        // show following the same way.
        if (article.isAttention) {
            attentionView.setSelected(false);
            attentionView.setText("已关注");
        } else {
            attentionView.setSelected(true);
            attentionView.setText("关注");
        }

        // These icon choices match the ones applied in toggleFavorite and toggleLike, so a toggle
        // after binding switches between the same pair of drawables.
        if (this.article.isFavorite) {
            Drawable drawable = getResources().getDrawable(R.drawable.dc_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectionView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.dc_uncollect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectionView.setCompoundDrawables(drawable, null, null, null);
        }

        if (this.article.isLike) {
            Drawable drawable = getResources().getDrawable(R.drawable.dc_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.dc_unlike);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
        }

        // The article body is loaded as an HTML string, not a URL, so '#' and '%' in it stay text.
        // PageWebViewClient then hides the progress bar when the page finishes.
        browserView.loadDataWithBaseURL(null, article.content, "text/html", "UTF-8", null);
        // The related cars section is hidden when the list is null or empty, so an article without
        // related cars shows no empty header.
        List<CarModelBean> relationCars = article.relationList;
        if (relationCars != null && relationCars.size() > 0) {
            relationCarLayout.setVisibility(View.VISIBLE);
            relationAdapter.setData(article.relationList);
        } else {
            relationCarLayout.setVisibility(View.GONE);
        }
        // The recommended section follows the same rule: shown with data only when the list has at
        // least one car.
        List<CarModelBean> recommendCars = article.recommendList;
        if (recommendCars != null && recommendCars.size() > 0) {
            recommendCarLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setData(article.recommendList);
        } else {
            recommendCarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ties the body load to the page state: the progress bar shows when loading starts, and on
     * finish it is hidden and the content replaces any hint.
     */
    private class PageWebViewClient extends BrowserView.WebClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            browserProgress.setVisibility(View.GONE);
            showContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            browserProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The retry hint is queued through post instead of shown directly in the callback; its
            // click reloads the whole article, not only the body.
            post(new Runnable() {
                @Override
                public void run() {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadArticle();
                        }
                    });
                }
            });
        }
    }

    /**
     * Drives the progress bar from the WebView's load progress and ignores page titles.
     */
    private class ProgressChromeClient extends BrowserView.ChromeClient {

        public ProgressChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, which is fed straight into the progress bar.
            browserProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    }

    /**
     * Supplies hl_browser_hint as the hint layout for this activity; the state methods below each
     * pass the activity itself to HintHelper.
     */
    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void showHint(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener onClickListener) {
        HintHelper.showHint(this, drawableId, stringId, onClickListener);
    }

    @Override
    public void showHintWithIcon(Drawable icon, CharSequence hint, View.OnClickListener onClickListener) {
        HintHelper.showHintWithIcon(this, icon, hint, onClickListener);
    }

    /**
     * Used by loadArticle and PageWebViewClient when the article or its body fails; the listener
     * given is what runs when the retry is clicked.
     */
    @Override
    public void showRetry(View.OnClickListener onClickListener) {
        HintHelper.showRetry(this, onClickListener);
    }

    @Override
    public void showContent() {
        HintHelper.showContent(this);
    }

    @Override
    public void hideLoading() {
        HintHelper.hideLoading(this);
    }

    @Override
    public void showHintIcon(@RawRes int drawableId) {
        HintHelper.showHintIcon(this, drawableId);
    }

    @Override
    public void hideContent() {
        HintHelper.hideContent(this);
    }

}
