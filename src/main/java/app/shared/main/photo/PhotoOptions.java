package app.shared.main.photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The image engine handed to the photo picker: loads pictures with Glide.
 */
public final class PhotoOptions {

    private PhotoOptions() {
    }

    public static com.huantansheng.easyphotos.engine.ImageEngine create() {
        return new com.huantansheng.easyphotos.engine.ImageEngine() {
            @Override
            public void loadPhoto(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };
    }
}
