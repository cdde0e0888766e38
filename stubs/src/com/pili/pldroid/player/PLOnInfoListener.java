// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnInfoListener): player events; 200 = connected, 3 = first video frame rendered.
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_CONNECTED = 200;

    void onInfo(int what, int extra);
}
