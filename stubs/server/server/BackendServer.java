// Stand-in for the app's backend server and Qiniu's upload host: HTTP transport of the backend stand-in (test source root, not shipped).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (its /api/*, /auth/*.htm, /oauth/*, /file/* endpoints) and
 * for Qiniu's form upload host. Transport only: parses query, form and multipart
 * parameters, finds the user named by accessToken, dispatches to {@link Routes} and wraps the
 * answer as {"retCode":"0","errorMsg":..,"data":..}; serves uploaded files at /files/<key>.
 */
public class BackendServer {

    static final String ACCESS_KEY = "standin-ak";
    static final String SECRET_KEY = "standin-sk";
    static final String BUCKET = "dalnorio";

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private Routes routes;

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.store = new Store("http://127.0.0.1:" + s.http.getAddress().getPort() + "/");
        s.routes = new Routes(s.store);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7), ex.getRequestURI().getRawQuery());
                return;
            }
            Req r = parse(ex);
            if (path.equals("/")) {
                qiniuUpload(ex, r);
                return;
            }
            Routes.Handler h = routes.map.get(path);
            String code = "0";
            Object data = null;
            if (h == null) {
                code = "404";
                r.msg = "接口不存在";
            } else {
                try {
                    synchronized (store) {
                        r.user = store.userByToken(r.p.get("accessToken"));
                        data = h.run(r);
                    }
                } catch (Routes.ApiError e) {
                    code = e.code;
                    r.msg = e.getMessage();
                    data = null;
                }
            }
            JsonObject env = new JsonObject();
            env.addProperty("retCode", code);
            env.addProperty("errorMsg", r.msg);
            env.add("data", gson.toJsonTree(data));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"retCode\":\"500\",\"errorMsg\":\"服务器内部错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- parameters ----

    /** One request: parameters (query, form, multipart fields), uploaded parts, the user. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        JsonObject user;
        String msg = "成功";

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int page() {
            try {
                return Math.max(0, Integer.parseInt(s("pageIndex")));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String uid() {
            return user == null ? null : user.get("id").getAsString();
        }

        JsonObject me() {
            if (user == null) {
                throw new Routes.ApiError("401", "登录已过期，请重新登录");
            }
            return user;
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty() && !(r.p.containsKey(k) && v.isEmpty())) {
                r.p.put(k, v);
            }
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.put(name, data);
                    r.fileTypes.put(name, ctype);
                } else {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- Qiniu: upload token, form upload, stored files ----

    /** A Qiniu upload token: accessKey:urlsafeBase64(hmacSha1(encodedPolicy)):encodedPolicy. */
    static String uploadToken(Store st) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        String token = ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
        st.uploadTokens.put(token, System.currentTimeMillis() / 1000 + 3600);
        return token;
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's etag for files up to 4 MB: urlsafeBase64(0x16 + sha1(data)). */
    static String etag(byte[] data) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] out = new byte[21];
            out[0] = 0x16;
            System.arraycopy(sha, 0, out, 1, 20);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu form upload: multipart fields token, key, file; answers {"key","hash"} like Qiniu. */
    private void qiniuUpload(HttpExchange ex, Req r) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", store.randomHex(8));
        ex.getResponseHeaders().set("X-Log", "standin");
        JsonObject out = new JsonObject();
        int status = 200;
        String token = r.s("token");
        Long deadline;
        synchronized (store) {
            // A token passes here only if this server issued it and its deadline has not passed.
            // Unlike Qiniu, the signature is not checked, and the uploaded key is not matched
            // against the policy's scope.
            deadline = store.uploadTokens.get(token);
        }
        byte[] data = r.files.get("file");
        if (!ex.getRequestMethod().equals("POST")) {
            status = 405;
            out.addProperty("error", "only allow POST method");
        } else if (deadline == null) {
            status = 401;
            out.addProperty("error", "bad token");
        } else if (deadline < System.currentTimeMillis() / 1000) {
            status = 401;
            out.addProperty("error", "expired token");
        } else if (data == null) {
            status = 400;
            out.addProperty("error", "file is empty");
        } else {
            String hash = etag(data);
            String key = r.p.containsKey("key") ? r.p.get("key") : hash;
            synchronized (store) {
                store.files.put(key, data);
                store.fileTypes.put(key, r.fileTypes.get("file"));
            }
            out.addProperty("key", key);
            out.addProperty("hash", hash);
        }
        send(ex, status, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String key, String query) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(key);
            type = store.fileTypes.get(key);
        }
        // Any query starting with vframe gets a generated one-colour PNG, even when nothing is
        // stored under the key, whereas Qiniu's vframe extracts a frame from the stored video.
        // Keys under seed/ with no stored data also get a generated PNG rather than a 404.
        boolean frame = query != null && query.startsWith("vframe");
        if (data != null && !frame) {
            send(ex, 200, type == null || type.isEmpty() ? "application/octet-stream" : type, data);
        } else if (key.startsWith("seed/") || frame) {
            send(ex, 200, "image/png", png(key));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small one-colour PNG whose colour follows the key. */
    static byte[] png(String key) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
