// Stand-in for the app's backend server: the in-memory data of the backend stand-in.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the in-memory data of {@link BackendServer}. Tables of JSON
 * objects seeded from stubs/server/seed.json (or the file named by the system property car.seed),
 * user-to-target relations (follow, like, favourite, subscribe, join, ...), login tokens, SMS codes
 * and uploaded files. Every seed string starting with "seed/" becomes a full URL under /files/.
 */
public class Store {

    public static final long HOUR = 3600_000L;

    final String base;
    final long loadTime = System.currentTimeMillis();
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, JsonObject> byId = new HashMap<>();
    /** kind -> "userId|targetId" -> time (ms), kept in insertion order. */
    final Map<String, LinkedHashMap<String, Long>> rel = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, Long> uploadTokens = new HashMap<>();
    JsonObject seed;
    private int seq = 1000;
    private final SecureRandom random = new SecureRandom();

    Store(String base) throws IOException {
        this.base = base;
        String path = System.getProperty("car.seed", "stubs/server/seed.json");
        seed = urls(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))).getAsJsonObject();
        for (String t : new String[]{"users", "brands", "series", "trims", "dealers", "news", "ads", "rooms", "circles", "topics",
                "posts", "comments", "banners", "topicBanners", "systemMessages", "userCars", "liveComments"}) {
            List<JsonObject> list = new ArrayList<>();
            if (seed.has(t)) {
                for (JsonElement e : seed.getAsJsonArray(t)) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("ago")) {
                        o.addProperty("createTime", loadTime - (long) (o.get("ago").getAsDouble() * HOUR));
                    }
                    if (o.has("notice")) {
                        o.addProperty("noticeTime", loadTime - o.get("notice").getAsLong() * HOUR);
                    }
                    list.add(o);
                    if (o.has("id")) {
                        byId.put(t + ":" + o.get("id").getAsString(), o);
                    }
                }
            }
            tables.put(t, list);
        }
        for (JsonObject c : all("liveComments")) {
            c.addProperty("id", newId(""));
            c.addProperty("createTime", loadTime - 10 * 60_000L);
        }
        for (JsonObject c : all("comments")) {
            if (!c.has("likeNum")) {
                c.addProperty("likeNum", 0);
            }
        }
        relations("follows", "follow");
        relations("joins", "join");
        relations("likes", "like");
        relations("favorites", "fav");
        relations("favSeries", "favSeries");
        relations("subscribes", "sub");
        for (JsonElement e : seed.getAsJsonArray("hotKeys")) {
            JsonArray a = e.getAsJsonArray();
            add("hotKeys", Routes.o("id", newId("k"), "name", a.get(0).getAsString(), "times", a.get(1).getAsInt(), "createTime", loadTime - 100 * HOUR, "updateTime", loadTime));
        }
    }

    private void relations(String seedKey, String kind) {
        if (!seed.has(seedKey)) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray(seedKey)) {
            JsonArray a = e.getAsJsonArray();
            put(kind, a.get(0).getAsString(), a.get(1).getAsString(), a.size() > 2 ? loadTime - (long) (a.get(2).getAsDouble() * HOUR) : loadTime - HOUR);
        }
    }

    /** Turns every "seed/..." string (and src="seed/... inside HTML) into a full URL. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(urls(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, urls(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("seed/")) {
                return new JsonPrimitive(url(s));
            }
            if (s.contains("\"seed/")) {
                return new JsonPrimitive(s.replace("\"seed/", "\"" + base + "files/seed/"));
            }
        }
        return e;
    }

    /** An object key becomes http://host:port/files/key; full URLs and empty values stay as they are. */
    public String url(String key) {
        if (key == null || key.isEmpty() || key.contains("://")) {
            return key;
        }
        return base + "files/" + (key.startsWith("/") ? key.substring(1) : key);
    }

    public synchronized String newId(String prefix) {
        return prefix + (++seq);
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JsonObject get(String table, String id) {
        return id == null ? null : byId.get(table + ":" + id);
    }

    public JsonObject add(String table, JsonObject o) {
        all(table).add(o);
        if (o.has("id")) {
            byId.put(table + ":" + o.get("id").getAsString(), o);
        }
        return o;
    }

    /** Removes a record, as its owner deleting it would. */
    public void delete(String table, String id) {
        all(table).remove(get(table, id));
        byId.remove(table + ":" + id);
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : all("users")) {
            if (mobile != null && mobile.equals(Routes.s(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new login token for the user (what the login endpoints answer). */
    public String tokenFor(String userId) {
        String t = randomHex(16);
        tokens.put(t, userId);
        return t;
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : get("users", tokens.get(token));
    }

    /** The SMS code last issued for this phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- relations: kind -> (user, target) -> time ----

    private LinkedHashMap<String, Long> kind(String kind) {
        return rel.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    public boolean has(String kind, String user, String target) {
        return user != null && kind(kind).containsKey(user + "|" + target);
    }

    public long time(String kind, String user, String target) {
        Long t = user == null ? null : kind(kind).get(user + "|" + target);
        return t == null ? 0 : t;
    }

    public void put(String kind, String user, String target, long time) {
        kind(kind).remove(user + "|" + target);
        kind(kind).put(user + "|" + target, time);
    }

    public void remove(String kind, String user, String target) {
        kind(kind).remove(user + "|" + target);
    }

    /** Switches the relation on or off; answers the new state. */
    public boolean toggle(String kind, String user, String target) {
        if (has(kind, user, target)) {
            remove(kind, user, target);
            return false;
        }
        put(kind, user, target, System.currentTimeMillis());
        return true;
    }

    /** Targets of the user, newest first. */
    public List<String> targets(String kind, String user) {
        List<String> out = new ArrayList<>();
        for (String k : kind(kind).keySet()) {
            if (k.startsWith(user + "|")) {
                out.add(0, k.substring(user.length() + 1));
            }
        }
        return out;
    }

    /** Users related to the target, newest first. */
    public List<String> sources(String kind, String target) {
        List<String> out = new ArrayList<>();
        for (String k : kind(kind).keySet()) {
            if (k.endsWith("|" + target)) {
                out.add(0, k.substring(0, k.length() - target.length() - 1));
            }
        }
        return out;
    }

    public int count(String kind, String target) {
        return sources(kind, target).size();
    }
}
