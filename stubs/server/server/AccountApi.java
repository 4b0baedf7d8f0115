/*
 * Stub server, account part of the green account: the captcha picture and SMS codes, forgotten and
 * changed passwords, cancelling the account, the replacement card, the real-name and address forms
 * with their district/street/committee/community pickers (the hm/ paths, posted as JSON), the token
 * handed to another app (/api/user) and the PC login by QR code (pc/scanLogin). Every answer is
 * computed from the server's data (see StubServer); SMS codes land in the smsCodes table, where a
 * test reads them as a user reads the phone.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Answers the green account's account calls from the tables that StubServer holds, changing the
 * user objects in place. Most handlers are registered by path into server.routes; the captcha
 * picture is the only one written straight to the HttpExchange. SMS codes and captchas are rows
 * with a used flag: issueSms and the captcha handler add rows, while useSms and
 * sendCodeForPassword spend them. Logins are entries of server.tokens that map a token to the user
 * object, so changing a password or cancelling removes every entry whose value is that object.
 * Address changes are accepted only when chain finds each code under the one above it, starting
 * from CITY.
 */
class AccountApi {
    private static final String CITY = "310000000000";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final StubServer server;

    AccountApi(StubServer server) {
        this.server = server;
        // The picture is bytes rather than an object, so it bypasses route and gets a raw context
        // on the HTTP server.
        server.http.createContext(GreenApi.BASE + "general/pcrimg", this::captcha);
        route("general/sendCodeToPhone", this::sendCodeForPassword);
        route("general/editPassword", this::editPassword);
        // Handlers wrapped in GreenApi.signed, like this one, then read the calling user from
        // server.tokens by the token field.
        route("general/editPwd", GreenApi.signed(server, this::editPwd));
        route("general/logout", GreenApi.signed(server, this::cancelAccount));
        route("general/fillCard", GreenApi.signed(server, this::fillCard));
        route("general/editAddress", this::editAddress);
        route("hm/sendCodeToPhone", this::sendCode);
        route("hm/editTel", this::editTel);
        route("hm/getUserApproveInfo", this::approveInfo);
        route("hm/getUserAddress", this::userAddress);
        route("hm/districts", p -> branchList(CITY));
        route("hm/getChildBranchBySupId", p -> branchList(p.get("supId")));
        route("hm/getCommunityAddressBySupId", this::communityAddresses);
        route("hm/userApproveAndEditAddress", this::approve);
        route("pc/scanLogin", this::scanLogin);
        server.routes.put("/api/user", this::appToken);
    }

    private void route(String path, Function<Map<String, String>, Object> handler) {
        // Every path hangs under GreenApi.BASE; /api/user is the only route put in without it.
        server.routes.put(GreenApi.BASE + path, handler);
    }

    private static String text(JsonObject o, String field) {
        JsonElement value = o.get(field);
        // A missing field or a JSON null both give "", so callers can compare with equals without
        // a null check on the value.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** content.baseVO as the app's ModifyPwdBean reads it: status and the text to show. */
    private static Object baseVO(boolean status, String error) {
        JsonObject baseVO = new JsonObject();
        baseVO.addProperty("status", status);
        baseVO.addProperty("error", error);
        JsonObject content = new JsonObject();
        content.add("baseVO", baseVO);
        // The baseVO object is nested under content, and GreenApi.ok wraps the whole answer.
        return GreenApi.ok(content);
    }

    private static Object status(boolean status, String message) {
        JsonObject content = new JsonObject();
        content.addProperty("status", status);
        return GreenApi.answer(200, message, content);
    }

    private JsonObject user(String userCode) {
        return server.find("users", "userCode", userCode);
    }

    // ---- captcha picture and SMS codes

    /**
     * GET: a PNG of four digits drawn as seven-segment figures; the code is kept until used. The app
     * reads the picture as plain bytes and gets no token with it: the code the user types is what it
     * sends back as captchaToken.
     */
    private void captcha(HttpExchange exchange) throws IOException {
        // The code is zero-padded, so a draw of 7 gives "0007" and the picture always shows four
        // figures.
        String code = String.format("%04d", RANDOM.nextInt(10000));
        // The captcha row is added while holding the server's lock.
        synchronized (server) {
            JsonObject captcha = new JsonObject();
            captcha.addProperty("code", code);
            captcha.addProperty("used", false);
            server.table("captchas").add(captcha);
        }
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF5E6));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x2E7D32));
        for (int i = 0; i < 4; i++) {
            // Each figure is 18 wide and placed 27 apart, so the four start at x = 10, 37, 64 and
            // 91, and the last ends at 109 inside the 120-wide image.
            digit(g, code.charAt(i) - '0', 10 + i * 27, 6);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Segments a-g of each digit, as bits 0-6. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static void digit(Graphics2D g, int d, int x, int y) {
        int w = 18, h = 16, t = 3;
        // The bars are, in order: top, upper right, lower right, bottom, lower left, upper left
        // and middle. With h = 16 a figure is 32 high, so from y = 6 it ends at 38, inside the
        // 44-high image.
        int[][] bars = {{x, y, w, t}, {x + w - t, y, t, h}, {x + w - t, y + h, t, h}, {x, y + 2 * h - t, w, t},
                {x, y + h, t, h}, {x, y, t, h}, {x, y + h - 1, w, t}};
        for (int s = 0; s < 7; s++) {
            // Bit s of the digit's mask decides whether bar s is drawn.
            if ((SEGMENTS[d] >> s & 1) != 0) {
                g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
            }
        }
    }

    /** Sends a new six-digit code to the phone; earlier codes of that phone no longer count. */
    private void issueSms(String phone) {
        // Marking the phone's older codes as used leaves at most one unused code per phone. That
        // is why useSms, which takes the first unused match, ends up accepting only the latest
        // one.
        for (JsonElement e : server.table("smsCodes")) {
            if (text(e.getAsJsonObject(), "phone").equals(phone)) {
                e.getAsJsonObject().addProperty("used", true);
            }
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        // This gives six digits, zero-padded, so 4321 is sent as "004321".
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("used", false);
        server.table("smsCodes").add(sms);
    }

    /** True, once, when code is the phone's latest unused SMS code. */
    private boolean useSms(String phone, String code) {
        for (JsonElement e : server.table("smsCodes")) {
            JsonObject sms = e.getAsJsonObject();
            if (text(sms, "phone").equals(phone) && text(sms, "code").equals(code) && !sms.get("used").getAsBoolean()) {
                // The code is spent on a match, so sending the same code a second time fails.
                sms.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    private static boolean mobile(String phone) {
        // The number must have eleven digits, a leading 1 and a second digit from 3 to 9. For
        // example, 13812345678 passes and 12812345678 does not.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // ---- forgotten and changed password

    private Object sendCodeForPassword(Map<String, String> p) {
        JsonObject captcha = null;
        for (JsonElement e : server.table("captchas")) {
            JsonObject c = e.getAsJsonObject();
            // The loop does not stop at the first hit, so among several unused captchas with the
            // same code, the last one in the table is spent.
            if (text(c, "code").equals(p.get("captchaToken")) && !c.get("used").getAsBoolean()) {
                captcha = c;
            }
        }
        if (captcha == null) {
            return GreenApi.refuse("图片验证码错误");
        }
        // The captcha is spent before the phone is looked up, so a wrong phone number still uses
        // it up.
        captcha.addProperty("used", true);
        if (server.find("users", "telephone", p.get("phoneNo")) == null) {
            return GreenApi.refuse("该手机号未注册");
        }
        issueSms(p.get("phoneNo"));
        return GreenApi.answer(200, "验证码已发送至手机", null);
    }

    private Object editPassword(Map<String, String> p) {
        // The length check runs first: a 5-character password is refused, while a 6-character one
        // goes on to the code check.
        if (p.get("newPwd") == null || p.get("newPwd").length() < 6) {
            return baseVO(false, "新密码至少6位");
        }
        JsonObject user = server.find("users", "telephone", p.get("phoneNo"));
        // When the phone has no user, useSms is not reached, so the SMS code stays unspent.
        if (user == null || !useSms(p.get("phoneNo"), p.get("code"))) {
            return baseVO(false, "验证码错误或已失效");
        }
        user.addProperty("password", p.get("newPwd"));
        // After the new password is stored, every token of this user stops working, including the
        // one the app is using.
        logoutEverywhere(user);
        return baseVO(true, "密码修改成功");
    }

    private void logoutEverywhere(JsonObject user) {
        // The match is by identity, so only entries that hold this exact user object are removed.
        server.tokens.values().removeIf(u -> u == user);
    }

    private Object editPwd(Map<String, String> p) {
        JsonObject user = server.tokens.get(p.get("token"));
        if (!text(user, "userCode").equals(p.get("userCode"))) {
            return GreenApi.refuse("账户不符");
        }
        // The old password is compared as plain text with the stored one.
        if (!text(user, "password").equals(p.get("pwd"))) {
            return baseVO(false, "原密码错误");
        }
        user.addProperty("password", p.get("newPwd"));
        logoutEverywhere(user);
        return baseVO(true, "密码修改成功，请重新登录");
    }

    // ---- cancelling the account, replacement card

    private Object cancelAccount(Map<String, String> p) {
        JsonObject user = server.tokens.get(p.get("token"));
        if (!text(user, "userCode").equals(p.get("userCode"))) {
            return GreenApi.refuse("账户不符");
        }
        // Case is ignored, so a final x in the ID matches the upper-case X that approve stores.
        if (!text(user, "certNumber").equalsIgnoreCase(p.get("idCard"))) {
            return GreenApi.refuse("身份证号码与账户不符");
        }
        // The row is removed from users and then its tokens are dropped, so later calls with those
        // tokens find no user.
        server.table("users").remove(user);
        logoutEverywhere(user);
        return baseVO(true, "注销成功");
    }

    private Object fillCard(Map<String, String> p) {
        JsonObject user = server.tokens.get(p.get("token"));
        if (!text(user, "userCode").equals(p.get("userCode"))) {
            return GreenApi.refuse("账户不符");
        }
        // Only a userCode that starts with "0" and validPoints above -300 may ask for a card. A
        // value of -300 is refused and -299 passes.
        if (!text(user, "userCode").startsWith("0") || user.get("validPoints").getAsInt() <= -300) {
            return baseVO(false, "您不是套卡用户，不能补卡");
        }
        if (!mobile(p.get("telephone"))) {
            return baseVO(false, "联系电话不正确");
        }
        if (p.get("post_code") == null || !p.get("post_code").matches("\\d{6}")) {
            return baseVO(false, "邮编不正确");
        }
        // Any stored request for this userCode blocks a second one, because nothing here ever
        // removes requests.
        if (server.find("cardRequests", "userCode", p.get("userCode")) != null) {
            return baseVO(false, "您已有补卡申请在办理中");
        }
        JsonObject request = new JsonObject();
        request.addProperty("userCode", p.get("userCode"));
        request.addProperty("name", p.get("user_name"));
        request.addProperty("telephone", p.get("telephone"));
        request.addProperty("address", p.get("address"));
        request.addProperty("postCode", p.get("post_code"));
        server.table("cardRequests").add(request);
        return baseVO(true, "补卡申请已提交，新卡将寄到您填写的地址");
    }

    // ---- phone number, real name, address

    private Object sendCode(Map<String, String> p) {
        // Unlike the password flow, this one needs no captcha, only a well-formed mobile number.
        if (!mobile(p.get("telephone"))) {
            return GreenApi.answer(500, "手机号不正确", null);
        }
        issueSms(p.get("telephone"));
        return status(true, "验证码已发送");
    }

    /** A phone number that another user already has. */
    private boolean taken(String phone, JsonObject user) {
        JsonObject owner = server.find("users", "telephone", phone);
        // The phone the user already holds does not count as taken, so confirming one's own number
        // passes.
        return owner != null && owner != user;
    }

    private Object editTel(Map<String, String> p) {
        JsonObject user = user(p.get("userCode"));
        if (user == null) {
            return GreenApi.answer(500, "用户不存在", null);
        }
        // The taken check comes before useSms, so when the number belongs to someone else the SMS
        // code is not spent.
        if (taken(p.get("telephone"), user)) {
            return GreenApi.answer(500, "该手机号已被其他账户使用", null);
        }
        if (!useSms(p.get("telephone"), p.get("smsCode"))) {
            return GreenApi.answer(500, "验证码错误或已失效", null);
        }
        user.addProperty("telephone", p.get("telephone"));
        return status(true, "手机号修改成功");
    }

    private Object approveInfo(Map<String, String> p) {
        JsonObject user = user(p.get("userCode"));
        if (user == null) {
            return GreenApi.answer(500, "用户不存在", null);
        }
        JsonObject content = new JsonObject();
        content.addProperty("approveStatus", text(user, "approveStatus"));
        content.addProperty("userName", text(user, "resName"));
        content.addProperty("telephone", text(user, "telephone"));
        content.addProperty("idCardNumber", text(user, "certNumber"));
        return GreenApi.ok(content);
    }

    private String branchName(String brID) {
        JsonObject branch = server.find("branches", "brID", brID);
        return branch == null ? "" : text(branch, "brName");
    }

    private Object userAddress(Map<String, String> p) {
        JsonObject user = user(p.get("userCode"));
        if (user == null) {
            return GreenApi.answer(500, "用户不存在", null);
        }
        JsonObject content = new JsonObject();
        // Each pair is an output name prefix and the user's code field. The district row, for
        // example, yields districtCode and districtName.
        String[][] levels = {{"district", "districtCode"}, {"street", "streetCode"}, {"committee", "committeeCode"}, {"community", "communityCode"}};
        for (String[] level : levels) {
            content.addProperty(level[1], text(user, level[1]));
            // The names are looked up from the codes on every read, so they follow any renaming in
            // the branches table.
            content.addProperty(level[0] + "Name", branchName(text(user, level[1])));
        }
        content.addProperty("communityAddress", text(user, "communityAddress"));
        content.addProperty("buildingNumber", text(user, "buildingNumber"));
        content.addProperty("doorNum", text(user, "doorNum"));
        content.addProperty("isVirtualCard", text(user, "isVirtualCard"));
        return GreenApi.ok(content);
    }

    /** The branches under supId, as the app's QuBean/StreetBean/JuWeiBean/XiaoQuBean read them. */
    private Object branchList(String supId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("branches")) {
            if (text(e.getAsJsonObject(), "supBrID").equals(supId)) {
                // The whole branch row goes into the list, with its fields unchanged.
                list.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "200");
        answer.addProperty("msg", "成功");
        answer.addProperty("status", "1");
        answer.add("branchList", list);
        return answer;
    }

    private Object communityAddresses(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("communityAddresses")) {
            if (text(e.getAsJsonObject(), "communityCode").equals(p.get("supId"))) {
                list.add(text(e.getAsJsonObject(), "address"));
            }
        }
        JsonObject answer = new JsonObject();
        // Unlike branchList, an empty result answers code "500" with a message instead of an empty
        // success.
        answer.addProperty("code", list.size() > 0 ? "200" : "500");
        answer.addProperty("msg", list.size() > 0 ? "成功" : "该小区暂无地址");
        answer.add("branchList", list);
        return answer;
    }

    /** True when each code names a branch of the next level up: district, street, committee, community. */
    private boolean chain(String... codes) {
        // The first code must sit directly under CITY. Each later code must then have the previous
        // code as its supBrID, so a street is valid only under the district that was given.
        String sup = CITY;
        for (String code : codes) {
            JsonObject branch = server.find("branches", "brID", code);
            // An unknown code, including an empty or null one, ends the check with false.
            if (branch == null || !text(branch, "supBrID").equals(sup)) {
                return false;
            }
            sup = code;
        }
        return true;
    }

    private void moveTo(JsonObject user, String district, String street, String committee, String community,
                        String building, String door) {
        // A new community invalidates the stored community address, which is cleared here. Only
        // editAddress sets it again; approve leaves it empty.
        if (!community.equals(text(user, "communityCode"))) {
            user.addProperty("communityAddress", "");
        }
        user.addProperty("districtCode", district);
        // Of the four levels, only the district's name is stored on the user; userAddress looks up
        // all the names from the codes.
        user.addProperty("districtName", branchName(district));
        user.addProperty("streetCode", street);
        user.addProperty("committeeCode", committee);
        user.addProperty("communityCode", community);
        user.addProperty("buildingNumber", building);
        user.addProperty("doorNum", door);
    }

    private static boolean idCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight. The sum mod 11 then picks the
        // expected last character from the string on the return line.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // For example, seventeen zeros give a sum of 0, and index 0 picks '1', so
        // 000000000000000001 passes. A lower-case x is accepted because of toUpperCase.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object approve(Map<String, String> p) {
        JsonObject user = user(p.get("userCode"));
        if (user == null) {
            return GreenApi.answer(500, "用户不存在", null);
        }
        // Checks that spend nothing run first; useSms comes last, so a form refused for another
        // reason leaves the SMS code usable.
        if (!idCard(p.get("idCardNumber"))) {
            return GreenApi.answer(500, "身份证号码不正确", null);
        }
        if (!chain(p.get("districtCode"), p.get("streetCode"), p.get("committeeCode"), p.get("communityCode"))) {
            return GreenApi.answer(500, "地址信息错误", null);
        }
        if (taken(p.get("telephone"), user)) {
            return GreenApi.answer(500, "该手机号已被其他账户使用", null);
        }
        if (!useSms(p.get("telephone"), p.get("smsCode"))) {
            return GreenApi.answer(500, "验证码错误或已失效", null);
        }
        user.addProperty("resName", p.get("userName"));
        // The ID is stored upper-case, which cancelAccount's case-insensitive comparison relies
        // on.
        user.addProperty("certNumber", p.get("idCardNumber").toUpperCase());
        user.addProperty("telephone", p.get("telephone"));
        user.addProperty("approveStatus", "01");
        moveTo(user, p.get("districtCode"), p.get("streetCode"), p.get("committeeCode"), p.get("communityCode"),
                p.get("buildingNum"), p.get("doorNum"));
        return GreenApi.answer(200, "实名认证成功", null);
    }

    /**
     * Completing the address before an exchange answers {status, info} and, unlike the other signed
     * calls, the app signs it with the token among the fields: the sign is the MD5 of every field
     * but the sign, sorted by name and joined as k=v&k=v, followed by the session's sign key.
     */
    private Object editAddress(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        JsonObject user = server.tokens.get(p.get("token"));
        // The caller must hold a live token, and its user's userCode must equal accountCode.
        if (user == null || !text(user, "userCode").equals(p.get("accountCode"))) {
            answer.addProperty("status", "0");
            answer.addProperty("info", "INVALID_ACCOUNT");
            return answer;
        }
        List<String> keys = new ArrayList<>(p.keySet());
        // The sign itself is left out of the joined string, but the token and every other posted
        // field are included.
        keys.remove("sign");
        // Keys are sorted in plain String order. For example, accountCode=b and token=a join as
        // accountCode=b&token=a.
        Collections.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            joined.append(joined.length() > 0 ? "&" : "").append(key).append('=').append(p.get(key));
        }
        boolean complete = true;
        for (String field : new String[]{"districtsId", "streetId", "committeeId", "communityId", "communityAddress", "buildingNum", "doorNum"}) {
            // A field that is missing, or holds only spaces, makes the form incomplete.
            complete &= p.get(field) != null && !p.get(field).trim().isEmpty();
        }
        // The digest of the joined string followed by the user's signKey must equal the posted
        // sign; the hex comparison ignores case.
        if (!complete || !GreenApi.md5(joined + text(user, "signKey")).equalsIgnoreCase(p.get("sign"))) {
            answer.addProperty("status", "0");
            answer.addProperty("info", "DATA_ERROR");
            return answer;
        }
        boolean known = false;
        for (JsonElement e : server.table("communityAddresses")) {
            JsonObject a = e.getAsJsonObject();
            // The address must be one of the rows listed for that community, matched by exact
            // text.
            known |= text(a, "communityCode").equals(p.get("communityId")) && text(a, "address").equals(p.get("communityAddress"));
        }
        if (!known || !chain(p.get("districtsId"), p.get("streetId"), p.get("committeeId"), p.get("communityId"))) {
            answer.addProperty("status", "0");
            answer.addProperty("info", "ADDRESS_ID_ERROR");
            return answer;
        }
        moveTo(user, p.get("districtsId"), p.get("streetId"), p.get("committeeId"), p.get("communityId"),
                p.get("buildingNum"), p.get("doorNum"));
        // This is set after moveTo, because moveTo clears the address whenever the community
        // changes.
        user.addProperty("communityAddress", p.get("communityAddress"));
        answer.addProperty("status", "1");
        return answer;
    }

    // ---- token for another app, PC login by QR code

    /** Posted JSON {name, token, nonce, timestamp, data: {authCode, redirectUri}}; answers {code, message, data: {token}}. */
    private Object appToken(Map<String, String> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        JsonObject user = server.tokens.get(p.get("token"));
        // The data field arrives as a JSON string and is parsed here. A missing data field gives
        // an empty object, so authCode reads "" and finds no app.
        JsonObject data = p.get("data") == null ? new JsonObject() : JsonParser.parseString(p.get("data")).getAsJsonObject();
        JsonObject app = server.find("apps", "appId", text(data, "authCode"));
        if (user == null || app == null) {
            // When both the token and the app are missing, the missing login takes precedence and
            // the answer is 401.
            answer.put("code", user == null ? 401 : 404);
            answer.put("message", user == null ? "登录已失效，请重新登录" : "应用未登记");
            answer.put("data", null);
            return answer;
        }
        JsonObject grant = new JsonObject();
        grant.addProperty("appId", text(app, "appId"));
        grant.addProperty("userCode", text(user, "userCode"));
        // Each call stores a new grant with a fresh 32-hex-character token; earlier grants are
        // kept.
        grant.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        server.table("appTokens").add(grant);
        JsonObject content = new JsonObject();
        content.addProperty("token", text(grant, "token"));
        answer.put("code", 200);
        answer.put("message", "成功");
        answer.put("data", content);
        return answer;
    }

    /** GET ?token=&uuId=: the PC page whose QR code carried uuId is logged in as the token's user. */
    private Object scanLogin(Map<String, String> p) {
        JsonObject user = server.tokens.get(p.get("token"));
        if (user == null) {
            return GreenApi.answer(401, "登录已失效，请重新登录", null);
        }
        JsonObject login = server.find("pcLogins", "uuId", p.get("uuId"));
        // Only a login still in the waiting state can be confirmed. After confirmation its status
        // changes, so a second scan of the same code gets 404.
        if (login == null || !text(login, "status").equals("waiting")) {
            return GreenApi.answer(404, "二维码已失效，请刷新电脑端页面", null);
        }
        login.addProperty("status", "confirmed");
        login.addProperty("userCode", text(user, "userCode"));
        return GreenApi.answer(200, "电脑端登录成功", null);
    }
}
