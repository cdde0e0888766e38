package com.dalnorio.car.biz.live.widget;

/**
 * Playback controller of the live screen; callers use only its speed listener type.
 */
public class MediaController {

    /** Slow, normal and fast playback speed chosen by the user */
    public interface OnPlaySpeedListener {
        void onSlowSpeed();

        void onNormalSpeed();

        void onFastSpeed();
    }
}
