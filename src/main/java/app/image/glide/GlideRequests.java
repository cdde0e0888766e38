package app.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager that GlideHelper hands out (what Glide's annotation processor would generate
 * next to GlideOptions). Glide builds every RequestManager as one of these, see
 * com.bumptech.glide.GeneratedAppGlideModuleImpl. Callers use RequestManager's own members
 * (load(..) returning RequestBuilder<Drawable>, then into/centerCrop/circleCrop/...).
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
