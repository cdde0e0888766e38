/*
 * Opens the system image picker as soon as the screen starts and turns the result into local file
 * paths. start keeps the listener in a static field and the count limit in the intent.
 * onActivityResult takes the listener out, collects the picked uris, copies up to maxCount of them
 * into the cache dir and reports the paths, or calls onCancel when none were copied, then
 * finishes. The screen shows nothing of its own; it only hosts the picker.
 */
package com.dalnorio.car.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Picks images with the system picker and hands their local file paths (copies in the cache dir)
 * to the listener given to start(); the listener stays in-process in a static field.
 */
public class ImageSelectActivity extends MyActivity {

    private static final int REQUEST_PICK = 1;

    /**
     * Holds one listener at a time: a second start before a result replaces the first, and
     * onActivityResult clears it, so it is called at most once.
     */
    private static ImageSelectListener sListener;

    public int maxCount;

    public static void start(Activity activity, int maxCount, ImageSelectListener listener) {
        sListener = listener;
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("maxCount", maxCount);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, OnImageSelectListener listener) {
        // One-image variant.
        start(activity, 1, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.misc_activity_select;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        maxCount = getIntent().getIntExtra("maxCount", 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one image is allowed.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Taken and cleared before any work, so the listener is not kept once the pick is handled.
        ImageSelectListener listener = sListener;
        sListener = null;
        List<Uri> uris = getUris(data);
        ArrayList<String> paths = new ArrayList<>();
        // A cancelled or failed pick leaves paths empty, which ends in onCancel.
        if (resultCode == RESULT_OK) {
            for (Uri uri : uris) {
                // The limit counts copied files, so a uri whose copy fails does not use up a slot;
                // e.g. maxCount 2 with three picks where the first copy fails reports the second
                // and third.
                if (paths.size() >= maxCount) {
                    break;
                }
                // Every copy gets the .jpg suffix whatever the picked format.
                String path = copyToCache(this, uri, ".jpg");
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (listener != null) {
            if (paths.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onSelected(paths);
            }
        }
        // Finishes in every case, also when there is no listener.
        finish();
    }

    /** The picked uris: the clip data of a multiple pick, else the single data uri. */
    static List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        // A multiple pick returns clip data; a single pick may set only the data uri.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Copies the content of the uri into a new file in the cache dir; null on failure. */
    static String copyToCache(Context context, Uri uri, String suffix) {
        // nanoTime in the name keeps copies made in one loop from overwriting each other.
        File file = new File(context.getCacheDir(), "select_" + System.nanoTime() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    public interface ImageSelectListener {

        void onSelected(List<String> data);

        /**
         * Default no-op, so callers that only need the selection implement a single method.
         */
        default void onCancel() {
        }
    }

    /** The same listener under the name UserInfoActivity uses. */
    public interface OnImageSelectListener extends ImageSelectListener {
    }
}
