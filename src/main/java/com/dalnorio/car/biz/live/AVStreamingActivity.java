/*
 * Toggles the anchor's live screen between idle and live. The start button asks the server for a
 * live room, and on success showLiving switches the state text and button label and shows the
 * room's name and push address. The living flag, set only in showLiving, decides whether the next
 * toggle click starts or stops. Stopping only resets the display locally; no request is sent.
 * Another button opens the anchor centre, and the close button finishes the screen.
 */
package com.dalnorio.car.biz.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.anchor.AnchorCenterActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.live.LivingDetail;
import com.dalnorio.car.http.response.user.UserInfo;

import app.liveroom.request.LivePlay;
import app.login.LoginManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

/**
 * The anchor's streaming screen (stand-in for the push SDK): start asks the server for the live
 * room (LivePlay) and shows its title and push address with the "直播中" state; stop goes back.
 * 主播中心 opens the anchor centre.
 */
public class AVStreamingActivity extends MyActivity {

    public TextView stateText;

    public TextView infoText;

    public Button toggleButton;

    public Button anchorCenterButton;

    public Button closeButton;

    /**
     * True while the screen shows the live state; the toggle button reads it to choose between
     * startLive and the local stop.
     */
    public boolean living;

    public static void start(Context context) {
        Intent intent = new Intent(context, AVStreamingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.misc_activity_av_streaming;
    }

    @Override
    public void initView() {
        stateText = findViewById(R.id.tv_av_state);
        infoText = findViewById(R.id.tv_av_info);
        toggleButton = findViewById(R.id.btn_av_toggle);
        anchorCenterButton = findViewById(R.id.btn_av_anchor_center);
        closeButton = findViewById(R.id.btn_av_close);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (living) {
                    // Local stop: back to the idle texts with an empty info line.
                    showLiving(false, "");
                } else {
                    startLive();
                }
            }
        });
        anchorCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnchorCenterActivity.start(AVStreamingActivity.this);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void startLive() {
        UserInfo user = LoginManager.getInstance().getUserInfo();
        // The room is named after the logged-in user's nickname with the suffix "的直播间" and uses
        // the avatar as its picture; with no user both are empty strings. Passing the activity to
        // HttpCallback makes it the wrapped listener, so request failures end in
        // MyActivity.onFail's toast.
        EasyHttp.get(this)
                .api(new LivePlay()
                        .setName(user == null ? "" : user.nickname + "的直播间")
                        .setPicture(user == null ? "" : user.avatar))
                .request(new HttpCallback<HttpData<LivingDetail>>(this) {
                    @Override
                    public void onSucceed(HttpData<LivingDetail> bean) {
                        if (bean == null) {
                            return;
                        }
                        // Only a successful answer that carries a room switches to live, with the
                        // name and push URL on two lines; any other answer keeps the current state
                        // and toasts the server's message.
                        if (bean.isSuccess() && bean.getData() != null) {
                            LivingDetail room = bean.getData();
                            showLiving(true, room.name + "\n" + room.pushUrl);
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                });
    }

    private void showLiving(boolean living, String info) {
        this.living = living;
        // One flag drives all three views, so the state text, button label and info line always
        // change together.
        stateText.setText(living ? R.string.misc_live_state_living : R.string.misc_live_state_idle);
        toggleButton.setText(living ? R.string.misc_live_stop : R.string.misc_live_start);
        infoText.setText(info);
    }
}
