// Replacement for EasyHttp's EasyHttp (library not served, obfuscated name kept):
// c = get, d = post.
package g.m.c;

import androidx.lifecycle.LifecycleOwner;

public final class c {

    public static g.m.c.l.c c(LifecycleOwner owner) {
        return new g.m.c.l.c(owner);
    }

    public static g.m.c.l.d_2 d(LifecycleOwner owner) {
        return new g.m.c.l.d_2(owner);
    }
}
