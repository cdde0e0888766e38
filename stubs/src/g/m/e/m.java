// Replacement for ToastUtils (com.hjq.toast, library not served, obfuscated name kept):
// init(Application) once from the Application, then a(text) = show.
package g.m.e;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class m {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** show */
    public static void a(CharSequence text) {
        if (application == null || text == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
