/*
 * Binds each message to a row showing an unread marker, the sender's avatar loaded through
 * GlideHelper, the nickname, the description text and a relative creation time. There is a single
 * holder type, and it looks up its child views once, when it is constructed, then only refills
 * them in bind.
 */
package app.attention.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.user.UserMessage;
import com.gcssloop.widget.RCImageView;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;

public class AttentionMessageAdapter extends BaseListAdapter<UserMessage> {

    public AttentionMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttentionMessageHolder();
    }

    public class AttentionMessageHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder {

        /**
         * Field initializers run after the super constructor has received the row layout, so these
         * lookups happen once per holder and each bind reuses them.
         */
        public View dotView = findViewById(R.id.view_dot);
        public RCImageView avatarView = findViewById(R.id.iv_avatar);
        public TextView nicknameView = findViewById(R.id.tv_nickname);
        public TextView descView = findViewById(R.id.tv_desc);
        public TextView timeView = findViewById(R.id.tv_time);

        public AttentionMessageHolder() {
            super(R.layout.dc_item_message_attention);
        }

        @Override
        public void bind(int position) {
            UserMessage item = getItem(position);
            // Only the exact state "unread" shows the dot; any other value, including null, hides
            // it. INVISIBLE keeps the dot's space, so rows stay aligned either way.
            if ("unread".equals(item.state)) {
                dotView.setVisibility(View.VISIBLE);
            } else {
                dotView.setVisibility(View.INVISIBLE);
            }
            GlideHelper.with(getContext()).load(item.avatar).into(avatarView);
            nicknameView.setText(item.nickname);
            descView.setText(item.typeDes);
            timeView.setText(AppUtils.formatRelativeTime(item.createTime));
        }
    }
}
