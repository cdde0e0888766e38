// Replacement for EasyHttp's HttpCallback (library not served, obfuscated name kept): forwards
// every callback to the listener given to the constructor, when there is one.
package g.m.c.j;

import okhttp3.Call;

@SuppressWarnings({"rawtypes", "unchecked"})
public class a_2<T> implements d_2<T> {

    private final d_2 listener;

    public a_2(d_2 listener) {
        this.listener = listener;
    }

    @Override
    public void b(Call call) {
        if (listener != null) {
            listener.b(call);
        }
    }

    @Override
    public void a(T result) {
        if (listener != null) {
            listener.a((Object) result);
        }
    }

    @Override
    public void a(Exception e) {
        if (listener != null) {
            listener.a(e);
        }
    }

    @Override
    public void a(Call call) {
        if (listener != null) {
            listener.a(call);
        }
    }
}
