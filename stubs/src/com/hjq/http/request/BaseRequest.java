// Replacement for EasyHttp's BaseRequest (library not served): server(..), api(..), then request(listener)
// sends the request with OkHttp, parses the answer with Gson into the listener's generic type and
// calls the listener back on the main thread.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dalnorio.car.http.model.HttpData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.exception.TokenException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRequest<R extends BaseRequest<R>> {

    // One default OkHttpClient serves all requests; EasyHttp uses the client handed to
    // EasyConfig.with instead.
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private IRequestServer server;
    private IRequestApi api;

    protected BaseRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public R server(IRequestServer server) {
        this.server = server;
        return (R) this;
    }

    public R api(IRequestApi api) {
        this.api = api;
        return (R) this;
    }

    protected abstract Request createRequest(String url, Map<String, String> params);

    /** Sends it and reports to the listener on the main thread. */
    public void request(OnHttpListener<?> listener) {
        final OnHttpListener l = listener;
        final Call call;
        try {
            IRequestServer s = server != null ? server : EasyConfig.getInstance().getServer();
            String host = s.getHost();
            String path = api.getApi();
            if (host.endsWith("/") && path.startsWith("/")) {
                path = path.substring(1);
            } else if (!host.endsWith("/") && !path.startsWith("/")) {
                path = "/" + path;
            }
            call = CLIENT.newCall(createRequest(host + path, params()));
        } catch (Exception e) {
            post(() -> l.onFail(e));
            return;
        }
        final Type type = findType(listener);
        post(() -> l.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(() -> {
                    l.onFail(e);
                    l.onEnd(call);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object data = null;
                Exception error = null;
                try (ResponseBody body = response.body()) {
                    JsonElement json = JsonParser.parseString(body.string());
                    JsonElement code = json.isJsonObject() ? ((JsonObject) json).get("retCode") : null;
                    // The 401 check and the Gson parse are fixed here, whereas EasyHttp hands the
                    // response to the IRequestHandler set in EasyConfig, which decides what
                    // succeeds and what becomes a TokenException.
                    if (code != null && !code.isJsonNull() && "401".equals(code.getAsString())) {
                        JsonElement msg = ((JsonObject) json).get("errorMsg");
                        error = new TokenException(msg == null || msg.isJsonNull() ? null : msg.getAsString());
                    } else {
                        data = GSON.fromJson(json, type);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Object d = data;
                final Exception e = error;
                post(() -> {
                    if (e != null) {
                        l.onFail(e);
                    } else {
                        l.onSucceed(d);
                    }
                    l.onEnd(call);
                });
            }
        });
    }

    /** Global parameters, then every non-null, non-static field of the api's class hierarchy. */
    private Map<String, String> params() throws IllegalAccessException {
        Map<String, String> params = EasyConfig.getInstance().getParams();
        params.values().removeIf(v -> v == null);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()) {
                    fields.add(f);
                }
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            Object value = f.get(api);
            if (value instanceof Collection) {
                StringBuilder sb = new StringBuilder();
                for (Object o : (Collection) value) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(o);
                }
                value = sb.toString();
            }
            if (value != null) {
                // The key is always the field name; EasyHttp's @HttpRename and @HttpIgnore
                // annotations are not honoured.
                params.put(f.getName(), String.valueOf(value));
            }
        }
        return params;
    }

    /**
     * T of the listener: the first concrete type argument (not Object) given to HttpCallback or OnHttpListener while walking up
     * from the listener's class; HttpData with a JsonElement data when there is none.
     */
    static Type findType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> candidates = new ArrayList<>();
            candidates.add(c.getGenericSuperclass());
            for (Type t : c.getGenericInterfaces()) {
                candidates.add(t);
            }
            for (Type t : candidates) {
                if (t instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) t;
                    Type arg = p.getActualTypeArguments()[0];
                    if ((p.getRawType() == HttpCallback.class || p.getRawType() == OnHttpListener.class)
                            && !(arg instanceof TypeVariable) && arg != Object.class) {
                        return arg;
                    }
                }
            }
        }
        return TypeToken.getParameterized(HttpData.class, JsonElement.class).getType();
    }

    /** Runs on the main thread (at once when already there) unless the owner is destroyed. */
    private void post(Runnable r) {
        Runnable guarded = () -> {
            // A destroyed owner only drops the callback and the call keeps running, while EasyHttp
            // cancels requests bound to a lifecycle once it is destroyed.
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                r.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            HANDLER.post(guarded);
        }
    }
}
