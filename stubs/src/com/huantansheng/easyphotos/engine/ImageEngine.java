// Replacement for EasyPhotos' ImageEngine (library not served): how the album loads a picture into a view.
// The replacement picker hands the choice to the system picker, so it never calls this.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadPhoto(Context context, String path, ImageView imageView);
}
