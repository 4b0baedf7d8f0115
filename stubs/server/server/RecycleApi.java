/*
 * Stub server, recycling part: the /reclaim/api/ paths that the app posts JSON {head, sign, body}
 * to (sign = MD5 of the body's JSON followed by head.reqCode), answering
 * {result, message, responseCode, data} as the app's ApiPackage reads it, computed from the
 * server's data (see StubServer).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class RecycleApi {
    static final String BASE = "/reclaim";
    private static final Gson GSON = new Gson();
    final StubServer server;

    /** OrderApi and WalletApi build on this class's helpers; routes() registers its own paths. */
    RecycleApi(StubServer server) {
        this.server = server;
    }

    RecycleApi routes() {
        route("/api/user/loginByGreenCardNo", this::loginByGreenCardNo);
        route("/api/message/message/getMessageByGoal", this::messages);
        route("/api/message/message/getDetailMessageByTitleId", this::message);
        route("/api/pivot/pivotServiceBranch/list", this::serviceSites);
        route("/api/resident/residentInfo/queryRank", this::rank);
        route("/api/resident/residentInfo/loadAddNumList", this::rankTrend);
        route("/api/order/orderResidentMainOrder/getResidentOrderInfo", this::summary);
        route("/api/resident/residentInfo/modifyPwdByOldPwd", this::modifyPassword);
        route("/api/resident/residentInfo/validateCardNo", this::validateCard);
        route("/api/resident/residentInfo/modifyCardNo", this::modifyCard);
        return this;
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

    static final int PAGE_SIZE = 10;

    /** The page (1-based, PAGE_SIZE long) of list that the body's field names. */
    static JsonArray page(List<JsonObject> list, JsonObject body, String field) {
        String no = text(body, field);
        int from = (no == null ? 0 : Integer.parseInt(no) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + PAGE_SIZE; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** The records of a table whose field equals value. */
    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** A new record holding just these fields of record. */
    static JsonObject pick(JsonObject record, String... fields) {
        JsonObject item = new JsonObject();
        for (String field : fields) {
            item.add(field, record.get(field));
        }
        return item;
    }

    /** The messages for residents (activityGoal), newest first, each marked read if this account opened it. */
    private Object messages(JsonObject body) {
        String account = text(body, "account");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : where("recycleMessages", "activityGoal", text(body, "activityGoal"))) {
            JsonObject item = pick(m, "titleId", "title", "activityStartTime");
            item.addProperty("reading", m.getAsJsonArray("readers").contains(new JsonPrimitive(account)));
            list.add(item);
        }
        list.sort(Comparator.comparing((JsonObject m) -> text(m, "activityStartTime")).reversed());
        return ok(page(list, body, "pageNo"));
    }

    /** One message with its HTML content; the account counts as having read it from now on. */
    private Object message(JsonObject body) {
        JsonObject m = server.find("recycleMessages", "titleId", text(body, "titleId"));
        if (m == null) {
            return refuse("消息不存在");
        }
        JsonPrimitive account = new JsonPrimitive(text(body, "account"));
        if (!m.getAsJsonArray("readers").contains(account)) {
            m.getAsJsonArray("readers").add(account);
        }
        return ok(pick(m, "titleId", "title", "activityStartTime", "activityContent"));
    }

    /** Service sites whose name or address holds the search text, nearest first when a location is given. */
    private Object serviceSites(JsonObject body) {
        String search = text(body, "branchNameOrAddress");
        search = search == null ? "" : StubServer.decode(search).trim();
        boolean located = text(body, "latitude") != null && text(body, "longitude") != null;
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement e : server.table("serviceSites")) {
            JsonObject site = e.getAsJsonObject();
            if (text(site, "branchName").contains(search) || text(site, "branchAddress").contains(search)) {
                sites.add(site);
            }
        }
        if (located) {
            sites.sort(Comparator.comparingDouble(site -> distance(body, site)));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject site : sites) {
            JsonObject item = pick(site, "branchName", "workDateDesc", "branchAddress");
            if (located) {
                double km = distance(body, site);
                item.addProperty("distanceDesc", km < 1 ? Math.round(km * 1000) + "米" : String.format("%.1f公里", km));
            }
            list.add(item);
        }
        return ok(page(list, body, "pageNoTemp"));
    }

    /** Great-circle distance in kilometres from the body's latitude and longitude to the site. */
    static double distance(JsonObject body, JsonObject site) {
        double lat1 = Math.toRadians(Double.parseDouble(text(body, "latitude")));
        double lat2 = Math.toRadians(site.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(site.get("longitude").getAsDouble() - Double.parseDouble(text(body, "longitude")));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The points an account has gained in all its revalue records. */
    private int gained(String account) {
        int sum = 0;
        for (JsonObject r : where("revalueRecords", "account", account)) {
            sum += Integer.parseInt(text(r, "transValue"));
        }
        return sum;
    }

    /** The account's gained points and its rank among all users by them. */
    private Object rank(JsonObject body) {
        JsonObject user = user(body);
        if (user == null) {
            return refuse("用户不存在");
        }
        int mine = gained(text(user, "telephone"));
        int rank = 1;
        for (JsonElement e : server.table("users")) {
            if (gained(text(e.getAsJsonObject(), "telephone")) > mine) {
                rank++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("addNum", String.valueOf(mine));
        data.addProperty("rownum", String.valueOf(rank));
        // No tree pictures are served here: an empty address, and the app keeps its placeholder.
        data.addProperty("imageUrl", "");
        return ok(data);
    }

    /** The account's revalue records, newest first, paged. */
    private Object rankTrend(JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : where("revalueRecords", "account", text(body, "account"))) {
            list.add(pick(r, "transStr", "dataSource", "companyName", "companyNo", "unit", "transValue", "transTimes"));
        }
        list.sort(Comparator.comparing((JsonObject r) -> text(r, "transTimes")).reversed());
        return ok(page(list, body, "pageNo"));
    }

    /**
     * The account's recycled quantities summed per resource, of one order type ("" all) and
     * period (dateFlag "0" today, else all), with their total.
     */
    private Object summary(JsonObject body) {
        String orderType = text(body, "orderType");
        boolean today = "0".equals(text(body, "dateFlag"));
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : where("recycledResources", "account", text(body, "account"))) {
            if ((orderType == null || orderType.isEmpty() || orderType.equals(text(r, "orderType")))
                    && (!today || text(r, "orderTime").startsWith(LocalDate.now().toString()))) {
                BigDecimal quantity = r.get("quantity").getAsBigDecimal();
                sums.merge(text(r, "resourceName"), quantity, BigDecimal::add);
                total = total.add(quantity);
            }
        }
        JsonArray info = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("resourceName", e.getKey());
            item.addProperty("resourceQuantity", kg(e.getValue()));
            info.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sumStr", kg(total));
        data.add("info", info);
        return ok(data);
    }

    static String kg(BigDecimal quantity) {
        return quantity.stripTrailingZeros().toPlainString() + "kg";
    }

    /** Changes the password of the user with this phone number, when the old one is right. */
    private Object modifyPassword(JsonObject body) {
        JsonObject user = server.find("users", "telephone", text(body, "phoneNumber"));
        if (user == null || !text(user, "password").equals(StubServer.decode(text(body, "oldPassword")))) {
            return refuse("原密码错误");
        }
        user.addProperty("password", StubServer.decode(text(body, "newPassword")));
        return ok(null);
    }

    /** Checks that the green card number and password are the account's own. */
    private Object validateCard(JsonObject body) {
        JsonObject user = user(body);
        if (user == null || !StubServer.decode(text(body, "greenCardNo")).equals(text(user, "greenCardNo"))
                || !StubServer.decode(text(body, "password")).equals(text(user, "password"))) {
            return refuse("原绿卡卡号或密码错误");
        }
        return ok(null);
    }

    /** Binds the account to a new green card number that no other user holds. */
    private Object modifyCard(JsonObject body) {
        JsonObject user = user(body);
        if (user == null || !text(user, "greenCardNo").equals(text(body, "oldGreenCardNo"))) {
            return refuse("原绿卡卡号错误");
        }
        JsonObject holder = server.find("users", "greenCardNo", text(body, "newGreenCardNo"));
        if (holder != null && holder != user) {
            return refuse("该绿卡已被其他账号绑定");
        }
        user.addProperty("greenCardNo", text(body, "newGreenCardNo"));
        return ok(null);
    }
}
