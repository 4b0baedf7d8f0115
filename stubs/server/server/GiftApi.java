/*
 * Stub server, green-account gifts, points, messages and content: the /openapi/v2/app/ paths of the
 * gift list and exchange, exchange records, points, messages, green-knowledge articles, offline
 * activities and barcode binding, answering {code, message, content} computed from the server's
 * data (see StubServer, GreenApi); and the static pages under /static/ (the privacy page).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

import static server.GreenApi.ok;
import static server.GreenApi.refuse;

class GiftApi {
    /** A gift or activity of this district code is open to the whole city. */
    static final String CITY = "310000000000";
    static final Path STATIC = Paths.get("stubs/server/static");
    private final StubServer server;

    GiftApi(StubServer server) {
        this.server = server;
        route("general/getProductList", this::productList);
        route("general/getProductInfo", this::productInfo);
        route("general/exchangeProduct", signed(this::exchange));
        route("general/myProductOrder", signed((user, p) -> mine("orders", "ProductOrderVO", "order_time", user, p)));
        route("general/myActicityGoodsList", signed((user, p) -> mine("activityGoods", "MyActivityGoodsForAppVO", "id", user, p)));
        route("general/myPoint", signed((user, p) -> myPoint(user)));
        route("general/getPointInDetail", signed((user, p) -> pointDetail(user, p, true)));
        route("general/getPointOutDetail", signed((user, p) -> pointDetail(user, p, false)));
        route("general/myMessage", signed((user, p) -> mine("messages", "adviceInfo", "adviceCreateDate", user, p)));
        route("general/newsinfos", this::newsInfos);
        route("general/lookup", this::lookup);
        route("general/getActivityList", signed(this::activityList));
        route("general/getActivityDetail", signed((user, p) -> activityDetail(p)));
        route("general/barCodeMatch", signed(this::barCodeMatch));
        route("general/pasteCodeList", signed((user, p) -> mine("barcodes", "PasteCodeVO", "matchDate", user, p)));
        server.http.createContext("/static/", this::staticPage);
    }

    private void route(String path, Function<Map<String, String>, Object> handler) {
        server.routes.put(GreenApi.BASE + path, handler);
    }

    /** A signed call whose handler takes the session's user and the fields. */
    private Function<Map<String, String>, Object> signed(BiFunction<JsonObject, Map<String, String>, Object> handler) {
        return GreenApi.signed(server, p -> handler.apply(server.tokens.get(p.get("token")), p));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject o, String field) {
        JsonElement value = o.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The records of a table that pass the test, newest first by the given field: a time in
     * milliseconds, an id or a "yyyy-MM-dd HH:mm:ss" date, so the longer text, then the larger, is
     * the newer.
     */
    private List<JsonObject> select(String table, Predicate<JsonObject> test, String newestBy) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (test.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        if (newestBy != null) {
            list.sort(Comparator.comparing((JsonObject o) -> text(o, newestBy),
                    Comparator.comparing((String s) -> s.length()).thenComparing(s -> s)).reversed());
        }
        return list;
    }

    /** One page (1-based) of a list, as the app asks with its page and pageSize fields. */
    private static JsonArray page(List<JsonObject> list, String page, String pageSize) {
        int size = Math.max(1, number(pageSize, 10));
        int from = (Math.max(1, number(page, 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static Object content(String field, JsonElement value) {
        JsonObject content = new JsonObject();
        content.add(field, value);
        return ok(content);
    }

    /** content.baseVO as the app's ModifyPwdBean reads it: status and the text to show. */
    private static Object done(String text) {
        JsonObject base = new JsonObject();
        base.addProperty("status", true);
        base.addProperty("error", text);
        return content("baseVO", base);
    }

    /** The user's own records of a table, newest first, one page. */
    private Object mine(String table, String field, String newestBy, JsonObject user, Map<String, String> p) {
        String code = text(user, "userCode");
        return content(field, page(select(table, o -> code.equals(text(o, "userCode")), newestBy), p.get("page"), p.get("pageSize")));
    }

    private static String date(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    // ---- gifts

    /** Gifts on sale or sold out, of a type (the app's "01", "02" name types 1, 2) and with a name containing the search. */
    private Object productList(Map<String, String> p) {
        String search = p.get("search") == null ? "" : p.get("search").trim();
        int type = p.get("prodType") == null ? 0 : number(p.get("prodType"), -1);
        List<JsonObject> list = select("products", o -> {
            String status = text(o, "prodStatus");
            return (status.equals("01") || status.equals("02"))
                    && (type == 0 || number(text(o, "prodType"), -2) == type)
                    && text(o, "prodName").contains(search);
        }, null);
        return content("ProductVOLi", page(list, p.get("page"), p.get("pageSize")));
    }

    private Object productInfo(Map<String, String> p) {
        JsonObject prod = server.find("products", "id", p.get("id"));
        if (prod == null) {
            return refuse("礼品不存在");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("name", text(prod, "prodName"));
        vo.addProperty("img", text(prod, "prodPic"));
        vo.addProperty("details", text(prod, "details"));
        vo.addProperty("score", number(text(prod, "prodPoints"), 0));
        vo.addProperty("stock", prod.get("prod_stock_amt").getAsInt());
        vo.addProperty("prodStatus", text(prod, "prodStatus"));
        vo.addProperty("districtCode", text(prod, "districtCode"));
        return content("productVO", vo);
    }

    /** Takes the points and the stock, records the order and the points spent; refuses what the user can't have. */
    private Object exchange(JsonObject user, Map<String, String> p) {
        JsonObject prod = server.find("products", "id", p.get("id"));
        if (prod == null) {
            return refuse("礼品不存在");
        }
        if (!text(prod, "prodStatus").equals("01")) {
            return refuse("该礼品当前不能兑换");
        }
        if (!text(prod, "districtCode").equals(CITY) && !text(prod, "districtCode").equals(text(user, "districtCode"))) {
            return refuse("非本区礼品不能兑换");
        }
        int amount = number(p.get("prodExch_Amt"), 0);
        int stock = prod.get("prod_stock_amt").getAsInt();
        if (amount < 1 || amount > stock) {
            return refuse("库存不足，请修改兑换数量");
        }
        int cost = amount * number(text(prod, "prodPoints"), 0);
        long points = user.get("validPoints").getAsLong();
        if (points < cost) {
            return refuse("积分不足：兑换需要" + cost + "积分，可用积分" + points);
        }
        long now = System.currentTimeMillis();
        user.addProperty("validPoints", points - cost);
        prod.addProperty("prod_stock_amt", stock - amount);
        if (stock == amount) {
            prod.addProperty("prodStatus", "02");
        }
        JsonArray orders = server.table("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("orderCode", "DH" + date(now, "yyyyMMdd") + String.format("%04d", orders.size() + 1));
        order.addProperty("userCode", text(user, "userCode"));
        order.addProperty("prodId", prod.get("id").getAsInt());
        order.addProperty("prodInfo", text(prod, "prodName"));
        order.addProperty("prodPicPath", text(prod, "prodPic"));
        order.addProperty("prodTotalPoint", cost);
        order.addProperty("prodNumber", amount);
        order.addProperty("order_status", "01");
        order.addProperty("order_time", now);
        orders.add(order);
        JsonObject record = new JsonObject();
        record.addProperty("userCode", text(user, "userCode"));
        record.addProperty("tranTime", now);
        record.addProperty("tranType", "兑换礼品");
        record.addProperty("operatePoint", -cost);
        server.table("pointRecords").add(record);
        return done("兑换成功，共消耗" + cost + "积分，订单编号" + text(order, "orderCode") + "，请到街道服务点领取");
    }

    // ---- points

    /** Valid points, the total ever earned (valid plus spent), and the city ranking by that total. */
    private Object myPoint(JsonObject user) {
        long total = total(user);
        long ranking = 1;
        for (JsonElement e : server.table("users")) {
            if (total(e.getAsJsonObject()) > total) {
                ranking++;
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("total", total);
        vo.addProperty("valid", user.get("validPoints").getAsLong());
        vo.addProperty("ranking", ranking);
        vo.addProperty("rankingDate", date(System.currentTimeMillis(), "yyyy-MM-dd"));
        return content("PointForAppVO", vo);
    }

    private long total(JsonObject user) {
        long total = user.get("validPoints").getAsLong();
        for (JsonObject o : select("pointRecords", o -> text(o, "userCode").equals(text(user, "userCode")), null)) {
            total -= Math.min(0, o.get("operatePoint").getAsLong());
        }
        return total;
    }

    private Object pointDetail(JsonObject user, Map<String, String> p, boolean in) {
        String code = text(user, "userCode");
        List<JsonObject> list = select("pointRecords",
                o -> code.equals(text(o, "userCode")) && o.get("operatePoint").getAsLong() > 0 == in, "tranTime");
        return content("PointListVO", page(list, p.get("page"), p.get("pageSize")));
    }

    // ---- green knowledge

    private Object newsInfos(Map<String, String> p) {
        List<JsonObject> list = select("news", o -> text(o, "newsStyle").equals(p.get("style")), "newsTime");
        return content("NewsInfoVO", page(list, p.get("pageNumber"), p.get("pageSize")));
    }

    private Object lookup(Map<String, String> p) {
        JsonObject news = server.find("news", "id", p.get("id"));
        if (news == null) {
            return refuse("文章不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", news.get("id").getAsInt());
        info.addProperty("newsTitle", text(news, "title"));
        info.addProperty("newsTime", date(news.get("newsTime").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
        info.addProperty("newsSource", text(news, "newsSource"));
        info.addProperty("newsContent", text(news, "newsContent"));
        info.addProperty("newsStyle", text(news, "newsStyle"));
        return content("newsInfo", info);
    }

    // ---- offline activities

    /** The activities of a status ("01" not started, "02" ongoing) in the user's district or the whole city. */
    private Object activityList(JsonObject user, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject o : select("activities", o -> text(o, "status").equals(p.get("activityStatus"))
                && (text(o, "districtCode").equals(CITY) || text(o, "districtCode").equals(text(user, "districtCode"))), "beginDate")) {
            JsonObject row = o.deepCopy();
            row.remove("goods");
            list.add(row);
        }
        return content("activityList", list);
    }

    private Object activityDetail(Map<String, String> p) {
        JsonObject activity = server.find("activities", "code", p.get("activityCode"));
        return activity == null ? refuse("活动不存在") : content("activityDetail", activity.get("goods"));
    }

    // ---- barcodes

    /** Binds an issued, unbound barcode to the user. */
    private Object barCodeMatch(JsonObject user, Map<String, String> p) {
        String code = p.get("account_barcode") == null ? "" : p.get("account_barcode").trim();
        JsonObject barcode = server.find("barcodes", "barCode", code);
        if (barcode == null) {
            return refuse("条码不存在，请核对后重新输入");
        }
        if (!text(barcode, "userCode").isEmpty()) {
            return refuse(text(barcode, "userCode").equals(text(user, "userCode")) ? "该条码已绑定到您的账户" : "该条码已被其他用户绑定");
        }
        barcode.addProperty("userCode", text(user, "userCode"));
        barcode.addProperty("matchDate", System.currentTimeMillis());
        return done("条码" + code + "绑定成功");
    }

    // ---- static pages: the files under stubs/server/static, as HTML

    private void staticPage(HttpExchange exchange) throws IOException {
        Path file = STATIC.resolve(exchange.getRequestURI().getPath().substring("/static/".length())).normalize();
        boolean found = file.startsWith(STATIC) && Files.isRegularFile(file);
        byte[] bytes = found ? Files.readAllBytes(file) : "<h1>404</h1>".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
