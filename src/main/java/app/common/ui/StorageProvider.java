package app.common.ui;

import android.content.Context;

/**
 * Gives the app's one key-value store (token, user, allow_protocol, searchHistory,
 * video_play_setting), opened on first use with the application context.
 */
public final class StorageProvider {

    private static final StorageProvider INSTANCE = new StorageProvider();

    private static KeyValueStore store;
    private static Context storeContext;

    public static StorageProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so it works both as StorageProvider.getStorage() and getInstance().getStorage().
     */
    public static synchronized KeyValueStore getStorage() {
        Context context = AppHolder.getInstance().getContext();
        // Opened again only when the application changes (a new one per test run).
        if (store == null || storeContext != context) {
            store = new KeyValueStore(context.getSharedPreferences("storage", Context.MODE_PRIVATE));
            storeContext = context;
        }
        return store;
    }

    public KeyValueStore getMmkv() {
        return getStorage();
    }
}
