package app.shared.main.photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine handed to the photo picker: loads pictures with Glide.
 */
public final class PhotoOptions {

    private PhotoOptions() {
    }

    public static ImageEngine create() {
        return new ImageEngine() {
            @Override
            public void loadPhoto(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };
    }
}
