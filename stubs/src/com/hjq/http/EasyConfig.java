// Replacement for EasyHttp's EasyConfig (library not served): the default
// server and the global parameters sent with every request.
package com.hjq.http;

import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private final Map<String, String> params = new LinkedHashMap<>();
    private IRequestServer server;

    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    /** Sent with every request (e.g. accessToken). */
    public synchronized EasyConfig addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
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
