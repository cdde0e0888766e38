// Replacement for EasyHttp's OnHttpListener (library not served, obfuscated name kept):
// b = onStart, a(T) = onSucceed, a(Exception) = onFail, a(Call) = onEnd. All run on the main thread.
package g.m.c.j;

import okhttp3.Call;

public interface d_2<T> {

    void b(Call call);

    void a(T result);

    void a(Exception e);

    void a(Call call);
}
