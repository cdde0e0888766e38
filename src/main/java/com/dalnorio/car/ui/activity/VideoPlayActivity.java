/*
 * Full-screen player for one video. start() packs a url or local path and a title into the launch
 * intent. initView finds the VideoView and attaches a system MediaController, and initData shows
 * the title and starts playing that path. Playback is paused when the screen pauses and stopped
 * when it is destroyed.
 */
package com.dalnorio.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

/**
 * Plays one video (url or local path) full screen with the system controls.
 */
public class VideoPlayActivity extends MyActivity {

    public VideoView videoView;

    public TextView titleText;

    /**
     * The extra keys "url" and "title" must match the keys initData reads back through getString.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.misc_activity_video_play;
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.vv_video_play);
        titleText = findViewById(R.id.tv_video_play_title);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initData() {
        titleText.setText(getString("title"));
        videoView.setVideoPath(getString("url"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
