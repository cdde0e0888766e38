package app.core.main.util;

import android.os.SystemClock;

/**
 * Back-to-leave check of the main screen: true only for the second back press within two seconds.
 */
public final class ActivityStack {

    private static long lastTime;

    public static boolean canMoveToBack() {
        long now = SystemClock.uptimeMillis();
        boolean second = lastTime != 0 && now - lastTime < 2000;
        lastTime = second ? 0 : now;
        return second;
    }
}
