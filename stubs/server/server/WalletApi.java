/*
 * Stub server, recycling part: recycle-bin deliveries, the wallet (balances, the withdrawal
 * account, withdrawals, income and withdrawal records) and the points per company, computed from
 * the tables binOrders, wallets, walletIncomes, walletWithdrawals, pointTrans and banks. A wallet's
 * income total is the sum of its incomes, its withdrawn total the sum of its withdrawals, its
 * balance the difference. It also answers the company list for order types 2 (points), 3 (bins)
 * and 4 (wallet): the companies the account has records with. Answers in the field names the
 * app's beans read.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class WalletApi extends RecycleApi {
    static final int PAGE_SIZE = 10;
    static final double WITHDRAW_FLOOR = 20;
    private static final String BIN = "/api/recyclebin/android/";
    private static final String COMPANIES = "/api/order/orderResidentVisitOrder/getResidentOrderCompanyInfoApp";

    WalletApi(StubServer server) {
        super(server);
        route(BIN + "getResourceNames", this::resourceNames);
        route(BIN + "getRecycleBinOrder", this::binOrders);
        route(BIN + "getRecyclebinOrderDetail", this::binOrderDetail);
        route(BIN + "getSumMoneyAndPoint", this::binSum);
        route(BIN + "getWalletInfo", this::walletInfo);
        route(BIN + "saveOrGetAccountSetting", this::accountSetting);
        route(BIN + "getBankNameList", this::banks);
        route(BIN + "getUserMoney", this::withdraw);
        route(BIN + "getIncomeList", this::incomes);
        route(BIN + "getDataLogging", this::withdrawals);
        route("/api/resident/residentAccountPoint/queryOne", this::pointSummary);
        route("/api/resident/residentAccountPoint/queryTrans", this::pointHistory);
        // The company list serves other order types too: those go to whatever answered it before.
        Function<Map<String, String>, Object> earlier = server.routes.get(BASE + COMPANIES);
        route(COMPANIES, this::companies);
        Function<Map<String, String>, Object> mine = server.routes.get(BASE + COMPANIES);
        if (earlier != null) {
            server.routes.put(BASE + COMPANIES, p -> {
                String type = p.get("body") == null ? null : text(JsonParser.parseString(p.get("body")).getAsJsonObject(), "orderType");
                return "2".equals(type) || "3".equals(type) || "4".equals(type) ? mine.apply(p) : earlier.apply(p);
            });
        }
    }

    /** The records of a table that belong to the body's account and, when it names one, company. */
    private List<JsonObject> rows(String table, JsonObject body) {
        String company = text(body, "companyNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("account").getAsString().equals(text(body, "account"))
                    && (company == null || company.isEmpty() || company.equals(o.get("companyNo").getAsString()))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The given page (from 1) of the rows, newest first by the date field. */
    private static List<JsonObject> page(List<JsonObject> rows, String dateField, String page) {
        rows.sort(Comparator.comparing((JsonObject o) -> o.get(dateField).getAsString()).reversed());
        int from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject o : rows) {
            if (keep.test(o)) {
                kept.add(o);
            }
        }
        return kept;
    }

    private static double sum(List<JsonObject> rows, String field) {
        double sum = 0;
        for (JsonObject o : rows) {
            sum += o.get(field).getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The client URL-encodes names and accounts in the body. */
    private static String decoded(JsonObject body, String field) {
        String value = text(body, field);
        return value == null ? null : StubServer.decode(value);
    }

    /** "yyyy-MM" of the body's year and month, the prefix of the dates in that month. */
    private static String month(JsonObject body) {
        return text(body, "year") + "-" + text(body, "month");
    }

    /** An answer without data, as the client reads "nothing" (a null data would not parse). */
    private static Object none() {
        Map<String, Object> answer = ok(null);
        answer.remove("data");
        return answer;
    }

    private Object companies(JsonObject body) {
        if (user(body) == null) {
            return refuse("用户不存在");
        }
        String table = "2".equals(text(body, "orderType")) ? "pointTrans" : "3".equals(text(body, "orderType")) ? "binOrders" : "wallets";
        Map<String, JsonObject> companies = new LinkedHashMap<>();
        for (JsonObject o : rows(table, body)) {
            JsonObject company = new JsonObject();
            company.add("companyNo", o.get("companyNo"));
            company.add("companyName", o.get("companyName"));
            companies.putIfAbsent(o.get("companyNo").getAsString(), company);
        }
        return ok(companies.values());
    }

    /** The resource types the account has delivered to bins, in the order first delivered. */
    private Object resourceNames(JsonObject body) {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonObject o : rows("binOrders", body)) {
            JsonObject type = new JsonObject();
            type.add("id", o.get("resourceId"));
            type.add("resourceNo", o.get("resourceNo"));
            type.add("resourceName", o.get("resourceName"));
            type.add("resourceImage", o.get("resourceImage"));
            types.putIfAbsent(o.get("resourceNo").getAsString(), type);
        }
        return ok(types.values());
    }

    /** Deliveries of one company in one month, of one resource unless resourceNo is empty. */
    private Object binOrders(JsonObject body) {
        String resourceNo = text(body, "resourceNo");
        List<JsonObject> rows = filter(rows("binOrders", body), o -> o.get("orderDate").getAsString().startsWith(month(body))
                && (resourceNo == null || resourceNo.isEmpty() || resourceNo.equals(o.get("resourceNo").getAsString())));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, "orderDate", text(body, "page"))) {
            JsonObject row = new JsonObject();
            row.add("orderNo", o.get("orderNo"));
            row.add("typeId", o.get("resourceNo"));
            row.add("resourceName", o.get("resourceName"));
            row.add("resourceImage", o.get("resourceImage"));
            row.add("weight", o.get("weight"));
            row.add("value", o.get("money"));
            row.add("orderDate", o.get("orderDate"));
            list.add(row);
        }
        return ok(list);
    }

    private Object binOrderDetail(JsonObject body) {
        for (JsonElement e : server.table("binOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderNo").getAsString().equals(text(body, "orderNo")) && o.get("resourceNo").getAsString().equals(text(body, "resourceNo"))) {
                JsonObject detail = new JsonObject();
                detail.add("orderNo", o.get("orderNo"));
                detail.add("companyName", o.get("companyName"));
                detail.add("resourceName", o.get("resourceName"));
                detail.add("addressDetail", o.get("addressDetail"));
                detail.add("unitValue", o.get("unitValue"));
                detail.add("quality", o.get("weight"));
                detail.add("money", o.get("money"));
                String date = o.get("orderDate").getAsString();
                detail.addProperty("createDate", date.substring(0, 10));
                detail.addProperty("createTime", date.substring(11));
                return ok(detail);
            }
        }
        return refuse("订单不存在");
    }

    /**
     * today "2": everything the account delivered to the company; "1": what it delivered today, of
     * the chosen resource unless resourceNo is empty, answered without data when nothing was.
     */
    private Object binSum(JsonObject body) {
        List<JsonObject> rows = rows("binOrders", body);
        if ("1".equals(text(body, "today"))) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            String resourceNo = text(body, "resourceNo");
            rows = filter(rows, o -> o.get("orderDate").getAsString().startsWith(today)
                    && (resourceNo == null || resourceNo.isEmpty() || resourceNo.equals(o.get("resourceNo").getAsString())));
            if (rows.isEmpty()) {
                return none();
            }
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("quality", money(sum(rows, "weight")));
        sum.addProperty("money", money(sum(rows, "money")));
        sum.addProperty("number", (int) sum(rows, "number"));
        sum.addProperty("points", (int) sum(rows, "points"));
        if (!rows.isEmpty()) {
            JsonObject latest = page(rows, "orderDate", "1").get(0);
            sum.add("orderDate", latest.get("orderDate"));
            sum.add("resourceImage", latest.get("resourceImage"));
        }
        return ok(sum);
    }

    /** The account's wallet at the body's company, or null. */
    private JsonObject wallet(JsonObject body) {
        String company = text(body, "companyNo");
        return company == null || company.isEmpty() ? null : rows("wallets", body).stream().findFirst().orElse(null);
    }

    private double income(JsonObject body) {
        return sum(rows("walletIncomes", body), "incomeValue");
    }

    private double withdrawn(JsonObject body) {
        return sum(rows("walletWithdrawals", body), "withdrawCashMoney");
    }

    private double balance(JsonObject body) {
        return Math.round((income(body) - withdrawn(body)) * 100) / 100.0;
    }

    private Object walletInfo(JsonObject body) {
        JsonObject wallet = wallet(body);
        if (wallet == null) {
            return refuse("暂无钱包信息");
        }
        JsonObject info = new JsonObject();
        info.add("account", wallet.get("account"));
        info.add("companyNo", wallet.get("companyNo"));
        info.add("companyName", wallet.get("companyName"));
        info.addProperty("accumulatedIncome", income(body));
        info.addProperty("accountBalance", balance(body));
        info.addProperty("withdrawCash", withdrawn(body));
        if (wallet.has("withdrawType")) {
            info.add("withdrawCashType", wallet.get("withdrawType"));
            info.add("withdrawCashWay", wallet.get("withdrawWay"));
            info.add("0".equals(wallet.get("withdrawType").getAsString()) ? "withdrawAlipayAccount" : "withdrawBankAccount", wallet.get("accountInfo"));
        }
        return ok(info);
    }

    /**
     * Saves the withdrawal account when the body carries withdrawCash* fields, else reads it; both
     * answer it as AccountInfo reads it (withdrawType, withdrawWay, accountInfo), with the balance.
     */
    private Object accountSetting(JsonObject body) {
        JsonObject wallet = wallet(body);
        if (wallet == null) {
            return refuse("暂无钱包信息");
        }
        if (body.has("withdrawCashType")) {
            String type = text(body, "withdrawCashType");
            String way = decoded(body, "withdrawCashWay");
            String accountNo = decoded(body, "withdrawCashAccount");
            if (!"0".equals(type) && !"1".equals(type)) {
                return refuse("请选择提现方式");
            }
            if (way == null || way.isEmpty() || accountNo == null || accountNo.isEmpty()) {
                return refuse("请填写提现渠道和账号");
            }
            if ("1".equals(type) && (!accountNo.matches("\\d{16,17}|\\d{19}") || server.find("banks", "bankName", way) == null)) {
                return refuse("请输入正确的银行卡号");
            }
            wallet.addProperty("withdrawType", type);
            wallet.addProperty("withdrawWay", way);
            wallet.addProperty("accountInfo", accountNo);
        }
        JsonObject info = new JsonObject();
        info.add("account", wallet.get("account"));
        info.add("withdrawType", wallet.get("withdrawType"));
        info.add("withdrawWay", wallet.get("withdrawWay"));
        info.add("accountInfo", wallet.get("accountInfo"));
        info.addProperty("accountBalance", money(balance(body)));
        info.addProperty("usableMoney", money(balance(body)));
        return ok(info);
    }

    private Object banks(JsonObject body) {
        String name = decoded(body, "bankName");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("banks")) {
            if (name == null || e.getAsJsonObject().get("bankName").getAsString().contains(name)) {
                list.add(e);
            }
        }
        return ok(list);
    }

    /** A withdrawal: at least 20, at most the balance, to the account set for the wallet. */
    private Object withdraw(JsonObject body) {
        JsonObject wallet = wallet(body);
        if (wallet == null) {
            return refuse("暂无钱包信息");
        }
        if (!wallet.has("withdrawType")) {
            return refuse("未设置提现账户信息，请先设置");
        }
        double amount;
        try {
            amount = Double.parseDouble(text(body, "money"));
        } catch (RuntimeException e) {
            return refuse("请输入提现金额");
        }
        if (amount < WITHDRAW_FLOOR) {
            return refuse("提现金额不能少于20元");
        }
        if (amount > balance(body)) {
            return refuse("余额不足");
        }
        JsonObject record = new JsonObject();
        record.add("account", wallet.get("account"));
        record.add("companyNo", wallet.get("companyNo"));
        record.add("companyName", wallet.get("companyName"));
        record.add("withdrawCashType", wallet.get("withdrawType"));
        record.add("withdrawCashWay", wallet.get("withdrawWay"));
        record.add("accountInfo", wallet.get("accountInfo"));
        record.addProperty("withdrawCashMoney", money(amount));
        record.addProperty("dateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        record.addProperty("state", "审核中");
        server.table("walletWithdrawals").add(record);
        JsonObject data = new JsonObject();
        data.addProperty("accountBalance", money(balance(body)));
        return ok(data);
    }

    /** One month's incomes of the wallet: its total and the asked page. */
    private Object incomes(JsonObject body) {
        List<JsonObject> rows = filter(rows("walletIncomes", body), o -> o.get("incomeTime").getAsString().startsWith(month(body)));
        JsonObject data = new JsonObject();
        data.addProperty("total", sum(rows, "incomeValue"));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, "incomeTime", text(body, "page"))) {
            list.add(o);
        }
        data.add("incomeCashRecordVo", list);
        return ok(data);
    }

    private Object withdrawals(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows("walletWithdrawals", body), "dateStr", text(body, "number"))) {
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private Object pointSummary(JsonObject body) {
        List<JsonObject> rows = rows("pointTrans", body);
        List<JsonObject> added = filter(rows, o -> "0".equals(o.get("transType").getAsString()));
        List<JsonObject> spent = filter(rows, o -> "1".equals(o.get("transType").getAsString()));
        JsonObject point = new JsonObject();
        point.addProperty("account", text(body, "account"));
        point.addProperty("totalPoints", (int) sum(added, "transPoints"));
        point.addProperty("consumePoints", (int) sum(spent, "transPoints"));
        point.addProperty("validPoints", (int) (sum(added, "transPoints") - sum(spent, "transPoints")));
        point.addProperty("addNum", added.size());
        point.addProperty("consumeNum", spent.size());
        return ok(point);
    }

    private Object pointHistory(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows("pointTrans", body), "transTime", text(body, "pageNo"))) {
            list.add(o);
        }
        return ok(list);
    }
}
