/*
 * Renders a comment thread in which each comment row embeds its own nested CommentAdapter for
 * replies, showing the author, text, relative time, like state and the replies delivered with it.
 * Binding fills the views from the Comment at that position, shows an expand row when more replies
 * exist than were delivered, and installs click handlers that capture that Comment. A like tap,
 * after a login check, goes to sendLike, which posts the request and, on success, flips the
 * Comment's like flag and count in place and updates the row's views.
 */
package app.moment.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.comment.CommentDetailActivity;
import com.dalnorio.car.biz.user.PersonCenterActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Comment;
import com.dalnorio.widget.layout.WrapRecyclerView;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.login.LoginManager;
import app.image.glide.GlideHelper;
import app.net.comment.CommentLikeRequest;
import app.common.ui.AppUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

public class CommentAdapter extends BaseListAdapter<Comment> {
    public CommentAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each call builds a fresh holder, which in turn builds its own reply adapter.
        return new CommentHolder();
    }

    public class CommentHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {

        public ImageView avatarView;

        public TextView nameView;
        public ImageView likeButton;
        public TextView likeCountView;
        public TextView commentView;
        public LinearLayout moreLayout;
        public TextView commentCountView;
        public TextView timeView;

        public WrapRecyclerView replyList;
        /**
         * Reply adapter owned by this holder; it is created once and refilled on each bind with
         * the current comment's replies.
         */
        public CommentAdapter replyAdapter;

        public CommentHolder() {
            super(R.layout.dc_item_comment);

            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            likeButton = findViewById(R.id.iv_like);
            likeCountView = findViewById(R.id.tv_like_count);
            commentView = findViewById(R.id.tv_comment);
            moreLayout = findViewById(R.id.ll_more);
            commentCountView = findViewById(R.id.tv_comment_count);
            timeView = findViewById(R.id.tv_time);

            replyList = findViewById(R.id.rv_comment);
            replyList.setLayoutManager(new LinearLayoutManager(getContext()));

            // The nested adapter uses the same row type, so each reply row builds its own reply
            // list and adapter as well.
            replyAdapter = new CommentAdapter(getContext());
            replyAdapter.setOnItemClickListener(new CommentItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // Tapping a reply opens CommentDetailActivity for that reply, passing an empty
                    // string as the third argument.
                    CommentDetailActivity.start(getContext(), replyAdapter.getItem(position), "");
                }
            });
            replyList.setAdapter(replyAdapter);
        }

        @Override
        public void onBindView(int position) {
            final Comment comment = getItem(position);

            if (comment == null) {
                return;
            }
            GlideHelper.with(getContext()).load(comment.avatar).circleCrop().into(avatarView);
            nameView.setText(comment.nickname);
            likeCountView.setText(String.valueOf(comment.likeNum));
            commentView.setText(comment.content);
            timeView.setText(AppUtils.formatRelativeTime(comment.createTime));

            // The expand row appears only when the server reports more replies than it included.
            // For example, commentNum 7 with two entries in commentList shows it with the count 7;
            // commentNum 2 with two entries, or a null list, hides it.
            if (comment.commentList != null && comment.commentNum > comment.commentList.size()) {
                moreLayout.setVisibility(View.VISIBLE);
                commentCountView.setText("——展开" + AppUtils.formatCount(comment.commentNum) + "条回复)");
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            if (comment.isLike) {
                likeButton.setImageResource(R.drawable.dc_like);
            } else {
                likeButton.setImageResource(R.drawable.dc_unlike);
            }

            // Listeners are set again on every bind so that a recycled row acts on the Comment it
            // now shows, not one it showed earlier.
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like request is sent only when requireLogin returns true.
                    if (LoginManager.getInstance().requireLogin(getContext())) {
                        sendLike(likeButton, likeCountView, comment);
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.start(getContext(), comment.userId);
                }
            });

            // Filling the nested adapter last shows this comment's replies beneath it.
            replyAdapter.setData(comment.commentList);
        }
    }

    /**
     * Does nothing unless the adapter's context is a MyActivity, because that activity serves as
     * the request owner and as the host of the progress dialog.
     */
    private void sendLike(ImageView likeButton, TextView likeCountView, Comment comment) {
        if (getContext() instanceof MyActivity) {
            // The request is built with only the comment id; the views and the Comment are
            // captured so the success handler can update them.
            EasyHttp.post((MyActivity) getContext()).api(new CommentLikeRequest()
                    .setId(comment.id))
                    .request(new HttpCallback<HttpData<String>>(null) {
                        @Override
                        public void onStart(Call call) {
                            // onStart shows the activity's dialog and onEnd hides it. Both re-check
                            // the context type.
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
                        public void onFail(Exception e) {
                            // Network or parse failures only show the exception message; the like
                            // state stays as it was.
                            ToastUtils.show(e.getMessage());
                        }

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            // A successful response flips the local state without reading the
                            // returned data. For example, isLike false with likeNum 5 becomes true
                            // with 6. A failed response or an exception leaves both unchanged.
                            if (!data.isSuccess()) {
                                // A response that is not successful shows the server's message and
                                // stops before any local change.
                                ToastUtils.show(data.getMessage());
                                return;
                            }
                            comment. isLike = !comment. isLike;
                            if (comment. isLike) {
                                likeButton.setImageResource(R.drawable.dc_like);
                                comment. likeNum ++;
                                likeCountView.setText(String.valueOf(comment. likeNum));
                            } else {
                                likeButton.setImageResource(R.drawable.dc_unlike);
                                comment. likeNum --;
                                likeCountView.setText(String.valueOf(comment. likeNum));
                            }
                        }
                    });
        }
    }
}
