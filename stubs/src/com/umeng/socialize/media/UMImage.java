// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMImage): an image by URL or by
// drawable resource, the thumbnail of a shared link (kept by nothing, see UMWeb).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
