/*
 * Opens the system content picker for a video as soon as the screen starts, copies the first
 * picked item into the cache as an .mp4 and reports it to the caller's listener. The listener is
 * passed through a static field that start() sets and onActivityResult reads once, after which the
 * screen closes. A cancelled pick, an empty result and a failed copy all end in onCancel instead
 * of onSelected.
 */
package com.dalnorio.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one video with the system picker and hands its local file path (a copy in the cache dir)
 * to the listener given to start(); the listener stays in-process in a static field.
 */
public class VideoSelectActivity extends MyActivity {

    private static final int REQUEST_PICK = 1;

    private static VideoSelectListener sListener;

    public static void start(Activity activity, VideoSelectListener listener) {
        sListener = listener;
        activity.startActivity(new Intent(activity, VideoSelectActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.misc_activity_select;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // The field is cleared before calling back, so a later result or another start() never
        // reaches this listener a second time.
        VideoSelectListener listener = sListener;
        sListener = null;
        List<VideoBean> videos = new ArrayList<>();
        List<Uri> uris = ImageSelectActivity.getUris(data);
        if (resultCode == RESULT_OK && !uris.isEmpty()) {
            // Only the first URI is used; a null path from the copy leaves the list empty, which
            // is reported as a cancel below.
            String path = ImageSelectActivity.copyToCache(this, uris.get(0), ".mp4");
            if (path != null) {
                videos.add(new VideoBean(path));
            }
        }
        if (listener != null) {
            if (videos.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onSelected(videos);
            }
        }
        finish();
    }

    public interface VideoSelectListener {

        void onSelected(List<VideoBean> data);

        default void onCancel() {
        }
    }

    public static class VideoBean {

        private final String path;

        public VideoBean(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
