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

    public static g.n.b.e.a create() {
        return new g.n.b.e.a() {
            @Override
            public void a(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };
    }
}
