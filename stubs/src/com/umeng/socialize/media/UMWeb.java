// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMWeb): a shared link with its title,
// description and thumbnail. The share stand-in hands it to no platform app, so nothing is kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
