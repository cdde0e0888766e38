/*
 * Builds a dialog that lists the comments of one target id page by page and lets a logged-in user
 * post a new one. Showing the dialog and pulling to refresh both load page 0, which replaces the
 * adapter's data, while load-more requests the next page and appends it. The page field remembers
 * the last page that loaded. Posting goes through a separate input dialog, and a successful post
 * triggers a refresh rather than inserting the comment. setTargetId has to be called before show,
 * because the first load and every post read targetId.
 */
package app.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;
import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.login.LoginManager;
import app.moment.comment.CommentAdapter;
import app.moment.comment.CommentInputDialogs;
import app.net.comment.CommentListRequest;
import app.net.comment.CommentPublishRequest;
import app.common.ui.AppUtils;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.comment.CommentDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.car.widget.HintLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CommentDialogs {

    /**
     * The builder is also the refresh listener and the status view, so the refresh layout and the
     * hint calls both come back to this one object.
     */
    public static final class CommentDialog extends BaseDialog.Builder<CommentDialog>
            implements OnRefreshLoadMoreListener, ActivityStateView {

        public SmartRefreshLayout refreshLayout;
        public HintLayout hintLayout;
        public RecyclerView recyclerView;
        public CommentAdapter commentAdapter;
        /**
         * Index of the last page that loaded successfully. onLoadMore asks for page + 1, and a
         * failed request leaves the field unchanged, so the next load-more asks for the same page
         * again.
         */
        public int page;
        /**
         * Sent as the list request's id and as the publish request's community id; it stays null
         * until setTargetId is called.
         */
        public String targetId;
        public TextView inputView;

        public CommentDialog(Context context) {
            super(context);
            setContentView(R.layout.dc_dialog_comment_list);
            refreshLayout = findViewById(R.id.srl_refresh);
            hintLayout = findViewById(R.id.hl_status_hint);
            recyclerView = findViewById(R.id.rv_data);
            inputView = findViewById(R.id.tv_input);

            initRefresh();
            initRecyclerView();
            // Load the first page each time the dialog is shown
            addOnShowListener(new BaseDialog.OnShowListener() {
                @Override
                public void onShow(BaseDialog dialog) {
                    loadComments(0);
                }
            });
            inputView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input dialog opens only when requireLogin returns true; otherwise the
                    // click does nothing here.
                    if (LoginManager.getInstance().requireLogin(getContext())){
                        CommentInputDialogs.CommentInputDialog inputDialog =
                                new CommentInputDialogs.CommentInputDialog(getActivity())
                                        .setListener(new CommentInputDialogs.InputListener() {
                                            // Confirm does nothing; only submit leads to a post.
                                            @Override public void onInputConfirm(String content) { }
                                            @Override
                                            public void onInputSubmit(String content) {
                                                // Whitespace-only input is rejected with a toast and
                                                // no request is sent, so postComment never receives
                                                // blank text.
                                                if (TextUtils.isEmpty(content.trim())) {
                                                    ToastUtils.show("内容不能为空");
                                                    return;
                                                }
                                                postComment(content);
                                            }
                                        });
                        inputDialog.show();
                    }
                }
            });
        }

        private void initRefresh() {
            refreshLayout.setOnRefreshLoadMoreListener(this);
            // Pull-to-refresh is on from the start and manual load-more starts off. Auto load-more
            // is enabled so that, once load-more is switched on, reaching the bottom calls
            // onLoadMore without a pull.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(false);
        }

        private void initRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            commentAdapter = new CommentAdapter(getActivity());
            commentAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // A null item for the position is skipped; the detail screen gets the comment
                    // and an empty string.
                    Comment comment = commentAdapter.getItem(position);
                    if (comment == null) {
                        return;
                    }
                    CommentDetailActivity.start(getContext(), comment, "");
                }
            });
            recyclerView.setAdapter(commentAdapter);
        }

        @Override
        public HintLayout getHintLayout() {
            // Exposes hintLayout to the ActivityStateView calls showEmpty and showHint used in
            // loadComments.
            return hintLayout;
        }

        /**
         * Posts content against targetId. On success it calls refreshLayout.autoRefresh(), the same call the
         * retry hints use; the new comment is not added to the adapter here. A failure shows only
         * the server's or the exception's message.
         */
        private void postComment(String content) {
            EasyHttp.get(this)
                    .api(new CommentPublishRequest()
                            .setCommunityId(targetId)
                            .setContent(content))
                    .request(new HttpCallback<HttpData<String>>(null) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            if (result.isSuccess()) {
                                ToastUtils.show("发表成功");
                                refreshLayout.autoRefresh();
                            } else {
                                ToastUtils.show(result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        /**
         * Returns this for chaining. Call it before show so that the load fired by the show
         * listener uses the right id.
         */
        public CommentDialog setTargetId(String id) {
            targetId = id;
            return this;
        }

        private void loadComments(final int page) {
            EasyHttp.get(this)
                    .api(new CommentListRequest().setId(targetId).setPageIndex(page))
                    .request(new HttpCallback<HttpData<List<Comment>>>(null) {
                        @Override
                        public void onSucceed(HttpData<List<Comment>> result) {
                            if (result.isSuccess()) {
                                // page is stored only after a successful response. For example,
                                // with page 2 shown, load-more requests 3, and the field becomes 3
                                // only here. A refresh resets it to 0 the same way.
                                CommentDialog.this.page = page;
                                if (page == 0) {
                                    // Page 0 replaces the list, which is how a refresh after a new
                                    // post drops the old rows. Any other page is appended after
                                    // the existing rows.
                                    commentAdapter.setData(result.getData());
                                } else {
                                    commentAdapter.addData(result.getData());
                                }
                                AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), page);
                                // The empty check looks at the whole adapter, not at this
                                // response. An empty page 0 shows the empty state. An empty later
                                // page leaves the earlier rows on screen and only hides a hint
                                // that is still showing.
                                if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                                    showEmpty();
                                } else if (getHintLayout().isShow()) {
                                    getHintLayout().hide();
                                }
                            } else {
                                // A server-side failure ends the same way as an exception in
                                // onFail. The animation is finished for this page, and the retry
                                // hint appears only when nothing is listed yet, so a failed
                                // load-more keeps the current rows.
                                AppUtils.finishLoad(refreshLayout, page);
                                if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                                    showHint(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Retry goes through autoRefresh, which ends in
                                            // onRefresh and reloads page 0.
                                            refreshLayout.autoRefresh();
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            AppUtils.finishLoad(refreshLayout, page);
                            if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                                showHint(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    });
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Requests the page after the last successful one.
            loadComments(page + 1);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Starts over from page 0 so that the result replaces the list.
            loadComments(0);
        }
    }

}
