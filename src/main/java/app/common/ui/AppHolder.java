package app.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and the activities that are alive (tracked through lifecycle callbacks
 * registered by init), so the app can be left or its screens closed from anywhere.
 */
public final class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    private Application application;
    private final List<Activity> activities = new ArrayList<>();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        restartTask();
    }

    /**
     * Finishes every open activity except those of the given classes (e.g. the login screen just
     * started and the main screen under it).
     */
    public void restartTask(Class<?>... keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            boolean kept = false;
            for (Class<?> clazz : keep) {
                if (clazz == activity.getClass()) {
                    kept = true;
                }
            }
            if (!kept && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void switchTask(Class<?>... keep) {
        restartTask(keep);
    }
}
