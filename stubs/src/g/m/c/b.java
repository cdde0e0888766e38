// Replacement for EasyHttp's EasyConfig (library not served, obfuscated name kept): the default
// server and the global parameters sent with every request.
package g.m.c;

import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b {

    private static final b INSTANCE = new b();

    private final Map<String, String> params = new LinkedHashMap<>();
    private IRequestServer server;

    /** getInstance */
    public static b k() {
        return INSTANCE;
    }

    /** addParam: sent with every request (e.g. accessToken). */
    public synchronized b a(String key, String value) {
        params.put(key, value);
        return this;
    }

    public b setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public IRequestServer getServer() {
        return server;
    }

    public synchronized Map<String, String> getParams() {
        return new LinkedHashMap<>(params);
    }
}
