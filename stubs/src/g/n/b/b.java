// Replacement for EasyPhotos 2.x (EasyPhotos + AlbumBuilder, obfuscated g.n.b.b): b.a(activity, showCamera,
// engine) = createAlbum, e(boolean) = one on/off album option, a(callback) = start. Starting opens the
// system image picker (ACTION_GET_CONTENT image/*) from a small headless fragment, copies the chosen image
// to a cache file and hands back its path.
package g.n.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import g.n.b.d.c;

public class b {

    private static final String TAG = "easyphotos_picker";

    private final Activity activity;
    private boolean option;

    private b(Activity activity) {
        this.activity = activity;
    }

    /**
     * createAlbum; the camera option and the engine are not needed by the system picker.
     */
    public static b a(Activity activity, boolean showCamera, g.n.b.e.a imageEngine) {
        return new b(activity);
    }

    public b e(boolean option) {
        this.option = option;
        return this;
    }

    /**
     * start
     */
    public void a(c callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 1);
    }

    public static class PickerFragment extends Fragment {

        c callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || callback == null) {
                return;
            }
            String path = toPath(data.getData());
            if (path == null) {
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(path));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            callback.a(photos, paths, false);
        }

        private String toPath(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File file = new File(getActivity().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
