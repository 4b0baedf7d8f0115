/*
 * Stub server, recycling part: the /reclaim/api/ paths that the app posts JSON {head, sign, body}
 * to (sign = MD5 of the body's JSON followed by head.reqCode), answering
 * {result, message, responseCode, data} as the app's ApiPackage reads it, computed from the
 * server's data (see StubServer).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

class RecycleApi {
    static final String BASE = "/reclaim";
    private static final Gson GSON = new Gson();
    final StubServer server;

    RecycleApi(StubServer server) {
        this.server = server;
        route("/api/user/loginByGreenCardNo", this::loginByGreenCardNo);
    }

    /** Registers a path whose handler takes the request's body and returns an answer. */
    void route(String path, Function<JsonObject, Object> handler) {
        server.routes.put(BASE + path, p -> {
            JsonObject body = p.get("body") == null ? new JsonObject() : JsonParser.parseString(p.get("body")).getAsJsonObject();
            String reqCode = JsonParser.parseString(p.get("head")).getAsJsonObject().get("reqCode").getAsString();
            if (!GreenApi.md5(GSON.toJson(body) + reqCode).equalsIgnoreCase(p.get("sign"))) {
                return refuse("数据校验失败");
            }
            return handler.apply(body);
        });
    }

    static Map<String, Object> answer(boolean result, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("message", message);
        answer.put("responseCode", result ? "0000" : "9999");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> ok(Object data) {
        return answer(true, "成功", data);
    }

    static Map<String, Object> refuse(String message) {
        return answer(false, message, null);
    }

    static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The user whose account (phone number) the body names, or null. */
    JsonObject user(JsonObject body) {
        return server.find("users", "telephone", text(body, "account"));
    }

    private Object loginByGreenCardNo(JsonObject body) {
        JsonObject user = server.find("users", "greenCardNo", text(body, "greenCardNo"));
        if (user == null) {
            return refuse("该绿卡尚未开通回收服务");
        }
        JsonObject data = new JsonObject();
        data.addProperty("account", user.get("telephone").getAsString());
        return ok(data);
    }
}
