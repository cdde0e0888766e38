// Replacement for EasyPhotos 2.x's AlbumBuilder (library not served): e(boolean) = one on/off album option
// (which one is not known). Starting opens the system image picker (ACTION_GET_CONTENT image/*) from a
// small headless fragment, copies the chosen image to a cache file and hands back its path.
package com.huantansheng.easyphotos.Builder;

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

import com.huantansheng.easyphotos.callback.SelectCallback;

public class AlbumBuilder {

    private static final String TAG = "easyphotos_picker";

    private final Activity activity;
    private boolean option;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlbumBuilder e(boolean option) {
        this.option = option;
        return this;
    }

    /**
     * Opens the system picker for a single image, so the callback gets at most one photo and
     * isOriginal is always false; EasyPhotos instead shows its own album screen.
     */
    public void start(SelectCallback callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 1);
    }

    public static class PickerFragment extends Fragment {

        SelectCallback callback;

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
            callback.onResult(photos, paths, false);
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
