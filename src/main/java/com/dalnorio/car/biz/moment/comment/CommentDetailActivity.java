/*
 * Shows one comment with a paged list of its replies, and lets a logged-in user reply to that
 * comment or to any reply in the list. initData reads the comment and innerId from the intent
 * extras that start writes, and then loadComments fetches page 0. A reply posted through
 * postComment reloads the list from page 0 when it succeeds. A LoginEvent also reloads it; that
 * event comes over EventBus, which initView registers and onDestroy unregisters. pageIndex holds
 * the last page that loaded, and onLoadMore asks for the next one.
 */
package com.dalnorio.car.biz.moment.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import base.RecyclerAdapter;
import app.login.LoginManager;
import app.moment.comment.CommentAdapter;
import app.moment.comment.CommentInputDialogs.CommentInputDialog;
import app.moment.comment.CommentInputDialogs.InputListener;

import app.event.LoginEvent;
import app.net.comment.CommentInnerListRequest;
import app.net.comment.CommentPublishRequest;
import app.common.ui.AppUtils;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论详情
 */
public class CommentDetailActivity extends MyActivity implements OnRefreshLoadMoreListener {

    public TitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView commentList;
    public TextView commentInput;

    public CommentAdapter adapter;
    /**
     * Last page that loaded successfully. Only a successful response in loadComments changes it,
     * so a failed load-more leaves it as it was and the next load-more asks for the same page
     * again.
     */
    public int pageIndex = 0;

    /**
     * The top-level comment, read from the "comment" extra. It is the reply target of the input
     * bar, and it supplies the comment and community ids for every request.
     */
    public Comment comment;
    /**
     * Read from the "innerId" extra, which start fills with parentSubCommentId, and sent as the
     * comment inner id when the list is fetched.
     */
    public String innerId;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_comment_detail;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.srl_refresh);
        commentList = findViewById(R.id.rv_comment);
        commentInput = findViewById(R.id.tv_comment);

        // Pull-to-refresh and load-more both start disabled here. The paging helpers in
        // loadComments run after each load.
        initRefreshLayout();
        EventBus.getDefault().register(this);

        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    // The input bar always replies to the top-level comment itself, not to an item
                    // in the list.
                    new CommentInputDialog(getContext()).setReplyTo(comment).setListener(new InputListener() {
                        @Override
                        public void onInputConfirm(String text) {
                        }

                        @Override
                        public void onInputSubmit(String text) {
                            postComment(comment, text);
                        }
                    }).show();
                }
            }
        });

        adapter = new CommentAdapter(getContext());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {

            @Override
            public void onItemClick(RecyclerView recyclerView, final View itemView, int position) {
                // The clicked reply becomes the reply target. postComment still takes the comment
                // and community ids from the top-level comment, and takes only the reply id and
                // user id from this item.
                final Comment item = adapter.getItem(position);
                // As on the input bar, the reply dialog opens only when requireLogin returns true.
                if (!LoginManager.getInstance().requireLogin(getContext())) {
                    return;
                }
                new CommentInputDialog(getContext()).setReplyTo(item).setListener(new InputListener() {
                    @Override
                    public void onInputConfirm(String text) {
                    }

                    @Override
                    public void onInputSubmit(String text) {
                        postComment(item, text);
                    }
                }).show();
            }
        });
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // comment must be non-null, because the next step reads its nickname. start returns
        // without launching when it is given a null comment.
        comment = (Comment) getIntent().getSerializableExtra("comment");
        innerId = getIntent().getStringExtra("innerId");

        commentInput.setText("回复 " + comment.nickname);

        // Page numbering starts at 0.
        loadComments(0);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void loadComments(final int page) {
        EasyHttp.get(this).api(new CommentInnerListRequest()
                .setCommunityId(comment == null ? "" : comment.communityId)
                .setCommentId(comment == null ? "" : comment.id)
                .setCommentInnerId(innerId)
                .setPageIndex(page)
        ).request(new HttpCallback<HttpData<List<Comment>>>(null) {
            @Override
            public void onSucceed(HttpData<List<Comment>> data) {
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    // Example: with pageIndex 2, load-more asks for page 3. If it succeeds,
                    // pageIndex becomes 3; if it fails, pageIndex stays 2.
                    CommentDetailActivity.this.pageIndex = page;
                    // Page 0 replaces the whole list: the first load, a refresh, a reload after
                    // posting, or a reload after login. Any later page is appended.
                    if (page == 0) {
                        adapter.setData(data.getData());
                    } else {
                        adapter.addData(data.getData());
                    }
                    AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);
                } else {
                    // A response that reports failure still ends the refresh or load-more state,
                    // so the layout does not stay in its loading state; the server message is
                    // shown as a toast.
                    AppUtils.finishLoad(refreshLayout, page);
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                // A network or parse failure ends the loading state for this page in the same way
                // and shows the exception message.
                AppUtils.finishLoad(refreshLayout, page);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadComments(0);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops login events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Logging in from a reply dialog raises this event, and the list is then fetched again
        // from page 0.
        loadComments(0);
    }

    /**
     * parentSubCommentId travels under the "innerId" key, and comment travels as a Serializable
     * extra that initData casts back. A null comment launches nothing.
     */
    public static void start(Context context, Comment comment, String parentSubCommentId) {
        if (comment == null) {
            return;
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("innerId", parentSubCommentId);
        context.startActivity(intent);
    }

    private void postComment(Comment replyComment, String text) {
        // Null or empty text is rejected with a toast before any request is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请先输入内容");
            return;
        }
        EasyHttp.post(this).api(new CommentPublishRequest()
                .setContent(text)
                .setCommentId(comment == null ? "" : comment.id)
                .setCommunityId(comment == null ? "" : comment.communityId)
                .setReplyId(replyComment == null ? "" : replyComment.id)
                .setReplyUserId(replyComment == null ? "" : replyComment.userId)
        ).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    // After a successful post the list reloads from page 0 so the new reply
                    // appears; this also resets pageIndex to 0.
                    loadComments(0);
                    ToastUtils.show("评论发布成功");
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one that loaded; see the paging example in
        // loadComments.
        loadComments(this.pageIndex + 1);
    }
}
