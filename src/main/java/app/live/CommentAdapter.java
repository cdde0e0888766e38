/*
 * Renders live-room comments one per row: the nickname and its separator are tinted, and the
 * comment body follows in the view's default color.
 */
package app.live;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.Comment;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;

public class CommentAdapter extends BaseListAdapter<Comment> {

    public CommentAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder();
    }

    public class CommentViewHolder extends ViewHolder {

        public TextView commentText;

        public CommentViewHolder() {
            super(R.layout.dc_item_living_comment);
            commentText = findViewById(R.id.tv_comment);
        }

        @Override
        public void bindItem(int position) {
            Comment item = getItem(position);
            // A null item binds nothing, so the recycled holder keeps the text of the comment it
            // showed last.
            if (item == null) {
                return;
            }
            // head includes the full-width colon, so the span 0..head.length() tints the separator
            // as well; for nickname "Amy" the span covers indices 0 to 3 and the content starts at
            // 4. A null nickname becomes the text "null".
            String head = item.nickname + "：";
            SpannableStringBuilder builder = new SpannableStringBuilder(head + item.content);
            // 昵称部分着色
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#90D3E0")), 0, head.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentText.setText(builder);
        }
    }
}
