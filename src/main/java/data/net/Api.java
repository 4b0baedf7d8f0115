/*
 * Relative endpoint paths for the server API, grouped by area: login and registration, passwords,
 * points, accounts, news, communities and companies, addresses, orders, wallet and withdrawals,
 * recycle-bin orders and the personal center. Each value starts with "/api/" and has no scheme or
 * host. A caller must therefore join it to a base URL before passing it to ApiModel, whose request
 * builder hands the string to OkHttp unchanged.
 */
package data.net;

/**
 * Fields in an interface are implicitly public, static and final, so each path is a compile-time
 * constant and no instance is ever needed.
 */
public interface Api {


    /**
     * 用户模块
     */
    String URL_USER_LOGIN = "/api/user/loginByPhoneNumPwd";  //用户登录
    String URL_USER_REG_CARD = "/api/resident/register";  //用户注册
    String URL_USER_SEND_SMS = "/api/validateCode/sendVerificationCode";  //发送手机验证码
    String URL_USER_CHECK_CARD = "/api/resident/checkGreenCardNo";  //检验绿卡账号
    String RESOURCES_LIST= "/api/resource/resourceCatalogCompany/getAllResourcesForCompany";
    String FW_STATION_URL="/api/pivot/pivotServiceBranch/list";

    //忘记密码设置密码
    String UPDATE_WORD_BY_CODE = "/api/resident/residentInfo/modifyPwdByVerificationCode"; //修改密码手机验证码验证
    //忘记密码
    String FORGOT_WORD_URL = "/api/resident/residentInfo/modifyPwdByVerificationCode";  //验证手机
    //修改密码
    String UPDATE_PED_BY_OLD = "/api/resident/residentInfo/modifyPwdByOldPwd";  //修改密码输入原始密码
    //登陆短信
    String URL_USER_LOGIN_SMS = "/api/user/loginByValidateCode"; //登陆短信
    //绿卡登陆
    String URL_USER_LOGIN_GREEN = "/api/user/loginByGreenCardNo"; //绿卡登陆
    //积分
    String REVALUE_URL = "/api/resident/residentInfo/queryRank";  //积分
    String REVALUE_LIST_URL = "/api/resident/residentInfo/loadAddNumList";  //积分增长趋势图
    //绿卡
    String GET_ADDRESS_ACCOUNT ="/api/resident/queryAddress";
    String REGISTER_NO_ACCOUNT = "/api/resident/registerNoGreenCard";//注册绿色账号

    //资讯
    String MESSAGE_LIST = "/api/message/message/getMessageByGoal";  //资讯列表
    String MESSAGE_DETAIL = "/api/message/message/getDetailMessageByTitleId";  //资讯详情

    //小区公司
    String GET_GRADE_AREA_ALL = "/api/twoNetworkCommunity/queryGradeArea";//区域网络小区接口
    /**
     * This path and the two address-area paths below share the /api/region/regionCompanyCommunity
     * prefix.
     */
    String COMPANY_LIST = "/api/region/regionCompanyCommunity/getCompaniesListByCommunityNo";//小区所有公司接口

    //地址
    String ADDRESS_DEFAULT = "/api/resident/residentAddress/getDefaultAddress"; //获取默认地址
    String ADDRESS_LIST = "/api/resident/residentAddress/findAddressesList"; //查询地址列表
    String ADDRESS_FIND = "/api/resident/residentAddress/findAddressById"; //查询地址详情
    String ADDRESS_DELETE = "/api/resident/residentAddress/deleteAddressById"; //删除地址
    /**
     * The public static final here only restates what every other field already has implicitly, so
     * it changes nothing.
     */
    public static final String ADDRESS_SAVE = "/api/resident/residentAddress/saveOrUpdateAddress"; //保存和更改地址
    String ADDRESS_GET_AREA = "/api/region/regionCompanyCommunity/getAllOpenDistrict"; //区域
    String ADDRESS_GET_COMMUNITY = "/api/region/regionCompanyCommunity/getOpenCommunityByDistrict"; //根据区域获取小区信息
    //订单
    String SUMMARY_LIST_URL = "/api/order/orderResidentMainOrder/getResidentOrderInfo"; //汇总列表
    String ON_SITE_RECYCLE = "/api/order/orderResidentVisitOrder/androidPublishOrder";  //发布订单
    String ORDER_COMPANY_LIST = "/api/order/orderResidentVisitOrder/getResidentOrderCompanyInfoApp"; //订单公司列表
    String RECYCLE = "/api/order/orderResidentVisitOrder/findResidentOrderListApp";  //查看回收结果
    String ORDER_EVALUATE_LOOK = "/api/order/orderResidentEvaluateOrder/getEvaluateOrderApp";  //查看评论
    String ORDER_COMMENT = "/api/order/orderResidentEvaluateOrder/evaluateOrderApp";  //评论
    /**
     * Unlike the order paths around it, this one sits under the cleaner order service rather than
     * the resident one.
     */
    String ORDER_RECYCLE_DETAIL = "/api/order/orderCleanerMainOrder/findCleanerOrderDetailApp";  //回收详情
    String ORDER_CANCEL = "/api/order/orderResidentMainOrder/cancelOrder";  //取消订单
    //金额积分,
    String ORDER_MY_POINT = "/api/resident/residentAccountPoint/queryOne";
    /**
     * Both point-account paths share /api/resident/residentAccountPoint and differ only in their
     * last segment.
     */
    String ORDER_TRANS_POINT = "/api/resident/residentAccountPoint/queryTrans";

    //银行 余额
    String BANK_LIST = "/api/recyclebin/android/getBankNameList";//查询银行列表
    /**
     * The wallet, withdrawal and bin-order paths share the /api/recyclebin/android prefix, so
     * moving that service means editing each of them.
     */
    String WALLET_INFO = "/api/recyclebin/android/getWalletInfo";//获取提现钱包信息
    String WALLET_SETTING = "/api/recyclebin/android/saveOrGetAccountSetting"; //保存或获取账户设置
    String INCOME_RECORD_LIST = "/api/recyclebin/android/getIncomeList"; //收入记录
    String WITHDRAW_RECORD_LIST = "/api/recyclebin/android/getDataLogging"; //提现记录
    //固定时间地点
    String FIX_TIME_LOCATION = "/api/recycleorder/residentList"; //获取固定回收信息
    /**
     * This validation-code check shares the /api/validateCode prefix with URL_USER_SEND_SMS, even
     * though it is listed among the recycle-bin paths.
     */
    String CHECK_VALIDATE_CODE = "/api/validateCode/checkValidateCode"; //校验验证码
    String DO_WITHDRAW = "/api/recyclebin/android/getUserMoney"; //提现
    String ORDER_BIN_LIST = "/api/recyclebin/android/getRecycleBinOrder"; //订单列表
    String ORDER_BIN_DETAIL = "/api/recyclebin/android/getRecyclebinOrderDetail"; //订单详情
    String ORDER_BIN_SUM = "/api/recyclebin/android/getSumMoneyAndPoint"; //订单统计
    String ORDER_BIN_RESOURCES = "/api/recyclebin/android/getResourceNames"; //订单资源


    /*用户个人中心*/
    String GET_USER_INFORMATION="/api/resident/getUserInformation";//获取个人信息
    /**
     * The personal-center paths are split between /api/resident and /api/resident/residentInfo, so
     * check the prefix when adding one.
     */
    String UPDATE_CHECK_CARD="/api/resident/residentInfo/validateCardNo";//绑定绿卡接口
    String UPDATE_MODIFY_CARD="/api/resident/residentInfo/modifyCardNo";//修改绑定的绿卡账号
    String UPDATE_USER_INFORMATION="/api/resident/updateUserInformation";//保存个人信息
}
