// Stand-in for the app's backend server: the endpoints of the backend stand-in.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import server.BackendServer.Req;

/**
 * Stand-in for the app's backend: its endpoints as one dispatch table. Every
 * answer is built from the {@link Store} and the request; the models follow the Gson field names of
 * com.dalnorio.car.http.response.*.
 */
final class Routes {

    interface Handler {
        Object run(Req r);
    }

    /** A failed answer: retCode code with a Chinese errorMsg ("401" = login needed). */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int PAGE = 20;
    static final long DAY = 24 * Store.HOUR;

    final Store st;
    final Map<String, Handler> map = new HashMap<>();

    Routes(Store st) {
        this.st = st;
        // news
        map.put("/api/news/list", this::newsList);
        map.put("/api/news/detail", this::newsDetail);
        map.put("/api/news/like", this::newsLike);
        map.put("/api/news/favorite", this::favorite);
        map.put("/api/author/attention", this::attention);
        map.put("/api/news/search", r -> {
            return map(page(newest(filter("news", a -> has(a, "title", r.s("key")) || has(a, "content", r.s("key")))), r), a -> article(a, r, false));
        });
        // brands, series, trims
        map.put("/api/brand", r -> brandGroups(st.all("brands")));
        map.put("/api/brand/hot", this::brandHot);
        map.put("/api/brand/search", r -> brandGroups(filter("brands", b -> !filter("series", s -> s(s, "brandId").equals(s(b, "id")) && inPrice(s, r)).isEmpty())));
        map.put("/api/brand/carSeries", this::seriesList);
        map.put("/api/brand/carSeries/main", this::seriesMain);
        map.put("/api/brand/carSeries/type", this::trimList);
        map.put("/api/brand/carSeries/news", r -> map(newest(filter("news", a -> strs(a, "series").contains(series(r.s("id")).get("id").getAsString()))), a -> article(a, r, false)));
        map.put("/api/brand/carSeries/recommend", this::pkRecommend);
        map.put("/api/brand/carSeries/detail", this::trimDetails);
        map.put("/api/brand/carSeries/type/show", this::photos);
        map.put("/api/brand/carSeries/dealer", this::dealers);
        map.put("/api/brand/carSeries/ask_info", this::askInfo);
        map.put("/api/brand/carSeries/ask", this::ask);
        map.put("/api/brand/favorite/carSeries", r -> {
            JsonObject s = series(r.s("id"));
            boolean on = st.toggle("favSeries", r.me().get("id").getAsString(), s(s, "id"));
            return onOff(r, on, "关注成功", "已取消关注");
        });
        // live
        map.put("/api/liveroom/living", r -> map(page(rooms(null), r), x -> liveItem(x, r)));
        map.put("/api/liveroom/subscribe/list", r -> map(page(rooms(st.targets("sub", r.me().get("id").getAsString())), r), x -> liveItem(x, r)));
        map.put("/api/liveroom/detail", this::liveDetail);
        map.put("/api/liveroom/comment/list", this::liveComments);
        map.put("/api/liveroom/comment", this::liveComment);
        map.put("/api/liveroom/subscribe", r -> {
            JsonObject room = room(r.s("id"));
            return onOff(r, st.toggle("sub", r.me().get("id").getAsString(), s(room, "id")), "订阅成功", "已取消订阅");
        });
        map.put("/api/liveroom/play", this::livePlay);
        // community
        map.put("/api/community/main", this::communityMain);
        map.put("/api/community/list", this::postList);
        map.put("/api/community/detail", this::postDetail);
        map.put("/api/community/like", this::postLike);
        map.put("/api/community/pub", this::publish);
        map.put("/api/community/search", r -> {
            String type = r.s("type");
            return map(page(newest(filter("posts", p -> (type.isEmpty() || type.equals(s(p, "type"))) && has(p, "content", r.s("key")))), r), p -> post(p, r));
        });
        map.put("/api/community/circle/join", r -> r.user == null ? new ArrayList<>() : map(circlesOf(r.uid()), c -> circle(c, r)));
        map.put("/api/community/circle/list", this::circleList);
        map.put("/api/community/circle/detail", r -> {
            JsonObject c = circle(r.s("id"));
            if (r.user != null) {
                st.put("circleView", r.uid(), s(c, "id"), now());
            }
            return circle(c, r);
        });
        map.put("/api/community/circle/member", r -> {
            JsonObject c = circle(r.s("id"));
            List<String> ids = st.sources("join", s(c, "id"));
            ids.remove(s(c, "adminId"));
            return map(page(ids, r), this::circleUser);
        });
        map.put("/api/community/circle/add", this::circleAdd);
        map.put("/api/community/circle/quit", this::circleQuit);
        map.put("/api/community/circle/create", this::circleCreate);
        map.put("/api/community/topic/main", r -> o("banner", st.all("topicBanners")));
        map.put("/api/community/topic/list", r -> map(page(topics(), r), t -> topic(t)));
        map.put("/api/community/topic/detail", r -> {
            JsonObject t = topic(r.s("id"));
            t.addProperty("view", i(t, "view") + 1);
            return topic(t);
        });
        map.put("/api/community/comment/list", r -> map(page(newest(filter("comments", c -> s(c, "communityId").equals(r.s("id")) && s(c, "commentId").isEmpty())), r), c -> comment(c, r, true)));
        map.put("/api/community/comment/innerList", r -> map(page(replies(thread(r.s("commentId"))), r), c -> comment(c, r, false)));
        map.put("/api/community/comment", this::commentPublish);
        map.put("/api/community/comment/like", this::commentLike);
        map.put("/api/user/attention", this::attention);
        // search
        map.put("/api/search/hot", r -> sorted(st.all("hotKeys"), Comparator.comparingInt((JsonObject k) -> -i(k, "times"))).subList(0, Math.min(10, st.all("hotKeys").size())));
        map.put("/api/search/result_main", this::searchMain);
        // user
        map.put("/api/user/main", r -> userInfo(r.s("id").isEmpty() ? r.me() : user(r.s("id")), null));
        map.put("/api/user/detail", this::personInfo);
        map.put("/api/user/fans", r -> map(page(st.sources("follow", userId(r)), r), u -> attentionUser(u, r)));
        map.put("/api/user/follow", r -> map(page(st.targets("follow", userId(r)), r), u -> attentionUser(u, r)));
        map.put("/api/user/followCarSeries", r -> map(page(st.targets("favSeries", r.me().get("id").getAsString()), r), id -> {
            JsonObject s = seriesBean(st.get("series", id), r, false);
            return o("id", s.get("id"), "brandId", s.get("brandId"), "name", s.get("name"), "minPrice", s.get("minPrice"), "maxPrice", s.get("maxPrice"), "thumb", s.get("thumb"));
        }));
        map.put("/api/user/favorites", this::favorites);
        map.put("/api/user/footprint", this::footprints);
        map.put("/api/user/history/clear", r -> {
            String me = r.me().get("id").getAsString();
            for (String t : st.targets("footprint", me)) {
                st.remove("footprint", me, t);
            }
            r.msg = "已清空";
            return null;
        });
        map.put("/api/user/msg/notifications", this::notifications);
        map.put("/api/user/msg/system", this::systemMessages);
        map.put("/api/user/verify/anchor", this::verifyAnchor);
        map.put("/api/user/verify/car", this::verifyCar);
        map.put("/api/user/send_msg", this::sendMsg);
        // auth
        map.put("/auth/user_login.htm", this::login);
        map.put("/auth/user_reg.htm", this::register);
        map.put("/auth/find_pwd.htm", this::findPwd);
        map.put("/auth/other_login.htm", this::otherLogin);
        map.put("/auth/bind_mobile.htm", this::bindMobile);
        map.put("/auth/update_info.htm", this::updateInfo);
        map.put("/oauth/social_info.htm", r -> userInfo(r.me(), r.s("accessToken")));
        // files
        map.put("/file/get_upload_token.htm", r -> BackendServer.uploadToken(st));
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], j(kv[i + 1]));
        }
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return ((JsonElement) v).deepCopy();
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        JsonArray a = new JsonArray();
        for (Object x : (Collection<?>) v) {
            a.add(j(x));
        }
        return a;
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int i(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    static long l(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsLong();
    }

    static boolean b(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).getAsBoolean();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static boolean has(JsonObject o, String k, String key) {
        return !key.isEmpty() && s(o, k).toLowerCase().contains(key.toLowerCase());
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static ApiError fail(String msg) {
        return new ApiError("1", msg);
    }

    static <T> List<T> page(List<T> all, Req r) {
        int from = r.page() * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static <T, R> List<R> map(List<T> in, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : in) {
            out.add(f.apply(t));
        }
        return out;
    }

    List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.all(table)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> sorted(List<JsonObject> in, Comparator<JsonObject> c) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(c);
        return out;
    }

    static List<JsonObject> newest(List<JsonObject> in) {
        return sorted(in, Comparator.comparingLong((JsonObject x) -> -l(x, "createTime")));
    }

    JsonObject need(String table, String id, String msg) {
        JsonObject o = st.get(table, id);
        if (o == null) {
            throw fail(msg);
        }
        return o;
    }

    JsonObject user(String id) {
        return need("users", id, "用户不存在");
    }

    JsonObject series(String id) {
        return need("series", id, "车系不存在");
    }

    JsonObject room(String id) {
        return need("rooms", id, "直播间不存在");
    }

    JsonObject circle(String id) {
        return need("circles", id, "圈子不存在");
    }

    JsonObject topic(String id) {
        return need("topics", id, "话题不存在");
    }

    String userId(Req r) {
        return r.s("id").isEmpty() ? r.me().get("id").getAsString() : user(r.s("id")).get("id").getAsString();
    }

    static String onOff(Req r, boolean on, String onMsg, String offMsg) {
        r.msg = on ? onMsg : offMsg;
        return on ? "1" : "0";
    }

    static boolean phone(String s) {
        return s.matches("1\\d{10}");
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    void footprint(Req r, String type, String id) {
        if (r.user != null) {
            st.put("footprint", r.uid(), type + ":" + id, now());
        }
    }

    void notify(String to, String type, String from, String postId, String commentId, String des) {
        if (to == null || to.isEmpty() || to.equals(from)) {
            return;
        }
        st.add("notifications", o("id", st.newId("m"), "toUserId", to, "type", type, "typeDes", des, "sourceUserId", from,
                "communityId", postId, "commentId", commentId, "createTime", now(), "read", false));
    }

    void systemMessage(String userId, String title, String content) {
        st.add("systemMessages", o("id", st.newId("sm"), "userId", userId, "title", title, "content", content, "type", "message", "createTime", now()));
    }

    JsonObject userCar(String userId) {
        JsonObject car = null;
        for (JsonObject c : st.all("userCars")) {
            if (s(c, "userId").equals(userId)) {
                car = c;
            }
        }
        return car;
    }

    // ---------------------------------------------------------------- news

    Object newsList(Req r) {
        List<JsonObject> articles = page(newest(st.all("news")), r);
        JsonObject g = o("article", map(articles, a -> article(a, r, false)));
        if (articles.isEmpty()) {
            g.add("carSeriesList", new JsonArray());
            g.add("videoList", new JsonArray());
            return g;
        }
        int p = r.page();
        List<JsonObject> ads = st.all("ads");
        g.add("advertisement", ads.isEmpty() ? JsonNull.INSTANCE : ads.get(p % ads.size()));
        List<JsonObject> series = st.all("series");
        List<JsonObject> cars = new ArrayList<>();
        for (int k = 0; k < 3 && k < series.size(); k++) {
            cars.add(seriesBean(series.get((p * 3 + k) % series.size()), r, false));
        }
        g.add("carSeriesList", j(cars));
        List<JsonObject> videos = newest(filter("posts", x -> s(x, "type").equals("video")));
        List<JsonObject> items = new ArrayList<>();
        for (int k = 0; k < 3 && k < videos.size(); k++) {
            JsonObject v = videos.get((p * 3 + k) % videos.size());
            JsonObject u = st.get("users", s(v, "userId"));
            items.add(o("id", v.get("id"), "title", v.get("content"), "avatar", s(u, "avatar"), "nickname", s(u, "nickname"),
                    "preview", i(v, "viewNum"), "video", v.get("video"), "videoThumb", v.get("videoThumb")));
        }
        g.add("videoList", j(items));
        return g;
    }

    JsonObject article(JsonObject a, Req r, boolean full) {
        String id = s(a, "id");
        JsonObject au = st.get("users", s(a, "authorId"));
        JsonObject x = o("id", id, "title", a.get("title"), "commentNum", filter("comments", c -> s(c, "communityId").equals(id)).size(),
                "readCount", i(a, "readCount"), "likeNum", i(a, "likeNum"), "createTime", l(a, "createTime"), "updateTime", l(a, "createTime"),
                "authorId", s(a, "authorId"), "authorName", s(au, "nickname"), "authorAvatar", s(au, "avatar"),
                "isAttention", st.has("follow", r.uid(), s(a, "authorId")), "isLike", st.has("newsLike", r.uid(), id),
                "isFavorite", st.has("fav", r.uid(), id), "pictures", a.get("pictures"), "tag", a.get("tag"));
        if (full) {
            x.add("content", a.get("content"));
            List<String> rel = strs(a, "series");
            x.add("relationList", j(map(rel, sid -> seriesBean(st.get("series", sid), r, false))));
            List<JsonObject> rec = new ArrayList<>();
            for (JsonObject s : recommend(rel.isEmpty() ? null : st.get("series", rel.get(0)))) {
                if (!rel.contains(s(s, "id")) && rec.size() < 6) {
                    rec.add(seriesBean(s, r, false));
                }
            }
            x.add("recommendList", j(rec));
        }
        return x;
    }

    Object newsDetail(Req r) {
        JsonObject a = need("news", r.s("id"), "资讯不存在");
        a.addProperty("readCount", i(a, "readCount") + 1);
        footprint(r, "news", s(a, "id"));
        return article(a, r, true);
    }

    Object newsLike(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject a = need("news", r.s("id"), "资讯不存在");
        boolean on = st.toggle("newsLike", me, s(a, "id"));
        a.addProperty("likeNum", Math.max(0, i(a, "likeNum") + (on ? 1 : -1)));
        return onOff(r, on, "点赞成功", "已取消点赞");
    }

    /** Favourite toggle for an article or a (video) post. */
    Object favorite(Req r) {
        String me = r.me().get("id").getAsString();
        if (st.get("news", r.s("id")) == null && st.get("posts", r.s("id")) == null) {
            throw fail("内容不存在");
        }
        return onOff(r, st.toggle("fav", me, r.s("id")), "收藏成功", "已取消收藏");
    }

    /** Follow toggle (users and news authors). */
    Object attention(Req r) {
        String me = r.me().get("id").getAsString();
        String target = user(r.s("id")).get("id").getAsString();
        if (target.equals(me)) {
            throw fail("不能关注自己");
        }
        boolean on = st.toggle("follow", me, target);
        if (on) {
            notify(target, "attention", me, null, null, "关注了你");
        }
        return onOff(r, on, "关注成功", "已取消关注");
    }

    // ---------------------------------------------------------------- cars

    JsonObject brandBean(JsonObject b) {
        return o("id", b.get("id"), "logoUrl", b.get("logo"), "name", b.get("name"), "nameGroup", b.get("nameGroup"),
                "number", filter("series", s -> s(s, "brandId").equals(s(b, "id"))).size());
    }

    Object brandGroups(List<JsonObject> brands) {
        TreeMap<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject b : brands) {
            groups.computeIfAbsent(s(b, "nameGroup"), k -> new ArrayList<>()).add(brandBean(b));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            out.add(o("group", e.getKey(), "brandList", e.getValue()));
        }
        return out;
    }

    Object brandHot(Req r) {
        List<JsonObject> brands = map(filter("brands", b -> b(b, "hot")), this::brandBean);
        List<JsonObject> series = new ArrayList<>();
        for (JsonElement id : st.seed.getAsJsonArray("hotSeries")) {
            series.add(seriesBean(st.get("series", id.getAsString()), r, false));
        }
        return o("brandList", brands.subList(0, Math.min(5, brands.size())), "carSeriesList", series, "priceArea", st.seed.get("priceAreas"));
    }

    List<JsonObject> trimsOf(String seriesId) {
        return filter("trims", t -> s(t, "seriesId").equals(seriesId));
    }

    static boolean offSale(JsonObject t) {
        return "offSale".equals(s(t, "salestate"));
    }

    /** [min, max] guide price of the series' on-sale trims (all trims when none is on sale). */
    double[] priceRange(JsonObject s) {
        List<JsonObject> trims = trimsOf(s(s, "id"));
        List<JsonObject> onSale = new ArrayList<>(trims);
        onSale.removeIf(Routes::offSale);
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject t : onSale.isEmpty() ? trims : onSale) {
            min = Math.min(min, num(s(t, "price")));
            max = Math.max(max, num(s(t, "price")));
        }
        return new double[]{min == Double.MAX_VALUE ? 0 : min, max};
    }

    static String price(double d) {
        return String.format("%.2f", d);
    }

    boolean inPrice(JsonObject s, Req r) {
        double[] p = priceRange(s);
        double min = num(r.s("minPrice")), max = num(r.s("maxPrice"));
        return (Double.isNaN(min) || p[1] >= min) && (Double.isNaN(max) || p[0] <= max);
    }

    JsonObject seriesBean(JsonObject s, Req r, boolean deep) {
        double[] p = priceRange(s);
        JsonObject x = o("id", s.get("id"), "name", s.get("name"), "brandId", s.get("brandId"), "type", s.get("type"), "thumb", s.get("thumb"),
                "state", trimsOf(s(s, "id")).stream().allMatch(Routes::offSale) ? "offSale" : "onSale",
                "minPrice", price(p[0]), "maxPrice", price(p[1]), "isfavorite", st.has("favSeries", r.uid(), s(s, "id")), "pictures", s.get("pictures"));
        if (deep) {
            x.add("recommendList", j(map(recommend(s), c -> seriesBean(c, r, false))));
        }
        return x;
    }

    /** Up to 6 other series: same body type first, then the closest price. */
    List<JsonObject> recommend(JsonObject s) {
        double mid = s == null ? 20 : priceRange(s)[0];
        String type = s(s, "type");
        List<JsonObject> all = filter("series", x -> s == null || !s(x, "id").equals(s(s, "id")));
        all.sort(Comparator.comparingDouble((JsonObject x) -> (s(x, "type").equals(type) ? 0 : 1000) + Math.abs(priceRange(x)[0] - mid)));
        return all.subList(0, Math.min(6, all.size()));
    }

    Object seriesList(Req r) {
        String brand = r.s("id"), type = r.s("type"), order = r.s("orderType");
        List<JsonObject> list = filter("series", s -> (brand.isEmpty() || brand.equals(s(s, "brandId"))) && (type.isEmpty() || type.equals(s(s, "type"))) && inPrice(s, r));
        if (order.equals("asc") || order.equals("desc")) {
            list.sort(Comparator.comparingDouble((JsonObject s) -> (order.equals("asc") ? 1 : -1) * priceRange(s)[0]));
        }
        return map(page(list, r), s -> seriesBean(s, r, false));
    }

    Object seriesMain(Req r) {
        JsonObject s = series(r.s("id"));
        footprint(r, "carSeries", s(s, "id"));
        return seriesBean(s, r, true);
    }

    JsonObject trimItem(JsonObject t) {
        JsonObject s = st.get("series", s(t, "seriesId"));
        return o("id", t.get("id"), "carSeriesId", s.get("id"), "carSeriesName", s.get("name"), "brandId", s.get("brandId"), "name", t.get("name"),
                "price", t.get("price"), "salePrice", t.get("salePrice"), "productionstate", offSale(t) ? "停产" : "在产",
                "salestate", offSale(t) ? "offSale" : "onSale", "sizetype", s.get("level"), "yeartype", s(t, "name").split(" ")[0], "thumb", s.get("thumb"));
    }

    Object trimList(Req r) {
        JsonObject s = series(r.s("id"));
        String state = r.s("salestate");
        return map(page(filter("trims", t -> s(t, "seriesId").equals(s(s, "id"))
                && (state.isEmpty() || (state.equalsIgnoreCase("offSale") == offSale(t)))), r), this::trimItem);
    }

    /** The spec table of one trim: the seed's base spec, then the series' and the trim's own values. */
    JsonObject carDetail(JsonObject t) {
        JsonObject s = st.get("series", s(t, "seriesId"));
        JsonObject brand = st.get("brands", s(s, "brandId"));
        JsonObject d = st.seed.getAsJsonObject("specBase").deepCopy();
        for (JsonObject spec : new JsonObject[]{s.getAsJsonObject("spec"), t.getAsJsonObject("spec")}) {
            if (spec != null) {
                for (Map.Entry<String, JsonElement> e : spec.entrySet()) {
                    String[] k = e.getKey().split("\\.");
                    d.getAsJsonObject(k[0]).add(k[1], e.getValue());
                }
            }
        }
        JsonObject basic = d.getAsJsonObject("basic"), engine = d.getAsJsonObject("engine"), body = d.getAsJsonObject("body");
        basic.addProperty("price", s(t, "price") + "万");
        basic.addProperty("saleprice", s(t, "salePrice") + "万");
        basic.add("displacement", engine.get("displacement"));
        basic.add("gearbox", d.getAsJsonObject("gearbox").get("gearbox"));
        double kw = num(s(engine, "maxpower"));
        if (!Double.isNaN(kw)) {
            engine.addProperty("maxhorsepower", String.valueOf(Math.round(kw * 1.36)));
        }
        if ("纯电动".equals(s(engine, "fueltype"))) {
            for (String k : new String[]{"displacementml", "cylindernum", "cylinderarrangetype", "valvetrain", "fuelmethod", "fuelgrade", "fueltankcapacity", "environmentalstandards", "startstopsystem"}) {
                engine.addProperty(k, "-");
            }
        }
        body.addProperty("bodytype", "suv".equals(s(s, "type")) || "mpv".equals(s(s, "type")) ? "SUV/MPV" : "pickup".equals(s(s, "type")) ? "皮卡" : "coupe".equals(s(s, "type")) ? "硬顶敞篷车" : "三厢车");
        String year = s(t, "name").split(" ")[0];
        d.add("id", t.get("id"));
        d.addProperty("name", s(s, "name") + " " + s(t, "name"));
        d.add("logo", brand.get("logo"));
        d.add("sizetype", s.get("level"));
        d.addProperty("yeartype", year);
        d.addProperty("salestate", offSale(t) ? "offSale" : "onSale");
        d.add("initial", brand.get("nameGroup"));
        d.addProperty("depth", 3);
        d.addProperty("productionstate", offSale(t) ? "停产" : "在产");
        d.add("parentid", s.get("id"));
        d.add("price", t.get("price"));
        d.addProperty("listdate", year.replace("款", "") + "-03");
        return d;
    }

    Object trimDetails(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.s("ids").split(",")) {
            JsonObject t = st.get("trims", id.trim());
            if (t != null) {
                out.add(carDetail(t));
            }
        }
        if (out.isEmpty()) {
            throw fail("请选择车型");
        }
        return out;
    }

    Object pkRecommend(Req r) {
        JsonObject t = st.get("trims", r.s("id"));
        JsonObject s = t == null ? null : st.get("series", s(t, "seriesId"));
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject x : recommend(s)) {
            for (JsonObject y : trimsOf(s(x, "id"))) {
                if (!offSale(y) && rec.size() < 6 && !rec.stream().anyMatch(z -> s(z, "carSeriesId").equals(s(x, "id")))) {
                    rec.add(trimItem(y));
                }
            }
        }
        List<JsonObject> seen = new ArrayList<>();
        if (r.user != null) {
            for (String k : st.targets("footprint", r.uid())) {
                if (k.startsWith("carSeriesType:") && seen.size() < 10) {
                    seen.add(trimItem(st.get("trims", k.substring(14))));
                }
            }
        }
        return o("recommend", rec, "viewHistory", seen);
    }

    Object photos(Req r) {
        JsonObject s = series(r.s("id"));
        String type = r.s("type").isEmpty() ? "appearance" : r.s("type");
        LinkedHashMap<String, List<JsonObject>> years = new LinkedHashMap<>();
        for (JsonObject t : trimsOf(s(s, "id"))) {
            years.computeIfAbsent(s(t, "name").split(" ")[0], k -> new ArrayList<>()).add(t);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : years.entrySet()) {
            JsonObject g = o("id", s(s, "id") + "-" + e.getKey(), "name", s(s, "name") + " " + e.getKey(), "carSeriesId", s.get("id"),
                    "price", e.getValue().get(0).get("price"), "brandId", s.get("brandId"));
            if (type.equals("video")) {
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement v : s.getAsJsonArray("videos")) {
                    JsonObject vo = v.getAsJsonObject();
                    videos.add(o("model", e.getKey(), "name", s(s, "name") + " " + e.getKey() + " 视频", "thumb", vo.get("thumb"), "url", vo.get("url")));
                }
                g.add("pictures", new JsonArray());
                g.add("videos", j(videos));
            } else {
                JsonArray pics = s.getAsJsonObject("photos").getAsJsonArray(type);
                g.add("pictures", pics == null ? new JsonArray() : pics);
                g.add("videos", new JsonArray());
            }
            groups.add(g);
        }
        return page(groups, r);
    }

    Object dealers(Req r) {
        JsonObject t = need("trims", r.s("id"), "车型不存在");
        String brand = s(st.get("series", s(t, "seriesId")), "brandId");
        if (r.page() == 0) {
            footprint(r, "carSeriesType", s(t, "id"));
        }
        float price = (float) num(s(t, "price"));
        return map(page(filter("dealers", d -> strs(d, "brands").contains(brand)), r), d -> o("name", d.get("name"), "phone", d.get("phone"),
                "address", d.get("address"), "price", price, "salePrice", Math.round((price - d.get("cut").getAsFloat()) * 100) / 100f));
    }

    JsonObject askTrim(Req r) {
        JsonObject s = series(r.s("carSeriesId"));
        JsonObject t = st.get("trims", r.s("carSeriesTypeId"));
        if (t == null) {
            for (JsonObject x : trimsOf(s(s, "id"))) {
                if (t == null && !offSale(x)) {
                    t = x;
                }
            }
        }
        if (t == null) {
            throw fail("车型不存在");
        }
        return t;
    }

    Object askInfo(Req r) {
        JsonObject t = askTrim(r);
        String sid = s(t, "seriesId");
        String brand = s(st.get("series", sid), "brandId");
        if (!r.s("carSeriesTypeId").isEmpty()) {
            footprint(r, "carSeriesType", s(t, "id"));
        }
        return o("askNum", i(st.get("series", sid), "askNum") + filter("asks", a -> s(a, "carSeriesId").equals(sid)).size(),
                "saleStoreNum", filter("dealers", d -> strs(d, "brands").contains(brand)).size(), "carSeriesType", trimItem(t));
    }

    Object ask(Req r) {
        JsonObject t = askTrim(r);
        if (r.s("name").isEmpty()) {
            throw fail("请输入您的姓名");
        }
        if (!phone(r.s("mobile"))) {
            throw fail("请输入正确的手机号码");
        }
        if (r.s("city").isEmpty()) {
            throw fail("请选择所在城市");
        }
        st.add("asks", o("id", st.newId("a"), "carSeriesId", t.get("seriesId"), "carSeriesTypeId", t.get("id"), "city", r.s("city"),
                "mobile", r.s("mobile"), "name", r.s("name"), "userId", r.uid(), "createTime", now()));
        r.msg = "询价成功";
        return "";
    }

    // ---------------------------------------------------------------- live

    /** Rooms (all, or the given ids): living first, then coming, then replays; newest first. */
    List<JsonObject> rooms(List<String> ids) {
        List<String> order = Arrays.asList("living", "prepare", "end");
        List<JsonObject> list = ids == null ? new ArrayList<>(st.all("rooms")) : map(ids, id -> st.get("rooms", id));
        list.removeIf(x -> x == null);
        list.sort(Comparator.comparingInt((JsonObject x) -> order.indexOf(s(x, "state"))).thenComparingLong(x -> -l(x, "createTime")));
        return list;
    }

    JsonObject liveItem(JsonObject x, Req r) {
        JsonObject u = st.get("users", s(x, "userId"));
        return o("id", x.get("id"), "userId", x.get("userId"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "name", x.get("name"),
                "picture", x.get("picture"), "isSubscribe", st.has("sub", r.uid(), s(x, "id")), "title", x.get("title"), "city", x.get("city"),
                "state", x.get("state"), "viewer", i(x, "viewer") + st.count("roomView", s(x, "id")), "noticeTime", l(x, "noticeTime"),
                "overTime", "end".equals(s(x, "state")) ? l(x, "createTime") + 2 * Store.HOUR : 0L);
    }

    Object liveDetail(Req r) {
        JsonObject x = room(r.s("id"));
        if (r.user != null) {
            st.put("roomView", r.uid(), s(x, "id"), now());
        }
        return roomDetail(x, r);
    }

    /** A room as LivingDetail: anchor, push and play URLs, viewer count and the first 4 viewers. */
    JsonObject roomDetail(JsonObject x, Req r) {
        List<String> viewers = st.sources("roomView", s(x, "id"));
        for (JsonObject c : st.all("liveComments")) {
            if (s(c, "roomId").equals(s(x, "id")) && !viewers.contains(s(c, "userId"))) {
                viewers.add(s(c, "userId"));
            }
        }
        JsonObject u = st.get("users", s(x, "userId"));
        return o("id", x.get("id"), "userId", x.get("userId"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "name", x.get("name"),
                "picture", x.get("picture"), "isSubscribe", st.has("sub", r.uid(), s(x, "id")), "state", x.get("state"),
                "pushUrl", "rtmp://127.0.0.1/live/" + s(x, "id"), "playUrl", x.get("playUrl"), "url", x.get("playUrl"),
                "roomView", i(x, "viewer") + st.count("roomView", s(x, "id")),
                "userList", map(viewers.subList(0, Math.min(4, viewers.size())), this::circleUser));
    }

    Object liveComments(Req r) {
        String room = room(r.s("id")).get("id").getAsString();
        long last = r.s("lastId").isEmpty() ? -1 : (long) num(r.s("lastId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.all("liveComments")) {
            if (s(c, "roomId").equals(room) && Long.parseLong(s(c, "id")) > last) {
                JsonObject u = st.get("users", s(c, "userId"));
                out.add(o("id", c.get("id"), "userId", c.get("userId"), "content", c.get("content"), "avatar", s(u, "avatar"),
                        "nickname", s(u, "nickname"), "createTime", l(c, "createTime"), "communityId", room));
            }
        }
        return out;
    }

    Object liveComment(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject x = room(r.s("id"));
        if (r.s("content").isEmpty()) {
            throw fail("请输入评论内容");
        }
        String id = st.newId("");
        st.add("liveComments", o("id", id, "roomId", x.get("id"), "userId", me, "content", r.s("content"), "createTime", now()));
        r.msg = "发送成功";
        return id;
    }

    Object livePlay(Req r) {
        JsonObject me = r.me();
        if (!b(me, "isAnchor")) {
            throw fail("请先完成主播认证");
        }
        if (r.s("name").isEmpty()) {
            throw fail("请输入直播标题");
        }
        String id = st.newId("r");
        JsonObject x = st.add("rooms", o("id", id, "userId", me.get("id"), "name", s(me, "nickname") + "的直播间", "title", r.s("name"),
                "picture", st.url(r.s("picture")), "city", "", "state", "living", "viewer", 0, "playUrl", st.url("live/" + id + ".m3u8"), "createTime", now()));
        return roomDetail(x, r);
    }

    // ---------------------------------------------------------------- community

    List<JsonObject> replies(String commentId) {
        return sorted(filter("comments", c -> s(c, "commentId").equals(commentId) && !commentId.isEmpty()), Comparator.comparingLong(c -> l(c, "createTime")));
    }

    /** The top comment of the thread a comment belongs to (replies are stored under their top comment). */
    String thread(String commentId) {
        JsonObject c = st.get("comments", commentId);
        return c == null || s(c, "commentId").isEmpty() ? commentId : s(c, "commentId");
    }

    JsonObject comment(JsonObject c, Req r, boolean withReplies) {
        JsonObject u = st.get("users", s(c, "userId"));
        JsonObject ru = st.get("users", s(c, "replyUserId"));
        List<JsonObject> replies = replies(s(c, "id"));
        return o("id", c.get("id"), "commentId", s(c, "commentId"), "replyId", s(c, "replyId"), "replyUserId", s(c, "replyUserId"),
                "replyNickname", s(ru, "nickname"), "userId", c.get("userId"), "content", c.get("content"), "avatar", s(u, "avatar"),
                "nickname", s(u, "nickname"), "createTime", l(c, "createTime"), "state", "1", "updateTime", l(c, "createTime"),
                "likeNum", i(c, "likeNum"), "commentNum", replies.size(), "isLike", st.has("commentLike", r.uid(), s(c, "id")),
                "commentList", withReplies ? map(replies.subList(0, Math.min(3, replies.size())), x -> comment(x, r, false)) : new ArrayList<>(),
                "communityId", c.get("communityId"));
    }

    JsonObject post(JsonObject p, Req r) {
        String id = s(p, "id");
        JsonObject u = st.get("users", s(p, "userId"));
        JsonObject car = userCar(s(p, "userId"));
        JsonObject carSeries = car == null ? null : st.get("series", s(car, "seriesId"));
        JsonObject cs = st.get("series", s(p, "carSeriesId"));
        List<String> pictures = strs(p, "pictures");
        List<JsonObject> top = sorted(filter("comments", c -> s(c, "communityId").equals(id) && s(c, "commentId").isEmpty()), Comparator.comparingLong(c -> l(c, "createTime")));
        return o("id", id, "type", p.get("type"), "content", p.get("content"), "pictures", pictures,
                "thumb", pictures.isEmpty() ? s(p, "videoThumb") : pictures.get(0), "video", s(p, "video"), "videoThumb", s(p, "videoThumb"),
                "userId", p.get("userId"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "userCar", s(carSeries, "thumb"), "userCarName", s(carSeries, "name"),
                "circleId", s(p, "circleId"), "circleName", s(st.get("circles", s(p, "circleId")), "name"),
                "topicId", s(p, "topicId"), "topicName", s(st.get("topics", s(p, "topicId")), "name"),
                "carSeriesId", s(p, "carSeriesId"), "carSeriesName", s(cs, "name"), "carSeriesThumb", s(cs, "thumb"),
                "carSeriesPrice", cs == null ? "" : price(priceRange(cs)[0]),
                "commentList", map(top.subList(0, Math.min(3, top.size())), c -> comment(c, r, false)),
                "commentNum", filter("comments", c -> s(c, "communityId").equals(id)).size(), "likeNum", i(p, "likeNum"), "viewNum", i(p, "viewNum"),
                "isAttention", st.has("follow", r.uid(), s(p, "userId")), "isLike", st.has("like", r.uid(), id), "createTime", l(p, "createTime"));
    }

    Object communityMain(Req r) {
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject p : newest(filter("posts", p -> !s(p, "circleId").isEmpty()))) {
            if (recent.size() < 10) {
                JsonObject x = post(p, r);
                recent.add(o("id", x.get("id"), "circleId", x.get("circleId"), "circleName", x.get("circleName"), "commentNum", x.get("commentNum"),
                        "content", x.get("content"), "likeNum", x.get("likeNum"), "nickname", x.get("nickname"), "userId", x.get("userId"),
                        "avatar", x.get("avatar"), "thumb", s(x, "thumb").isEmpty() ? s(st.get("circles", s(p, "circleId")), "logo") : s(x, "thumb")));
            }
        }
        return o("banner", st.all("banners"), "circleList", recent);
    }

    Object postList(Req r) {
        String circle = r.s("id"), type = r.s("type"), userId = r.s("userId"), topic = r.s("topicId");
        List<String> followed = r.s("viewType").equals("attention") ? st.targets("follow", r.me().get("id").getAsString()) : null;
        List<JsonObject> list = newest(filter("posts", p -> (circle.isEmpty() || circle.equals(s(p, "circleId")))
                && (type.isEmpty() || type.equals(s(p, "type"))) && (userId.isEmpty() || userId.equals(s(p, "userId")))
                && (topic.isEmpty() || topic.equals(s(p, "topicId"))) && (followed == null || followed.contains(s(p, "userId")))));
        return map(page(list, r), p -> post(p, r));
    }

    Object postDetail(Req r) {
        JsonObject p = need("posts", r.s("id"), "内容不存在");
        p.addProperty("viewNum", i(p, "viewNum") + 1);
        if ("video".equals(s(p, "type"))) {
            footprint(r, "video", s(p, "id"));
        }
        return post(p, r);
    }

    Object postLike(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject p = need("posts", r.s("id"), "内容不存在");
        boolean on = st.toggle("like", me, s(p, "id"));
        p.addProperty("likeNum", Math.max(0, i(p, "likeNum") + (on ? 1 : -1)));
        if (on) {
            notify(s(p, "userId"), "likeCommunity", me, s(p, "id"), null, "点赞了你的内容");
        }
        return onOff(r, on, "点赞成功", "已取消点赞");
    }

    Object publish(Req r) {
        String me = r.me().get("id").getAsString();
        String type = r.s("type"), content = r.s("content"), video = r.s("video");
        if (!Arrays.asList("community", "video", "ask").contains(type)) {
            throw fail("请选择发布类型");
        }
        List<String> pictures = new ArrayList<>();
        for (String k : r.s("pictures").split(",")) {
            if (!k.trim().isEmpty()) {
                pictures.add(st.url(k.trim()));
            }
        }
        if (type.equals("video") && video.isEmpty()) {
            throw fail("请上传视频");
        }
        if (content.isEmpty() && pictures.isEmpty() && video.isEmpty()) {
            throw fail("请输入内容");
        }
        if (content.length() > 2000) {
            throw fail("内容不能超过2000字");
        }
        for (String[] ref : new String[][]{{"topics", "topicId", "话题不存在"}, {"circles", "circleId", "圈子不存在"}, {"series", "carSeriesId", "车系不存在"}}) {
            if (!r.s(ref[1]).isEmpty()) {
                need(ref[0], r.s(ref[1]), ref[2]);
            }
        }
        String id = st.newId("p");
        st.add("posts", o("id", id, "type", type, "userId", me, "content", content, "pictures", pictures, "video", st.url(video),
                "videoThumb", video.isEmpty() ? "" : st.url(video) + "?vframe/jpg/offset/1", "circleId", r.s("circleId"), "topicId", r.s("topicId"),
                "carSeriesId", r.s("carSeriesId"), "viewNum", 0, "likeNum", 0, "createTime", now()));
        r.msg = "发布成功";
        return id;
    }

    List<JsonObject> circlesOf(String userId) {
        return map(st.targets("join", userId), id -> st.get("circles", id));
    }

    JsonObject circleUser(String id) {
        JsonObject u = st.get("users", id);
        return o("id", id, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"));
    }

    JsonObject circle(JsonObject c, Req r) {
        String id = s(c, "id");
        List<String> members = st.sources("join", id);
        members.remove(s(c, "adminId"));
        JsonObject car = r.user == null ? null : userCar(r.uid());
        return o("id", id, "name", c.get("name"), "logo", c.get("logo"), "introduce", c.get("introduce"),
                "circleAdmin", circleUser(s(c, "adminId")), "memberList", map(members.subList(0, Math.min(5, members.size())), this::circleUser),
                "userCarName", car == null ? "" : s(st.get("series", s(car, "seriesId")), "name"),
                "joinTime", st.time("join", r.uid(), id), "number", st.count("join", id));
    }

    Object circleList(Req r) {
        String type = r.s("type");
        List<JsonObject> list;
        if (type.equals("history")) {
            list = r.user == null ? new ArrayList<>() : map(st.targets("circleView", r.uid()), id -> st.get("circles", id));
        } else if (type.equals("hot")) {
            list = sorted(st.all("circles"), Comparator.comparingInt((JsonObject c) -> -filter("posts", p -> s(p, "circleId").equals(s(c, "id"))).size()));
        } else if (type.equals("interest")) {
            List<String> joinedTypes = map(circlesOf(r.uid() == null ? "" : r.uid()), c -> s(c, "type"));
            list = filter("circles", c -> !st.has("join", r.uid(), s(c, "id")) && (joinedTypes.isEmpty() || joinedTypes.contains(s(c, "type"))));
            if (list.isEmpty()) {
                list = filter("circles", c -> !st.has("join", r.uid(), s(c, "id")));
            }
        } else {
            list = sorted(st.all("circles"), Comparator.comparingInt((JsonObject c) -> -st.count("join", s(c, "id"))));
        }
        return map(page(list, r), c -> circle(c, r));
    }

    Object circleAdd(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject c = circle(r.s("id"));
        if (st.has("join", me, s(c, "id"))) {
            throw fail("你已加入该圈子");
        }
        st.put("join", me, s(c, "id"), now());
        r.msg = "加入成功";
        return "";
    }

    Object circleQuit(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject c = circle(r.s("id"));
        if (me.equals(s(c, "adminId"))) {
            throw fail("圈主不能退出圈子");
        }
        if (!st.has("join", me, s(c, "id"))) {
            throw fail("你还没有加入该圈子");
        }
        st.remove("join", me, s(c, "id"));
        r.msg = "已退出圈子";
        return "";
    }

    Object circleCreate(Req r) {
        String me = r.me().get("id").getAsString();
        String name = r.s("name");
        if (r.s("logo").isEmpty()) {
            throw fail("请上传圈子头像");
        }
        if (name.isEmpty() || name.length() > 14) {
            throw fail("请输入14字以内的圈子名称");
        }
        if (r.s("introduce").isEmpty() || r.s("introduce").length() > 200) {
            throw fail("请输入200字以内的圈子介绍");
        }
        if (r.s("applyName").isEmpty()) {
            throw fail("请输入申请人姓名");
        }
        if (!phone(r.s("applyMobile"))) {
            throw fail("请输入正确的手机号码");
        }
        if (r.s("city").isEmpty()) {
            throw fail("请选择所在城市");
        }
        if (!Arrays.asList("regionalCircle", "carClub", "maintenance", "life", "refitting").contains(r.s("type"))) {
            throw fail("请选择圈子类型");
        }
        if (!filter("circles", c -> s(c, "name").equals(name)).isEmpty()) {
            throw fail("圈子名称已存在");
        }
        String id = st.newId("ci");
        st.add("circles", o("id", id, "name", name, "logo", st.url(r.s("logo")), "introduce", r.s("introduce"), "adminId", me,
                "applyName", r.s("applyName"), "applyMobile", r.s("applyMobile"), "type", r.s("type"), "city", r.s("city"), "createTime", now()));
        st.put("join", me, id, now());
        systemMessage(me, "圈子创建成功", "您申请的圈子「" + name + "」已创建，快邀请车友加入吧。");
        r.msg = "创建成功";
        return id;
    }

    List<JsonObject> topics() {
        return sorted(st.all("topics"), Comparator.comparing((JsonObject t) -> !b(t, "isHot")).thenComparingInt(t -> -i(t, "view")));
    }

    JsonObject topic(JsonObject t) {
        List<String> users = new ArrayList<>();
        for (JsonObject p : filter("posts", p -> s(p, "topicId").equals(s(t, "id")))) {
            if (!users.contains(s(p, "userId"))) {
                users.add(s(p, "userId"));
            }
        }
        return o("id", t.get("id"), "name", t.get("name"), "thumb", t.get("thumb"), "introduce", t.get("introduce"),
                "join", users.size(), "view", i(t, "view"), "isHot", b(t, "isHot"));
    }

    Object commentPublish(Req r) {
        String me = r.me().get("id").getAsString();
        String content = r.s("content"), cid = r.s("communityId");
        if (content.isEmpty()) {
            throw fail("请输入评论内容");
        }
        JsonObject post = st.get("posts", cid);
        if (post == null && st.get("news", cid) == null) {
            throw fail("内容不存在");
        }
        JsonObject parent = r.s("commentId").isEmpty() ? null : need("comments", r.s("commentId"), "评论不存在");
        JsonObject top = parent == null || s(parent, "commentId").isEmpty() ? parent : st.get("comments", s(parent, "commentId"));
        JsonObject replied = r.s("replyId").isEmpty() ? parent : need("comments", r.s("replyId"), "评论不存在");
        String replyUser = !r.s("replyUserId").isEmpty() ? r.s("replyUserId") : s(replied, "userId");
        String id = st.newId("c");
        JsonObject c = st.add("comments", o("id", id, "communityId", cid, "userId", me, "content", content, "commentId", s(top, "id"),
                "replyId", s(replied, "id"), "replyUserId", top == null ? "" : replyUser, "likeNum", 0, "createTime", now()));
        if (top == null) {
            notify(s(post, "userId"), "commentContent", me, s(post, "id"), id, content);
        } else {
            notify(replyUser, "replyComment", me, s(post, "id"), id, content);
        }
        r.msg = "评论成功";
        return s(c, "id");
    }

    Object commentLike(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject c = need("comments", r.s("id"), "评论不存在");
        boolean on = st.toggle("commentLike", me, s(c, "id"));
        c.addProperty("likeNum", Math.max(0, i(c, "likeNum") + (on ? 1 : -1)));
        if (on) {
            notify(s(c, "userId"), "likeComment", me, st.get("posts", s(c, "communityId")) == null ? null : s(c, "communityId"), s(c, "id"), s(c, "content"));
        }
        return onOff(r, on, "点赞成功", "已取消点赞");
    }

    // ---------------------------------------------------------------- search

    /** Counts a search for the hot keywords; every search of the app asks result_main once, so it counts there. */
    void countSearch(Req r) {
        String key = r.s("key");
        if (key.isEmpty() || r.page() > 0) {
            return;
        }
        for (JsonObject k : st.all("hotKeys")) {
            if (s(k, "name").equalsIgnoreCase(key)) {
                k.addProperty("times", i(k, "times") + 1);
                k.addProperty("updateTime", now());
                return;
            }
        }
        st.add("hotKeys", o("id", st.newId("k"), "name", key, "times", 1, "createTime", now(), "updateTime", now()));
    }

    Object searchMain(Req r) {
        String key = r.s("key");
        countSearch(r);
        List<JsonObject> cars = filter("series", s -> has(s, "name", key) || has(st.get("brands", s(s, "brandId")), "name", key));
        JsonObject out = o("car", map(cars.subList(0, Math.min(3, cars.size())), s -> seriesBean(s, r, false)));
        List<JsonObject> news = newest(filter("news", a -> has(a, "title", key)));
        out.add("article", j(map(news.subList(0, Math.min(3, news.size())), a -> article(a, r, false))));
        for (String type : new String[]{"community", "video", "ask"}) {
            List<JsonObject> posts = newest(filter("posts", p -> type.equals(s(p, "type")) && has(p, "content", key)));
            out.add(type, j(map(posts.subList(0, Math.min(3, posts.size())), p -> post(p, r))));
        }
        return out;
    }

    // ---------------------------------------------------------------- user

    int unreadSystem(String userId) {
        return filter("systemMessages", m -> (s(m, "userId").isEmpty() || s(m, "userId").equals(userId)) && !st.has("sysRead", userId, s(m, "id"))).size();
    }

    JsonObject userInfo(JsonObject u, String token) {
        String id = s(u, "id");
        return o("id", id, "nickname", u.get("nickname"), "avatar", u.get("avatar"), "introduce", s(u, "introduce"), "level", i(u, "level"),
                "isAnchor", b(u, "isAnchor"), "state", "1", "mobile", s(u, "mobile"), "follows", st.targets("follow", id).size(),
                "fans", st.count("follow", id), "systemMsgNum", unreadSystem(id),
                "accessToken", token, "account", s(u, "mobile"), "createTime", l(u, "createTime"), "updateTime", Math.max(l(u, "createTime"), l(u, "updateTime")),
                "communityNum", filter("notifications", m -> s(m, "toUserId").equals(id) && !b(m, "read")).size());
    }

    Object personInfo(Req r) {
        JsonObject u = user(r.s("id").isEmpty() ? r.me().get("id").getAsString() : r.s("id"));
        String id = s(u, "id");
        if (r.user != null && !r.uid().equals(id)) {
            st.put("visit", r.uid(), id, now());
        }
        JsonObject car = userCar(id);
        JsonObject cs = car == null ? null : st.get("series", s(car, "seriesId"));
        int likes = 0;
        for (JsonObject p : filter("posts", p -> s(p, "userId").equals(id))) {
            likes += i(p, "likeNum");
        }
        for (JsonObject c : filter("comments", c -> s(c, "userId").equals(id))) {
            likes += i(c, "likeNum");
        }
        JsonObject x = o("level", i(u, "level"), "userId", id, "avatar", u.get("avatar"), "nickname", u.get("nickname"),
                "userCar", s(cs, "thumb"), "userCarName", s(cs, "name"), "follows", st.targets("follow", id).size(), "fans", st.count("follow", id),
                "introduce", s(u, "introduce"), "likeNum", likes, "isAttention", st.has("follow", r.uid(), id), "isAuthor", id.equals(r.uid()));
        for (String[] k : new String[][]{{"day", "1"}, {"week", "7"}, {"month", "30"}}) {
            long since = now() - Integer.parseInt(k[1]) * DAY;
            x.addProperty(k[0] + "AddFans", st.sources("follow", id).stream().filter(f -> st.time("follow", f, id) >= since).count());
            x.addProperty(k[0] + "Viewer", st.sources("visit", id).stream().filter(v -> st.time("visit", v, id) >= since).count());
        }
        return x;
    }

    JsonObject attentionUser(String id, Req r) {
        JsonObject u = st.get("users", id);
        boolean follows = st.has("follow", r.uid(), id), back = st.has("follow", id, r.uid());
        return o("id", id, "nickname", s(u, "nickname"), "avatarUrl", s(u, "avatar"), "introduce", s(u, "introduce"),
                "fans", st.count("follow", id), "isAttention", follows, "isMutual", follows && back,
                "state", follows && back ? "mutual" : follows ? "attention" : "none");
    }

    Object favorites(Req r) {
        String me = r.me().get("id").getAsString();
        boolean video = r.s("type").equals("video");
        List<Object> out = new ArrayList<>();
        List<String> ids = st.targets("fav", me);
        ids.removeIf(id -> video ? st.get("posts", id) == null : st.get("news", id) == null);
        for (String id : page(ids, r)) {
            out.add(video ? post(st.get("posts", id), r) : article(st.get("news", id), r, false));
        }
        return out;
    }

    Object footprints(Req r) {
        String me = r.me().get("id").getAsString();
        String type = r.s("type");
        List<String> keys = st.targets("footprint", me);
        keys.removeIf(k -> !type.isEmpty() && !k.startsWith(type + ":"));
        LinkedHashMap<Long, List<JsonObject>> days = new LinkedHashMap<>();
        for (String k : page(keys, r)) {
            long seen = st.time("footprint", me, k);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(seen);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            days.computeIfAbsent(c.getTimeInMillis(), d -> new ArrayList<>()).add(historyItem(k, seen, r));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : days.entrySet()) {
            out.add(o("time", e.getKey(), "contentList", e.getValue()));
        }
        return out;
    }

    JsonObject historyItem(String key, long seen, Req r) {
        String type = key.substring(0, key.indexOf(':')), id = key.substring(key.indexOf(':') + 1);
        JsonObject x = o("type", type, "id", id, "seeTime", seen);
        if (type.equals("news")) {
            JsonObject a = article(st.get("news", id), r, false);
            List<String> pics = strs(a, "pictures");
            x = o("type", type, "id", id, "seeTime", seen, "userId", a.get("authorId"), "thumb", pics.isEmpty() ? "" : pics.get(0), "title", a.get("title"),
                    "nickname", a.get("authorName"), "avatar", a.get("authorAvatar"), "content", a.get("title"), "createTime", a.get("createTime"),
                    "isAttention", a.get("isAttention"));
        } else if (type.equals("video")) {
            JsonObject p = post(st.get("posts", id), r);
            x = o("type", type, "id", id, "seeTime", seen, "userId", p.get("userId"), "thumb", p.get("videoThumb"), "title", p.get("content"),
                    "nickname", p.get("nickname"), "avatar", p.get("avatar"), "content", p.get("content"), "createTime", p.get("createTime"),
                    "isAttention", p.get("isAttention"));
        } else if (type.equals("carSeries")) {
            JsonObject s = seriesBean(st.get("series", id), r, false);
            x = o("type", type, "id", id, "seeTime", seen, "thumb", s.get("thumb"), "title", s.get("name"), "minPrice", s.get("minPrice"), "maxPrice", s.get("maxPrice"));
        } else if (type.equals("carSeriesType")) {
            JsonObject t = trimItem(st.get("trims", id));
            x = o("type", type, "id", id, "seeTime", seen, "thumb", t.get("thumb"), "title", s(t, "carSeriesName") + " " + s(t, "name"),
                    "salePrice", t.get("salePrice"), "minPrice", t.get("price"), "maxPrice", t.get("price"));
        }
        return x;
    }

    Object notifications(Req r) {
        String me = r.me().get("id").getAsString();
        boolean follows = "attention".equals(r.s("type"));
        List<JsonObject> list = newest(filter("notifications", m -> s(m, "toUserId").equals(me) && (follows == s(m, "type").equals("attention"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : page(list, r)) {
            JsonObject u = st.get("users", s(m, "sourceUserId"));
            JsonObject post = st.get("posts", s(m, "communityId"));
            JsonObject c = st.get("comments", s(m, "commentId"));
            JsonObject top = c == null || s(c, "commentId").isEmpty() ? c : st.get("comments", s(c, "commentId"));
            out.add(o("type", m.get("type"), "typeDes", m.get("typeDes"), "id", m.get("id"), "sourceUserId", m.get("sourceUserId"),
                    "commentId", s(m, "commentId"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "createTime", l(m, "createTime"),
                    "state", b(m, "read") ? "read" : "unread", "community", post == null ? null : post(post, r), "comment", top == null ? null : comment(top, r, false)));
            m.addProperty("read", true);
        }
        return out;
    }

    Object systemMessages(Req r) {
        String me = r.me().get("id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : page(newest(filter("systemMessages", m -> s(m, "userId").isEmpty() || s(m, "userId").equals(me))), r)) {
            out.add(o("id", m.get("id"), "title", m.get("title"), "content", m.get("content"), "type", m.get("type"), "createTime", l(m, "createTime"),
                    "userId", s(m, "userId"), "state", st.has("sysRead", me, s(m, "id")) ? "1" : "0"));
            st.put("sysRead", me, s(m, "id"), now());
        }
        return out;
    }

    Object verifyAnchor(Req r) {
        JsonObject me = r.me();
        if (r.s("anchorName").isEmpty()) {
            throw fail("请输入主播名称");
        }
        if (!phone(r.s("mobile"))) {
            throw fail("请输入正确的手机号码");
        }
        if (r.s("idPictureFront").isEmpty() || r.s("idPictureBack").isEmpty()) {
            throw fail("请上传身份证正反面照片");
        }
        st.add("anchorVerifies", o("id", st.newId("av"), "userId", me.get("id"), "anchorName", r.s("anchorName"), "mobile", r.s("mobile"),
                "idPictureFront", st.url(r.s("idPictureFront")), "idPictureBack", st.url(r.s("idPictureBack")), "createTime", now()));
        me.addProperty("isAnchor", true);
        systemMessage(s(me, "id"), "主播认证已通过", "恭喜您成为主播「" + r.s("anchorName") + "」，现在就可以开播了。");
        r.msg = "提交成功";
        return "";
    }

    Object verifyCar(Req r) {
        String me = r.me().get("id").getAsString();
        JsonObject t = need("trims", r.s("carSeriesTypeId"), "请选择车型");
        if (r.s("picture").isEmpty()) {
            throw fail("请上传行驶证照片");
        }
        if (!r.s("plateNo").matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw fail("请输入正确的车牌号");
        }
        st.add("userCars", o("userId", me, "seriesId", t.get("seriesId"), "trimId", t.get("id"), "plateNo", r.s("plateNo"),
                "picture", st.url(r.s("picture")), "isDefault", !"false".equals(r.s("isDefault")), "createTime", now()));
        systemMessage(me, "车主认证已通过", "您提交的" + s(st.get("series", s(t, "seriesId")), "name") + "车主认证已通过审核。");
        r.msg = "提交成功";
        return "";
    }

    // ---------------------------------------------------------------- auth

    Object sendMsg(Req r) {
        String phone = r.s("account"), type = r.s("type");
        if (!phone(phone)) {
            throw fail("请输入正确的手机号码");
        }
        if (type.equals("reg") && st.userByMobile(phone) != null) {
            throw fail("该手机号已注册");
        }
        if (type.equals("findPwd") && st.userByMobile(phone) == null) {
            throw fail("该手机号未注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        st.smsCodes.put(phone, code);
        // The code only goes to this server's standard output and no SMS reaches the phone, so a
        // tester reads it from the console. It stays in smsCodes until checkCode matches it for
        // sign-up, SMS login, password reset or phone binding.
        System.out.println("[BackendServer] 短信验证码 " + phone + " (" + type + "): " + code);
        r.msg = "验证码已发送";
        return "";
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty()) {
            throw fail("请输入验证码");
        }
        if (!code.equals(st.smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        st.smsCodes.remove(phone);
    }

    JsonObject newUser(String mobile, String password, String nickname, String avatar) {
        return st.add("users", o("id", st.newId("u"), "mobile", mobile, "password", password,
                "nickname", nickname == null || nickname.isEmpty() ? "车友" + mobile.substring(mobile.length() - 4) : nickname,
                "avatar", avatar == null || avatar.isEmpty() ? st.url("seed/avatar-default.png") : st.url(avatar),
                "introduce", "", "level", 1, "createTime", now(), "updateTime", now()));
    }

    Object login(Req r) {
        if ("quick".equals(r.s("loginType")) || "quick".equals(r.s("type"))) {
            String op = r.s("loginToken");
            if (op.isEmpty()) {
                throw fail("一键登录失败，请使用其他方式登录");
            }
            JsonObject u = null;
            for (JsonObject x : st.all("users")) {
                if (op.equals(s(x, "quickToken"))) {
                    u = x;
                }
            }
            if (u == null) {
                // The JVerification stand-in's operator token carries the SIM's number: jv-<mobile>-<uuid>;
                // it issued no other token.
                if (!op.matches("jv-1\\d{10}-[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")) {
                    throw fail("一键登录失败，请使用其他方式登录");
                }
                String mobile = op.substring(3, 14);
                u = st.userByMobile(mobile) != null ? st.userByMobile(mobile) : newUser(mobile, "", null, null);
                u.addProperty("quickToken", op);
            }
            r.msg = "登录成功";
            return st.tokenFor(s(u, "id"));
        }
        String phone = r.s("account");
        if (phone.isEmpty()) {
            throw fail("请输入手机号码");
        }
        JsonObject u = st.userByMobile(phone);
        if ("smsLogin".equals(r.s("type"))) {
            checkCode(phone, r.s("code"));
            if (u == null) {
                u = newUser(phone, "", null, null);
            }
        } else if (u == null || r.s("password").isEmpty() || !r.s("password").equals(s(u, "password"))) {
            throw fail("账号或密码错误");
        }
        r.msg = "登录成功";
        return st.tokenFor(s(u, "id"));
    }

    /** Creates the account and answers its token, which RegisterActivity stores (logged in). */
    Object register(Req r) {
        String phone = r.s("account");
        if (!phone(phone)) {
            throw fail("请输入正确的手机号码");
        }
        if (st.userByMobile(phone) != null) {
            throw fail("该手机号已注册");
        }
        if (r.s("password").length() < 6) {
            throw fail("密码至少6位");
        }
        checkCode(phone, r.s("code"));
        JsonObject u = newUser(phone, r.s("password"), null, null);
        r.msg = "注册成功";
        return st.tokenFor(s(u, "id"));
    }

    /** Sets the new password of a registered phone once the findPwd code it was sent checks out. */
    Object findPwd(Req r) {
        JsonObject u = st.userByMobile(r.s("account"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (r.s("password").length() < 6) {
            throw fail("密码至少6位");
        }
        checkCode(r.s("account"), r.s("code"));
        u.addProperty("password", r.s("password"));
        u.addProperty("updateTime", now());
        r.msg = "密码重置成功";
        return "";
    }

    /** A known social account answers a token; an unknown one answers "" (the app then binds a phone). */
    Object otherLogin(Req r) {
        if (r.s("uid").isEmpty() || r.s("type").isEmpty()) {
            throw fail("授权失败");
        }
        for (JsonObject b : st.all("socialBinds")) {
            if (s(b, "uid").equals(r.s("uid")) && s(b, "type").equals(r.s("type"))) {
                r.msg = "登录成功";
                return st.tokenFor(s(b, "userId"));
            }
        }
        r.msg = "请绑定手机号";
        return "";
    }

    Object bindMobile(Req r) {
        String phone = r.s("mobile");
        if (r.s("uid").isEmpty() || r.s("type").isEmpty()) {
            throw fail("授权失败");
        }
        if (!phone(phone)) {
            throw fail("请输入正确的手机号码");
        }
        JsonObject u = st.userByMobile(phone);
        if (u == null && r.s("password").length() < 6) {
            throw fail("密码至少6位");
        }
        checkCode(phone, r.s("code"));
        if (u == null) {
            u = newUser(phone, r.s("password"), r.s("nickname"), r.s("avatar"));
        }
        st.all("socialBinds").removeIf(b -> s(b, "uid").equals(r.s("uid")) && s(b, "type").equals(r.s("type")));
        st.add("socialBinds", o("uid", r.s("uid"), "type", r.s("type"), "userId", u.get("id"), "gender", r.s("gender"), "createTime", now()));
        r.msg = "绑定成功";
        return st.tokenFor(s(u, "id"));
    }

    Object updateInfo(Req r) {
        JsonObject me = r.me();
        if (r.p.containsKey("nickname")) {
            if (r.s("nickname").isEmpty()) {
                throw fail("昵称不能为空");
            }
            if (r.s("nickname").length() > 10) {
                throw fail("昵称不能超过10个字");
            }
            me.addProperty("nickname", r.s("nickname"));
        }
        if (r.p.containsKey("introduce")) {
            if (r.s("introduce").length() > 70) {
                throw fail("简介不能超过70个字");
            }
            me.addProperty("introduce", r.s("introduce"));
        }
        if (!r.s("avatar").isEmpty()) {
            me.addProperty("avatar", st.url(r.s("avatar")));
        }
        me.addProperty("updateTime", now());
        r.msg = "修改成功";
        return "";
    }
}
