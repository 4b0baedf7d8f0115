/*
 * Stub server, recycling part: on-site and fixed-time orders (list by status and company, detail,
 * cancel, evaluate, publish with photos), the companies and their resource catalogues, the open
 * areas and communities, and the resident's addresses. Answers are computed from the server's data
 * (tables residentOrders, recycleCompanies, openAreas, openCommunities, residentAddresses) with
 * RecycleApi's helpers, whose paths it registers again along with its own (see StubServer).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves the order, publishing and address requests by reading and changing the JsonObject records
 * of the server's tables in place, so a cancel, evaluation, new order or address edit is seen by
 * every later request. Cancelling moves an order from status 10 or 20 to 40, and evaluating moves
 * it from 30 to 60. Publishing checks every order in the request before adding any to
 * residentOrders, so a rejected order leaves the table unchanged. New order numbers join the
 * current second with a serial counter kept by this instance. Address views look up area names by
 * a breadth-first search of the open-area tree and take the street, committee and community names
 * from the community's record. The order detail builds its full address from such a view.
 */
class OrderApi extends RecycleApi {
    static final int PAGE_SIZE = 10;
    private int serial;

    OrderApi(StubServer server) {
        super(server);
        route("/api/order/orderResidentVisitOrder/getResidentOrderCompanyInfoApp", this::orderCompanies);
        route("/api/order/orderResidentVisitOrder/findResidentOrderListApp", this::orders);
        route("/api/order/orderResidentMainOrder/cancelOrder", this::cancel);
        route("/api/order/orderCleanerMainOrder/findCleanerOrderDetailApp", this::detail);
        route("/api/order/orderResidentEvaluateOrder/evaluateOrderApp", this::evaluate);
        route("/api/order/orderResidentEvaluateOrder/getEvaluateOrderApp", this::evaluation);
        route("/api/region/regionCompanyCommunity/getCompaniesListByCommunityNo", this::communityCompanies);
        route("/api/resource/resourceCatalogCompany/getAllResourcesForCompany", this::catalogue);
        server.routes.put(RecycleApi.BASE + "/api/order/orderResidentVisitOrder/androidPublishOrder", this::publish);
        route("/api/resident/residentAddress/findAddressesList", this::addresses);
        route("/api/resident/residentAddress/findAddressById", this::address);
        route("/api/resident/residentAddress/getDefaultAddress", this::defaultAddress);
        route("/api/resident/residentAddress/deleteAddressById", this::deleteAddress);
        route("/api/resident/residentAddress/saveOrUpdateAddress", this::saveAddress);
        route("/api/region/regionCompanyCommunity/getAllOpenDistrict", body -> ok(server.table("openAreas")));
        route("/api/region/regionCompanyCommunity/getOpenCommunityByDistrict", this::communities);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String field) {
        return text(o, field) == null ? "" : text(o, field);
    }

    /** The client URL-encodes some free texts (comment, name, street); they are kept decoded. */
    private static String decoded(JsonObject body, String field) {
        return text(body, field) == null ? null : StubServer.decode(text(body, field));
    }

    private JsonObject order(String orderNo) {
        return server.find("residentOrders", "orderNo", orderNo);
    }

    private JsonObject company(String companyNo) {
        return server.find("recycleCompanies", "companyNo", companyNo);
    }

    // ---- orders ----

    /** The companies that the user has orders of the given type with, in the companies' order. */
    private Object orderCompanies(JsonObject body) {
        JsonObject user = user(body);
        if (user == null) {
            return refuse("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("recycleCompanies")) {
            JsonObject company = e.getAsJsonObject();
            for (JsonElement o : server.table("residentOrders")) {
                JsonObject order = o.getAsJsonObject();
                if (str(order, "account").equals(str(user, "telephone")) && str(order, "orderType").equals(str(body, "orderType"))
                        && str(order, "companyNo").equals(str(company, "companyNo"))) {
                    JsonObject info = new JsonObject();
                    for (String field : new String[]{"companyNo", "companyName", "contactName", "contactPhone", "headImage"}) {
                        info.add(field, company.get(field));
                    }
                    list.add(info);
                    break;
                }
            }
        }
        return ok(list);
    }

    /** The user's orders of a type and company, newest first, of one status (all when empty), one page. */
    private Object orders(JsonObject body) {
        JsonObject user = user(body);
        if (user == null) {
            return refuse("用户不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("residentOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "account").equals(str(user, "telephone")) && str(order, "orderType").equals(str(body, "orderType"))
                    && str(order, "companyNo").equals(str(body, "companyNo"))
                    && (str(body, "orderStatus").isEmpty() || str(order, "orderStatus").equals(str(body, "orderStatus")))) {
                found.add(order);
            }
        }
        found.sort((a, b) -> str(b, "orderCreateTime").compareTo(str(a, "orderCreateTime")));
        int page = Math.max(1, body.get("pageNo").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject order : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"orderNo", "orderDescribe", "orderCreateTime", "orderStatus", "orderReceiveName"}) {
                row.add(field, order.get(field));
            }
            row.addProperty("totalPointStr", points(order));
            row.addProperty("actualPoint", order.has("point") ? order.get("point").getAsString() : "");
            list.add(row);
        }
        return ok(list);
    }

    private static String points(JsonObject order) {
        return order.has("point") ? order.get("point").getAsString() + "积分" : "待结算";
    }

    /** Only an order not yet collected (submitted or accepted) can be cancelled. */
    private Object cancel(JsonObject body) {
        JsonObject order = order(text(body, "orderNo"));
        if (order == null) {
            return refuse("订单不存在");
        }
        String status = str(order, "orderStatus");
        if ("40".equals(status)) {
            return refuse("订单已取消");
        }
        if (!"10".equals(status) && !"20".equals(status)) {
            return refuse("订单已完成，不能取消");
        }
        order.addProperty("orderStatus", "40");
        order.addProperty("cannelTime", now());
        return ok(null);
    }

    /** One of the user's orders as RecycleDetailInfo reads it. */
    private Object detail(JsonObject body) {
        JsonObject order = order(text(body, "order"));
        if (order == null || !str(order, "account").equals(str(body, "account"))) {
            return refuse("订单不存在");
        }
        JsonObject user = user(body);
        JsonObject info = order.deepCopy();
        info.remove("details");
        info.remove("evaluation");
        info.addProperty("totalPointStr", points(order));
        info.addProperty("totalWeightStr", "预估总重量：" + str(order, "totalWeight") + "公斤");
        info.addProperty("greenCardNo", user == null ? "" : str(user, "greenCardNo"));
        JsonObject address = server.find("residentAddresses", "addNo", text(order, "addNo"));
        if (address != null) {
            info.addProperty("orderContactName", str(address, "userName"));
            info.addProperty("orderPhoneNum", str(address, "phone"));
            info.addProperty("detailAddress", fullAddress(address));
            info.addProperty("elevatorFlag", str(address, "elevatorFlag"));
            info.addProperty("floors", str(address, "floors"));
        } else {
            info.addProperty("orderContactName", user == null ? "" : str(user, "resName"));
            info.addProperty("orderPhoneNum", str(order, "account"));
        }
        info.add("residentOrderListVo", order.get("details"));
        if (order.has("evaluation")) {
            JsonObject evaluation = order.getAsJsonObject("evaluation");
            info.add("attitudeStarNum", evaluation.get("attitudeStarNum"));
            info.add("ontimeStarNum", evaluation.get("ontimeStarNum"));
            info.add("evaluateContent", evaluation.get("content"));
        }
        JsonArray photos = new JsonArray();
        for (JsonElement photo : order.has("photoImg") ? order.getAsJsonArray("photoImg") : new JsonArray()) {
            photos.add(photo.getAsString().startsWith("/") ? server.url() + photo.getAsString() : photo.getAsString());
        }
        info.add("photoImg", photos);
        return ok(info);
    }

    /** An order waiting for its evaluation takes one, with both ratings of 1 to 5 stars, and is finished. */
    private Object evaluate(JsonObject body) {
        JsonObject order = order(text(body, "orderNo"));
        if (order == null || !str(order, "account").equals(str(body, "evaluateUserCode"))) {
            return refuse("订单不存在");
        }
        if (!"30".equals(str(order, "orderStatus"))) {
            return refuse("该订单不能评价");
        }
        JsonObject evaluation = new JsonObject();
        for (String field : new String[]{"attitudeStarNum", "ontimeStarNum"}) {
            int stars;
            try {
                stars = Integer.parseInt(str(body, field));
            } catch (NumberFormatException e) {
                stars = 0;
            }
            if (stars < 1 || stars > 5) {
                return refuse("请选择1到5星");
            }
            evaluation.addProperty(field, String.valueOf(stars));
        }
        evaluation.addProperty("orderNo", str(order, "orderNo"));
        evaluation.addProperty("content", decoded(body, "content"));
        order.add("evaluation", evaluation);
        order.addProperty("orderStatus", "60");
        order.addProperty("evaluateTime", now());
        return ok(null);
    }

    private Object evaluation(JsonObject body) {
        JsonObject order = order(text(body, "orderNo"));
        if (order == null || !str(order, "account").equals(str(body, "residentAccount"))) {
            return refuse("订单不存在");
        }
        if (!order.has("evaluation")) {
            return refuse("该订单尚未评价");
        }
        return ok(order.get("evaluation"));
    }

    // ---- publishing ----

    private Object communityCompanies(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("recycleCompanies")) {
            JsonObject company = e.getAsJsonObject();
            if (company.getAsJsonArray("communityNos").contains(body.get("communityNo"))) {
                JsonObject info = new JsonObject();
                info.add("companyNo", company.get("companyNo"));
                info.add("companyName", company.get("companyName"));
                list.add(info);
            }
        }
        return ok(list);
    }

    private Object catalogue(JsonObject body) {
        JsonObject company = company(text(body, "companyNo"));
        return company == null ? refuse("公司不存在") : ok(company.get("catalogue"));
    }

    /** The catalogue entry of a resource of the company, or null. */
    private static JsonObject resource(JsonObject company, String resourceNo) {
        for (JsonElement group : company.getAsJsonArray("catalogue")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("resourceCatalogVoList")) {
                if (str(e.getAsJsonObject(), "resourceNo").equals(resourceNo)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Multipart: head, sign (MD5 of the body text followed by head.reqCode), body (a JSON array of
     * one order per company) and up to three photos (StubServer keeps them; "file" lists their
     * paths). Each order goes to a company that serves the address's community and names only
     * that company's resources; the answer is the first new order's number.
     */
    private Object publish(Map<String, String> p) {
        String reqCode = JsonParser.parseString(p.get("head")).getAsJsonObject().get("reqCode").getAsString();
        if (!GreenApi.md5(p.get("body") + reqCode).equalsIgnoreCase(p.get("sign"))) {
            return refuse("数据校验失败");
        }
        JsonArray photos = p.get("file") == null ? new JsonArray() : JsonParser.parseString(p.get("file")).getAsJsonArray();
        if (photos.size() > 3) {
            return refuse("最多上传3张照片");
        }
        JsonArray orders = JsonParser.parseString(p.get("body")).getAsJsonArray();
        if (orders.size() == 0) {
            return refuse("请选择回收物品");
        }
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject in = e.getAsJsonObject();
            JsonObject user = server.find("users", "telephone", text(in, "placeUserCode"));
            JsonObject address = server.find("residentAddresses", "addNo", text(in, "addNo"));
            JsonObject company = company(text(in, "receiveCompanyNo"));
            if (user == null) {
                return refuse("用户不存在");
            }
            if (address == null || !str(address, "account").equals(str(user, "telephone"))) {
                return refuse("请选择回收地址");
            }
            if (company == null || !company.getAsJsonArray("communityNos").contains(address.get("communityNo"))) {
                return refuse("该公司不在您的小区提供回收服务");
            }
            if (str(in, "reservationTime").isEmpty()) {
                return refuse("请选择预约时间");
            }
            if (!in.has("totalWeight") || in.get("totalWeight").getAsDouble() <= 0) {
                return refuse(str(company, "companyName") + "：请填写预估重量");
            }
            JsonArray details = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement d : in.has("detailList") ? in.getAsJsonArray("detailList") : new JsonArray()) {
                JsonObject resource = resource(company, text(d.getAsJsonObject(), "resourceNo"));
                if (resource == null) {
                    return refuse(str(company, "companyName") + "不回收该物品");
                }
                JsonObject detail = resource.deepCopy();
                detail.addProperty("resourceQuantity", d.getAsJsonObject().get("quantity").getAsString());
                details.add(detail);
                names.add(str(resource, "resourceName"));
            }
            if (details.size() == 0) {
                return refuse("请选择回收物品");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "SM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++serial));
            order.addProperty("orderType", "0");
            order.addProperty("orderStatus", "10");
            order.addProperty("account", str(user, "telephone"));
            order.add("companyNo", company.get("companyNo"));
            order.addProperty("orderDescribe", String.join("、", names));
            order.addProperty("orderCreateTime", now());
            order.addProperty("placeCreateTime", now());
            order.add("reservationDate", in.get("reservationTime"));
            order.add("addNo", address.get("addNo"));
            order.add("totalWeight", in.get("totalWeight"));
            order.add("details", details);
            order.add("photoImg", photos);
            created.add(order);
        }
        for (JsonObject order : created) {
            server.table("residentOrders").add(order);
        }
        return ok(created.get(0).get("orderNo").getAsString());
    }

    // ---- addresses ----

    /** The node of the open-area tree (province, city or district) with the given value, or null. */
    private JsonObject area(String value) {
        List<JsonArray> levels = new ArrayList<>();
        levels.add(server.table("openAreas"));
        while (!levels.isEmpty()) {
            for (JsonElement e : levels.remove(0)) {
                JsonObject node = e.getAsJsonObject();
                if (str(node, "value").equals(value)) {
                    return node;
                }
                if (node.has("children") && node.get("children").isJsonArray()) {
                    levels.add(node.getAsJsonArray("children"));
                }
            }
        }
        return null;
    }

    /** A stored address (codes) with the names of its area, street, committee and community. */
    private JsonObject view(JsonObject address) {
        JsonObject view = address.deepCopy();
        for (String level : new String[]{"province", "city", "area"}) {
            JsonObject node = area(text(address, level + "No"));
            view.addProperty(level + "Name", node == null ? "" : str(node, "text"));
        }
        JsonObject community = server.find("openCommunities", "communityNo", text(address, "communityNo"));
        for (String field : new String[]{"streetName", "committeeName", "communityName"}) {
            view.addProperty(field, community == null ? "" : str(community, field));
        }
        return view;
    }

    private String fullAddress(JsonObject address) {
        JsonObject view = view(address);
        return str(view, "provinceName") + str(view, "cityName") + str(view, "areaName") + str(view, "streetName")
                + str(view, "committeeName") + str(view, "communityName") + str(view, "detailAddress");
    }

    private List<JsonObject> addressesOf(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("residentAddresses")) {
            if (str(e.getAsJsonObject(), "account").equals(account)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The user's addresses, the default one first. */
    private Object addresses(JsonObject body) {
        JsonArray list = new JsonArray();
        List<JsonObject> own = addressesOf(str(body, "account"));
        own.sort((a, b) -> str(b, "defaultFlag").compareTo(str(a, "defaultFlag")));
        for (JsonObject address : own) {
            list.add(view(address));
        }
        return ok(list);
    }

    private Object address(JsonObject body) {
        JsonObject address = server.find("residentAddresses", "id", text(body, "id"));
        if (address == null || !str(address, "account").equals(str(body, "account"))) {
            return refuse("地址不存在");
        }
        return ok(view(address));
    }

    private Object defaultAddress(JsonObject body) {
        for (JsonObject address : addressesOf(str(body, "account"))) {
            if ("1".equals(str(address, "defaultFlag"))) {
                return ok(view(address));
            }
        }
        return refuse("您还没有默认地址，请先添加地址");
    }

    /** Deleting the default address makes the user's next address the default. */
    private Object deleteAddress(JsonObject body) {
        JsonObject address = server.find("residentAddresses", "id", text(body, "id"));
        if (address == null) {
            return refuse("地址不存在");
        }
        server.table("residentAddresses").remove(address);
        List<JsonObject> rest = addressesOf(str(address, "account"));
        if ("1".equals(str(address, "defaultFlag")) && !rest.isEmpty()) {
            rest.get(0).addProperty("defaultFlag", "1");
        }
        return ok(null);
    }

    /**
     * Adds (no id) or changes (the user's id) an address. The community must lie in the chosen
     * district; a new default address takes the flag from the others, and a user's first address
     * is the default.
     */
    private Object saveAddress(JsonObject body) {
        JsonObject user = user(body);
        if (user == null) {
            return refuse("用户不存在");
        }
        JsonObject address;
        if (str(body, "id").isEmpty()) {
            address = new JsonObject();
            int id = 0;
            for (JsonElement e : server.table("residentAddresses")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            address.addProperty("id", String.valueOf(id + 1));
            address.addProperty("addNo", String.format("A%04d", id + 1));
            address.addProperty("account", str(user, "telephone"));
        } else {
            address = server.find("residentAddresses", "id", text(body, "id"));
            if (address == null || !str(address, "account").equals(str(user, "telephone"))) {
                return refuse("地址不存在");
            }
        }
        JsonObject district = area(text(body, "areaNo"));
        JsonObject community = server.find("openCommunities", "communityNo", text(body, "communityNo"));
        if (district == null || area(text(body, "provinceNo")) == null || area(text(body, "cityNo")) == null) {
            return refuse("请选择开通服务的区域");
        }
        if (community == null || !str(community, "districtNo").equals(str(district, "value"))) {
            return refuse("所选小区不在该区域内");
        }
        for (String field : new String[]{"phone", "provinceNo", "cityNo", "areaNo", "communityNo", "elevatorFlag", "floors", "defaultFlag"}) {
            address.addProperty(field, str(body, field));
        }
        address.addProperty("userName", decoded(body, "userName"));
        address.addProperty("detailAddress", decoded(body, "detailAddress"));
        List<JsonObject> own = addressesOf(str(user, "telephone"));
        own.remove(address);
        if (own.isEmpty()) {
            address.addProperty("defaultFlag", "1");
        } else if ("1".equals(str(address, "defaultFlag"))) {
            for (JsonObject other : own) {
                other.addProperty("defaultFlag", "0");
            }
        }
        if (str(body, "id").isEmpty()) {
            server.table("residentAddresses").add(address);
        }
        return ok(null);
    }

    /** The open communities of a district whose name holds the (URL-encoded) search text. */
    private Object communities(JsonObject body) {
        String name = decoded(body, "communityName");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("openCommunities")) {
            JsonObject community = e.getAsJsonObject();
            if (str(community, "districtNo").equals(str(body, "districtNo")) && (name == null || str(community, "communityName").contains(name.trim()))) {
                JsonObject info = new JsonObject();
                info.add("communityNo", community.get("communityNo"));
                info.add("communityName", community.get("communityName"));
                list.add(info);
            }
        }
        return ok(list);
    }
}
