package app.core.car.config;

/**
 * App build facts shown in the about screen.
 */
public final class AppInfo {

    private static final String VERSION_NAME = "1.0.0";

    private AppInfo() {
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
