/*
 * Supplies list rows for circle-square history entries. onCreateViewHolder builds a holder that
 * inflates the item layout and looks up its views once, and each onBindView reads the entry at its
 * position from the base list adapter and fills those views. Like and comment counts go through
 * AppUtils.formatCount with a fixed label appended, and the thumbnail and avatar images are loaded
 * asynchronously through GlideHelper.
 */
package app.circle.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.CircleSquareHistory;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import app.common.ui.AppUtils;

public class CircleSquareHistoryAdapter extends BaseListAdapter<CircleSquareHistory> {

    public CircleSquareHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CircleSquareHistoryHolder();
    }

    public class CircleSquareHistoryHolder extends RecyclerAdapter<ViewHolder>.ViewHolder {
        public TextView circleNameView;

        public ImageView thumbView;
        public TextView descView;

        public ImageView avatarView;
        public TextView nicknameView;
        public TextView likeCountView;
        public TextView commentCountView;

        /**
         * Views are looked up once here and reused on every later bind of this holder.
         */
        public CircleSquareHistoryHolder() {
            super(R.layout.dc_item_square_circle_history);

            circleNameView = findViewById(R.id.tv_circle_name);
            thumbView = findViewById(R.id.iv_image);
            descView = findViewById(R.id.tv_desc);
            avatarView = findViewById(R.id.iv_avatar);
            nicknameView = findViewById(R.id.tv_user_name);
            likeCountView = findViewById(R.id.tv_like_count);
            commentCountView = findViewById(R.id.tv_comment_count);
        }

        @Override
        public void onBindView(int position) {
            CircleSquareHistory history = getItem(position);

            // A null entry returns before any view is touched, so the holder keeps whatever it
            // showed before.
            if (history == null) {
                return;
            }

            circleNameView.setText(history.circleName);

            descView.setText(history.content);
            nicknameView.setText(history.nickname);
            likeCountView.setText(AppUtils.formatCount(history.likeNum) + "赞");
            commentCountView.setText(AppUtils.formatCount(history.commentNum) + "评论");

            // Both images load with the holder's context after the text fields have already been
            // set synchronously.
            GlideHelper.with(getContext()).load(history.thumb).into(thumbView);
            GlideHelper.with(getContext()).load(history.avatar).into(avatarView);
        }
    }
}
