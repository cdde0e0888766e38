// Replacement for EasyPhotos' ImageEngine (obfuscated g.n.b.e.a): how the album loads a picture into a view.
// The replacement picker hands the choice to the system picker, so it never calls this.
package g.n.b.e;

import android.content.Context;
import android.widget.ImageView;

public interface a {

    /**
     * loadPhoto
     */
    void a(Context context, String path, ImageView imageView);
}
