/*
 * Stub server, green-account part: the /openapi/v2/app/ paths that the app posts forms to, answering
 * {code, message, content} computed from the server's data (see StubServer).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

class GreenApi {
    static final String BASE = "/openapi/v2/app/";
    private final StubServer server;

    GreenApi(StubServer server) {
        this.server = server;
        route("general/login", this::login);
        route("general/getHomeProductListNoLogin", p -> ok(homeProducts()));
        route("general/getHomeProductList", signed(server, p -> ok(homeProducts())));
        route("general/listJustGetThree", p -> ok(latestNews(3)));
        route("apk/apkVersion", this::apkVersion);
    }

    private void route(String path, Function<Map<String, String>, Object> handler) {
        server.routes.put(BASE + path, handler);
    }

    static Map<String, Object> answer(int code, String message, Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("content", content);
        return answer;
    }

    static Map<String, Object> ok(Object content) {
        return answer(200, "成功", content);
    }

    static Map<String, Object> refuse(String message) {
        return answer(500, message, null);
    }

    /**
     * A call that the app signs (Constants.getVolleyPostParams): the token names the session, and the
     * sign is the MD5 of the other fields sorted by name, joined as k=v&k=v, followed by the session's
     * sign key.
     */
    static Function<Map<String, String>, Object> signed(StubServer server, Function<Map<String, String>, Object> handler) {
        return p -> {
            JsonObject user = server.tokens.get(p.get("token"));
            if (user == null) {
                return answer(401, "登录已失效，请重新登录", null);
            }
            List<String> keys = new ArrayList<>(p.keySet());
            keys.remove("sign");
            keys.remove("token");
            Collections.sort(keys);
            StringBuilder joined = new StringBuilder();
            for (String key : keys) {
                joined.append(joined.length() > 0 ? "&" : "").append(key).append('=').append(p.get(key));
            }
            if (!md5(joined + user.get("signKey").getAsString()).equalsIgnoreCase(p.get("sign"))) {
                return answer(403, "签名错误", null);
            }
            return handler.apply(p);
        };
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object login(Map<String, String> p) {
        JsonObject user = server.find("users", "userName", p.get("userName"));
        if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
            return refuse("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("signKey", UUID.randomUUID().toString().replace("-", ""));
        server.tokens.put(token, user);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("token", token);
        content.put("signKey", user.get("signKey").getAsString());
        // The app advises a change unless the password mixes letters and digits, 8 to 20 long.
        content.put("easyPassword", !p.get("password").matches("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z\\d]{8,20}$"));
        content.put("residentVO", resident(user));
        return ok(content);
    }

    /** The user as the app's UserBean.ResidentVO reads it. */
    static JsonObject resident(JsonObject user) {
        JsonObject resident = user.deepCopy();
        resident.remove("password");
        resident.remove("signKey");
        return resident;
    }

    private Object homeProducts() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("products")) {
            if (e.getAsJsonObject().get("home").getAsBoolean()) {
                list.add(e);
            }
        }
        JsonObject page = new JsonObject();
        page.add("content", list);
        JsonObject content = new JsonObject();
        content.add("ProductVOLi", page);
        return content;
    }

    private Object latestNews(int count) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : server.table("news")) {
            news.add(e.getAsJsonObject());
        }
        news.sort((a, b) -> Long.compare(b.get("newsTime").getAsLong(), a.get("newsTime").getAsLong()));
        JsonObject content = new JsonObject();
        content.add("newsInfoVOs", StubServer.GSON.toJsonTree(news.subList(0, Math.min(count, news.size()))));
        return content;
    }

    private Object apkVersion(Map<String, String> p) {
        JsonObject apk = server.find("apks", "apkType", p.get("apkType"));
        return apk == null ? refuse("没有该类型的安装包") : ok(apk);
    }
}
