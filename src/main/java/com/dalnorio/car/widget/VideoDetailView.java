/*
 * Player view built in code: a full-size PLVideoView with a back label drawn over its top-start
 * corner. setVideoSource loads a source without playing it, and start() plays it. The playing flag
 * records that the owner asked for playback that has not yet run to its end, so onResume only
 * restarts a video that was actually playing. Clicks on the back label come to this view, which
 * forwards them to the OnGoBackListener.
 */
package com.dalnorio.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Video player of the video detail screen: a PLVideoView with a back button (id widgets_video_back)
 * that calls the OnGoBackListener. The owner forwards onPause/onResume/onDestroy.
 */
public class VideoDetailView extends FrameLayout implements View.OnClickListener, PLOnCompletionListener {

    private final PLVideoView videoView;
    private OnGoBackListener onGoBackListener;
    /** The stand-in player has no gesture controls (seek, volume, brightness); kept for callers */
    private boolean gestureEnabled = true;
    /** Started and not yet completed, so onResume plays on */
    private boolean playing;

    public VideoDetailView(Context context) {
        this(context, null);
    }

    public VideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new PLVideoView(context);
        // Completion clears the playing flag, so a finished video is not restarted by the next
        // onResume.
        videoView.setOnCompletionListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView backView = new TextView(context);
        backView.setId(R.id.widgets_video_back);
        backView.setText(R.string.widgets_go_back);
        backView.setTextColor(Color.WHITE);
        // 12 dp in pixels; on a screen of density 2 this is 24 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(this);
        // Added after the video view, so it is drawn on top of it.
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setVideoSource(String source) {
        // A new source is not resumed by onResume until start() has been called for it.
        playing = false;
        videoView.setVideoPath(source);
    }

    public void start() {
        playing = true;
        videoView.start();
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setOnGoBackListener(OnGoBackListener listener) {
        onGoBackListener = listener;
    }

    public void onPause() {
        videoView.pause();
    }

    public void onResume() {
        if (playing) {
            videoView.start();
        }
    }

    public void onDestroy() {
        playing = false;
        videoView.stopPlayback();
    }

    @Override
    public void onClick(View view) {
        // The back label is the only view that sends its clicks here.
        if (onGoBackListener != null) {
            onGoBackListener.onGoBack(this);
        }
    }

    @Override
    public void onCompletion() {
        playing = false;
    }

    public interface OnGoBackListener {
        void onGoBack(VideoDetailView player);
    }
}
