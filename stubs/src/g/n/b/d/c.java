// Replacement for EasyPhotos 2.x SelectCallback (obfuscated g.n.b.d.c): a(photos, paths, isOriginal) = onResult.
package g.n.b.d;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface c {

    void a(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
