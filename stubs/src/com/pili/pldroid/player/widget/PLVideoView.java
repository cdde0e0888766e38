// Stand-in for PLDroidPlayer's video view (com.pili.pldroid.player.widget.PLVideoView): decodes and draws
// nothing. It keeps the path; start() reports on the main thread "connected" (200) and "rendering
// start" (3) to the info listener, hides the cover view, and, for a source that is neither a live stream
// (option "live-streaming" = 1) nor looping, then reports completion.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.util.HashMap;

public class PLVideoView extends FrameLayout {

    private String videoPath;
    private boolean playing;
    private int starts;
    private boolean looping;
    private AVOptions options = new AVOptions();
    private View coverView;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    /**
     * This setter and the four after it drop their listener, so none of those listeners is ever
     * called here, unlike PLDroidPlayer, which calls them while it plays.
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }

    /**
     * Ignored here; PLDroidPlayer scales the shown video by this ratio.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Ignored here; PLDroidPlayer changes the playback speed.
     */
    public void setPlaySpeed(int speed) {
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        this.playing = false;
    }

    /**
     * Nothing is fetched or decoded: the events arrive on the next main-thread turn, and a
     * non-looping, non-live source completes at once, whereas PLDroidPlayer reports them as the
     * stream actually plays.
     */
    public void start() {
        if (videoPath == null || playing) {
            return;
        }
        playing = true;
        final int started = ++starts;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // skipped when paused, stopped or started again in the meantime
                if (!playing || started != starts) {
                    return;
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
                    onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                if (!looping && options.getInteger("live-streaming", 0) != 1) {
                    playing = false;
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        if (videoPath != null) {
            metadata.put("url", videoPath);
        }
        return metadata;
    }

    public String getResponseInfo() {
        return "";
    }

    /**
     * Always 0 here, unlike PLDroidPlayer, which reports the measured bitrate.
     */
    public long getVideoBitrate() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }
}
