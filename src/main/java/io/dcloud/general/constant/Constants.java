/*
 * Holds the server addresses, request codes and storage keys, and builds the parameter map for
 * each server call. Endpoint URLs are fixed once, when the class initializes, by joining HTTP_HOST
 * with a path; some path constants are left relative. Each builder method puts its arguments under
 * the server's field names in a new HashMap. Most then pass the map through getVolleyPostParams,
 * which adds a nonce, a timestamp, a signature and the token of the current user held by
 * CitizenApplication; the rest return the bare map. transMapToString turns any map into a
 * key=value&... string.
 */
package io.dcloud.general.constant;

import data.Config;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.utils.SignUnils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Title:一些配置
 */

public class Constants {
    /**
     * Consecutive codes 1 to 5; each is distinct, so any one value matches exactly one of these
     * five constants.
     */
    public final static int QU = 1;
    public final static int JIEDAO = 2;
    public final static int JUWEI = 3;
    public final static int XIAOQU = 4;
    public final static int XIAOQU_ADDRESS_LIST = 5;

    /**
     * true 正式
     * flase 测试
     */
    public static boolean isOfficel = true;

    /**
     * 测试服务器
     */

    public final static String HTTP_HOST = Config.SERVER != null ? Config.SERVER + "/" : isOfficel ? "https://app.recycle-points.example/" : "http://203.0.113.20:8082/";
    /**
     * Same string as HTTP_HOST, which is fixed at class initialization: when Config.SERVER is
     * non-null it is that value plus a slash, otherwise isOfficel picks one of two hosts.
     * isOfficel is read only then, so assigning it later changes neither this nor any URL built
     * from HTTP_HOST.
     */
    public final static String login = HTTP_HOST;
    /**
     * Unlike HTTP_HOST, the fallback here does not depend on isOfficel; with Config.SERVER set,
     * images come from its /images/ path.
     */
    public final static String HTTP_HOST_PIC = Config.SERVER != null ? Config.SERVER + "/images/" : "https://www.recycle-points.example/images/";

    /**
     * Full URL built from HTTP_HOST; its request map is produced by submitAddress(Map) below.
     */
    public final static String submitAddress = HTTP_HOST + "openapi/v2/app/general/editAddress";
    public final static String UPDATE = HTTP_HOST + "openapi/v2/app/apk/apkVersion";
    public final static String DIALOG_TITLE = "绿色账户";
    /**
     * These paths, down to sendCodeToPhone, carry no host prefix, so a caller has to join them to
     * a host before requesting them.
     */
    public final static String ALLAREA = "openapi/v2/app/hm/districts";
    public final static String IDAREA = "openapi/v2/app/hm/getChildBranchBySupId";
    public final static String getAddressList = "openapi/v2/app/hm/getCommunityAddressBySupId";
    public final static String getAddress = "openapi/v2/app/hm/getUserAddress";
    public final static String userApproveAndEditAddress = "openapi/v2/app/hm/userApproveAndEditAddress";
    public final static String isRealName = "openapi/v2/app/hm/judgeRealName";
    public final static String editTel = "openapi/v2/app/hm/editTel";
    public final static String sendCodeToPhone = "openapi/v2/app/hm/sendCodeToPhone";



    /**
     * Distinct request codes from 0x1001 to 0x1008, with 0x1007 not used here; a new code must not
     * repeat one of these.
     */
    public static final int REQUEST_CODE_GIFT_EXCHANGE = 0x1001;
    public static final int REQUEST_CODE_BARCODE_SCAN = 0x1002;
    public static final int REQUEST_CODE_TO_LOGIN = 0x1003;
    public static final int REQUEST_CODE_TO_MINE = 0x1004;
    public static final int REQUEST_CODE_FILL_CARD = 0x1005;
    public static final int REQUEST_CODE_FORGET_PWD = 0x1006;
    public static final int REQUEST_CODE_APP_INSTALL = 0x1008;


    public static final int DEFAULT_IMG = R.drawable.no_picture;


    public static final int SUCCESS = 200;

    /*存放的文件名称*/
    public static final String APP_SP_FILE_NAME = "citizen_sp_data";

    public static final String APP_SP_STRING_DEFAULT = "";

    //签名的key
    public static final String SIGN = "43:EA:32:99:53:34:FC:16:A0:20:9A:38:31:45:DA:EB:D5:F2:60:58";
    //用户姓名
    public static final String  SPK_LOGIN_NAME = "login_name";
    //登录结果
    public static final String SPK_LOGIN_RESULT = "login_result";


    /**
     * The choice depends on whether Config.SERVER is null, yet the URL is built from
     * Config.APIHOST when it is not; otherwise a fixed fallback host is used. Its request map
     * comes from loginHuiZhong.
     */
    public static final String LoginHuiZhong = Config.SERVER != null ? Config.APIHOST + "/api/resident/loginByGreenCardAuto" : "http://203.0.113.10:18080/reclaim/api/resident/loginByGreenCardAuto";

    /* 检查版本*/
    public static Map<String, String> checkUpdate(String type) {
        // Returned unsigned. String.valueOf on a null type yields the text "null" rather than
        // leaving the key out.
        Map<String, String> param = new HashMap<>();
        param.put("apkType", String.valueOf(type));
        return param;
    }

    public final static String TO_LOGIN = HTTP_HOST + "openapi/v2/app/general/login";

    /* 登录 */
    public static Map<String, String> toLogin(String name, String pwd) {
        // Returned unsigned: no nonce, timestamp, sign or token is added.
        Map<String, String> param = new HashMap<>();
        param.put("userName", name); //用户名
        param.put("password", pwd); //密码
        return param;
    }

    public final static String GET_CODE = HTTP_HOST + "openapi/v2/app/general/sendCodeToPhone";

    /* 获取验证码 */
    public static Map<String, String> getCode(String phone,String pcrImgToken) {
        // Also unsigned; the phone number and the image captcha token are the only entries.
        Map<String, String> param = new HashMap<>();
        param.put("phoneNo", phone); //电话号码
        param.put("captchaToken", pcrImgToken); //图片验证码token
        return param;
    }

    public final static String getPicVercode = HTTP_HOST + "openapi/v2/app/general/pcrimg";


    public final static String LOGOUT = HTTP_HOST + "openapi/v2/app/general/logout";

    /* 登出 */
    public static Map<String, String> logout(String code, String idCard) {
        // Signed through getVolleyPostParams, so the returned map carries six entries: the two
        // here plus noce, timestamp, sign and token.
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", code);
        maps.put("idCard", idCard);
        return getVolleyPostParams(maps);
    }

    public final static String MY_MESSAGE = HTTP_HOST + "openapi/v2/app/general/myMessage";

    /* 我的消息 */
    public static Map<String, String> myMessage(String code, String size, String page) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", code);
        maps.put("pageSize", size);
        maps.put("page", page);
        return getVolleyPostParams(maps);
    }

    public final static String HOME_GIFTS_NO_LOGIN = HTTP_HOST + "openapi/v2/app/general/getHomeProductListNoLogin";

    public final static String HOME_GIFT_LIST = HTTP_HOST + "openapi/v2/app/general/getHomeProductList";

    public final static String LINE_ACTIVITY_LIST = HTTP_HOST + "openapi/v2/app/general/getActivityList";

    public final static String LINE_ACTIVITY_LISTDetail = HTTP_HOST + "openapi/v2/app/general/getActivityDetail";

    /* 首页物品列表 */
    public static Map<String, String> getHomeProductList(String code) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", code);
        return getVolleyPostParams(maps);
    }

    /* 获取线上活动列表 */
    public static Map<String, String> getLineActivityList(String code,String activityType) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", code);
        maps.put("activityStatus", activityType);
        return getVolleyPostParams(maps);
    }

    /* 线上活动详情 */
    public static Map<String, String> getLineActivityDetail(String id) {
        Map<String, String> maps = new HashMap<>();
        maps.put("activityCode", id);
        return getVolleyPostParams(maps);
    }

    /* 绿色账户三代系统登陆 */
    public static Map<String, String> loginHuiZhong(String code) {
        // Signed like the other user calls; pairs with the LoginHuiZhong URL above.
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", code);
        return getVolleyPostParams(maps);
    }

    public final static String GIFT_LIST = HTTP_HOST + "openapi/v2/app/general/getProductList";

    /* 兑换物品列表 */
    public static Map<String, String> getProductList(String userCode,String search,String prodType,String pageSize, String page) {
        // Optional filters: userCode and search are sent only when non-null and non-empty,
        // prodType whenever it is non-null, even if empty. pageSize and page are always put, even
        // when null. For example ("", "tea", null, "10", "1") gives {search=tea, pageSize=10,
        // page=1}. The map is returned unsigned.
        Map<String, String> maps = new HashMap<>();
        if(StringUtils.isNotEmpty(userCode)){
            maps.put("userCode", userCode);
        }
        if(StringUtils.isNotEmpty(search)){
            maps.put("search", search);
        }
        if(prodType!=null){
            maps.put("prodType", prodType+"");
        }
        maps.put("pageSize", pageSize);
        maps.put("page", page);
        return maps;
    }

    public final static String HOME_NEWS_LIST = HTTP_HOST + "openapi/v2/app/general/listJustGetThree";

    public final static String GET_DISTRICT_LIST = HTTP_HOST + "openapi/v2/app/general/branch";

    public final static String GET_POS_INFO = HTTP_HOST + "openapi/v2/app/general/getPositionInfo";

    /* 街道中心详情 */
    public static Map<String, String> getPositionInfo(String streetId) {
        // Unsigned; the id goes under streetId.
        Map<String, String> maps = new HashMap<>();
        maps.put("streetId", streetId);
        return maps;
    }

    public final static String EDIT_PWD = HTTP_HOST + "openapi/v2/app/general/editPwd";

    /* 修改密码 */
    public static Map<String, String> editPwd(String oldPwd, String newPwd, String userCode) {
        // The old and new passwords go into the map before signing, so both are part of what the
        // signer receives.
        Map<String, String> maps = new HashMap<>();
        maps.put("pwd", oldPwd);//旧密码
        maps.put("newPwd", newPwd);//新密码
        maps.put("userCode", userCode);
        return getVolleyPostParams(maps);
    }

    public final static String MY_POINT = HTTP_HOST + "openapi/v2/app/general/myPoint";

    /* 我的积分 */
    public static Map<String, String> myPoint(String userCode) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        return getVolleyPostParams(maps);
    }

    public final static String POINT_IN = HTTP_HOST + "openapi/v2/app/general/getPointInDetail";

    public final static String POINT_OUT = HTTP_HOST + "openapi/v2/app/general/getPointOutDetail";

    /* 积分收入，支出明细 */
    public static Map<String, String> pointInOutDetail(String userCode, String page, String pageSize) {
        // The same paging map serves both POINT_IN and POINT_OUT; only the URL the caller posts it
        // to decides which list comes back.
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        return getVolleyPostParams(maps);
    }

    public final static String CODE_MATCH = HTTP_HOST + "openapi/v2/app/general/barCodeMatch";

    /* 货物条形码匹配 */
    public static Map<String, String> barCodeMatch(String userCode, String code) {
        // The scanned code is sent under the key account_barcode.
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        maps.put("account_barcode", code);
        return getVolleyPostParams(maps);
    }

    public final static String CODE_LIST = HTTP_HOST + "openapi/v2/app/general/pasteCodeList";

    /* 贴码列表 */
    public static Map<String, String> codeList(String userCode, String size, String page) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        maps.put("pageSize", size);
        maps.put("page", page);
        return getVolleyPostParams(maps);
    }

    public final static String PRODUCT_INFO = HTTP_HOST + "openapi/v2/app/general/getProductInfo";

    /* 物品详情 */
    public static Map<String, String> proInfo(String prodCode) {
        // Unsigned; the product code goes under the key id, as in lookUp and productExch.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", prodCode);
        return maps;
    }

    public final static String PRODUCT_EXCHANGE = HTTP_HOST + "openapi/v2/app/general/exchangeProduct";

    /* 用户下单 */
    public static Map<String, String> productExch(String prodCode, String userCode, String buyAmt) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", prodCode);
        maps.put("userCode", userCode);
        maps.put("prodExch_Amt", buyAmt);
        return getVolleyPostParams(maps);
    }

    public final static String LOOK_UP = HTTP_HOST + "openapi/v2/app/general/lookup";

    /* 查询物品 */
    public static Map<String, String> lookUp(String prodCode) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", prodCode);
        return maps;
    }

    public final static String NEWS_INFOS = HTTP_HOST + "openapi/v2/app/general/newsinfos";

    /* 文章列表 */
    public static Map<String, String> newsInfos(String value, String type, String page) {
        // Arguments map as value to style, type to pageSize, and page to pageNumber, so the page
        // size must be passed second.
        Map<String, String> maps = new HashMap<>();
        maps.put("style", value);//类型
        maps.put("pageSize", type);//pageSize
        maps.put("pageNumber", page);//页码
        return maps;
    }

    /**
     * Signs the caller's map in place: the same object comes back with the four extra keys added,
     * so the caller's map is changed too.
     */
    public static Map<String, String> submitAddress(Map<String, String> maps) {
        return getVolleyPostParams(maps);
    }

    public final static String MY_ORDER = HTTP_HOST + "openapi/v2/app/general/myProductOrder";

    /* 我的订单 */
    public static Map<String, String> myProductOrder(String userCode, String page, String size) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        maps.put("page", page);
        maps.put("pageSize", size);
        return getVolleyPostParams(maps);
    }

    public final static String MY_ACTIVITY = HTTP_HOST + "openapi/v2/app/general/myActicityGoodsList";

    /* 我的物品 */
    public static Map<String, String> myActivity(String userCode, String page, String size) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        maps.put("page", page);
        maps.put("pageSize", size);
        return getVolleyPostParams(maps);
    }

    public final static String REALMSG = HTTP_HOST + "openapi/v2/app/hm/getUserApproveInfo";

    /*获取我的  实名制信息*/
    public static Map<String, String> getRealMsg(String userCode) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        return getVolleyPostParams(maps);
    }

    public final static String FILL_CARD = HTTP_HOST + "openapi/v2/app/general/fillCard";

    /*绑卡 接口*/
    public static Map<String, String> fillCard(String userCode, String adress, String user_name, String telephone, String post_code) {
        // The adress argument is sent under the key address; the other fields keep their argument
        // names as keys.
        Map<String, String> maps = new HashMap<>();
        maps.put("userCode", userCode);
        maps.put("address", adress);
        maps.put("user_name", user_name);
        maps.put("telephone", telephone);
        maps.put("post_code", post_code);
        return getVolleyPostParams(maps);
    }

    public final static String EDIT_PASSWORD = HTTP_HOST + "openapi/v2/app/general/editPassword";

    /**
     * 忘记密码
     *
     * @param code--验证码
     * @param newPwd-新密码
     * @param phoneNo--手机号码
     */
    public static Map<String, String> editPassword(String code, String newPwd, String phoneNo) {
        // Returned unsigned: only code, newPwd and phoneNo are sent.
        Map<String, String> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("newPwd", newPwd);
        maps.put("phoneNo", phoneNo);
        return maps;
    }


    /**
     * Joins entries as key=value pairs separated by &, with no trailing & because the separator is
     * added only while the iterator has more entries. Null values become empty text; keys go
     * through toString, so a null key throws. Nothing is URL-encoded, and pair order follows the
     * map's iteration order, which a HashMap does not fix. For example a map holding a=1 and
     * b=null gives a=1&b= or b=&a=1.
     */
    public static String transMapToString(Map map) {
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("=").append(null == entry.getValue() ? "" : entry.getValue().toString()).append(iterator.hasNext() ? "&" : "");
        }
        return sb.toString();
    }

    /**
     * Changes and returns the given map, so it must be modifiable. A fresh UUID nonce and the
     * current time in milliseconds are put first, so they are present when the map goes to
     * SignUnils with the user's sign key; the sign entry is added after. The token is put last, so
     * it is not in the map at signing time. Calling this twice on one map replaces noce and
     * timestamp and signs a map that already holds sign and token.
     */
    public static Map<String, String> getVolleyPostParams(Map<String, String> params) {
        params.put("noce", UUID.randomUUID().toString());
        params.put("timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        //签名
        params.put("sign", SignUnils.getSignString(params, CitizenApplication.getInstance().getUserBean().getSignKey()));
        params.put("token", CitizenApplication.getInstance().getUserBean().getToken());
        return params;
    }


    /**
     * Default first page number and page size, boxed as Integer.
     */
    public final static Integer PAGE = 1;
    public final static Integer PAGE_SIZE = 10;

}
