/*
 * Binds followed-user rows showing avatar, nickname, an optional introduction, fan count and
 * follow state, and lets the follow label on each row toggle that state on the server. onBindView
 * fills a UserViewHolder from the AttentionUser at its position and attaches a click listener that
 * passes that user and its label view to toggleAttention. toggleAttention posts the request and
 * shows the activity's dialog while it runs. On success it flips the model's isAttention flag and
 * rewrites the label to match.
 */
package app.ui.attention;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.AttentionUser;
import com.gcssloop.widget.RCImageView;

import app.base.BaseListAdapter;
import app.common.ui.AppUtils;
import app.net.HttpCallback;
import app.image.glide.GlideHelper;
import app.net.user.UserAttentionRequest;
import base.RecyclerAdapter;

import com.hjq.http.EasyHttp;
import okhttp3.Call;

public class AttentionUserAdapter extends BaseListAdapter<AttentionUser> {

    /**
     * Runs only when the adapter's context is a MyActivity, which serves as the request's
     * lifecycle owner and supplies the progress dialog; with any other context a tap does nothing.
     */
    private void toggleAttention(AttentionUser user , TextView v){
        if(getContext() instanceof MyActivity){

            EasyHttp.post((MyActivity) getContext()).api(new UserAttentionRequest().setId(user.id))
                    .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(new HttpCallback<>()) {
                        @Override
                        public void onStart(Call call) {
                            ((MyActivity)getContext()).showDialog();
                        }

                        @Override
                        public void onEnd(Call call) {
                            ((MyActivity)getContext()).hideDialog();
                        }

                        @Override
                        public void onSucceed(HttpData<String> stringHttpData) {
                            if(stringHttpData == null){
                                return;
                            }
                            if(stringHttpData.isSuccess()){
                                // XOR with true inverts the flag, so each successful request
                                // toggles between followed and not followed. The model is changed
                                // in place, so later rebinds show the same state. isMutual is left
                                // unchanged.
                                user.isAttention ^= true;

                                // Uses the same label rules as onBindView: the mutual text when
                                // followed and mutual, the followed text when followed only, and
                                // the follow text with the selected state when not followed.
                                if(user.isAttention){
                                    if(user.isMutual){
                                        v.setText("互相关注");
                                        v.setSelected(false);
                                    }else{
                                        v.setText("已关注");
                                        v.setSelected(false);
                                    }
                                }else{
                                    v.setText("关注");
                                    v.setSelected(true);
                                }

                            }
                        }
                    });
        }
    }

    public AttentionUserAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder();
    }

    public class UserViewHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder{

        public final RCImageView avatarView;
        public final TextView nameView;
        public final TextView descView;
        public final TextView fansView;

        public final View bottomLine;

        public final TextView attentionView;

        public UserViewHolder(){
            super(R.layout.dc_item_attention_user);
            avatarView = findViewById(R.id.iv_avatar);
            nameView = findViewById(R.id.tv_name);
            descView = findViewById(R.id.tv_desc);
            fansView = findViewById(R.id.tv_fans_number);

            attentionView = findViewById(R.id.tv_attention_state);
            bottomLine = findViewById(R.id.view_bottom_line);
        }

        @Override
        public void onBindView(int position) {

            final AttentionUser user = getItem(position);

            if(user == null){
                return;
            }

            GlideHelper.with(getContext()).load(user.avatarUrl).into(avatarView);

            nameView.setText(user.nickname);

            // Hides the introduction when it is null, empty or whitespace only, so a value of "  "
            // takes up no space.
            if(TextUtils.isEmpty(user.introduce) || TextUtils.isEmpty(user.introduce.trim())){
                descView.setVisibility(View.GONE);
            }else{
                descView.setText(user.introduce);
                descView.setVisibility(View.VISIBLE);
            }

            // The fan count passes through AppUtils.formatCount before the fans suffix is
            // appended.
            fansView.setText(AppUtils.formatCount(user.fans) + "个粉丝");

            // The divider is hidden under the last row only; the position is compared with the
            // item count at bind time.
            if(position == getItemCount()-1){
                bottomLine.setVisibility(View.GONE);
            }else{
                bottomLine.setVisibility(View.VISIBLE);
            }

            // Only the not-followed state sets selected to true; both followed states clear it.
            if(user.isAttention){
                if(user.isMutual){
                    attentionView.setText("互相关注");
                    attentionView.setSelected(false);
                }else{
                    attentionView.setText("已关注");
                    attentionView.setSelected(false);
                }
            }else{
                attentionView.setText("关注");
                attentionView.setSelected(true);
            }

            // The listener is replaced on every bind and captures this position's user, so a
            // recycled holder always toggles the user it currently shows.
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleAttention(user , attentionView);
                }
            });
        }
    }
}
