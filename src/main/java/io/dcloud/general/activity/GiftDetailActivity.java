/*
 * Shows one gift's details, fetched by the "id" intent extra, and lets a logged-in user choose a
 * quantity and redeem it for points. Loading runs proInfo into infoRequestResultDeal, which fills
 * prodBean and number; the minus and plus buttons then move number between 1 and the stock. The
 * exchange button checks login, district and address, then asks GiftPresenter for real-name data,
 * whose answer arrives in isRealName; only when that passes does proExchange post the order and
 * exchangeRequestResultDeal show the result dialog. The address screen is opened for result 100,
 * and onActivityResult updates the cached user when it returns.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.ModifyPwdBean;
import io.dcloud.general.bean.ProductInfoBean;
import io.dcloud.general.bean.RealNameBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.IGiftBack;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.presenter.GiftPresenter;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.ImageLoaders;
import io.dcloud.general.utils.NetUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 礼品兑换页面
 */

public class GiftDetailActivity extends BaseActivity implements IGiftBack {
    @BindView(io.dcloud.general.R.id.iv_act_back)
    ImageView actBack;
    @BindView(io.dcloud.general.R.id.tv_act_name)
    TextView actName;
    @BindView(io.dcloud.general.R.id.iv_pro_img)
    ImageView proImg;
    @BindView(io.dcloud.general.R.id.tv_pro_name)
    TextView proName;
    @BindView(io.dcloud.general.R.id.tv_pro_score)
    TextView proScore;
    @BindView(io.dcloud.general.R.id.tv_pro_stock)
    TextView proStock;
    @BindView(io.dcloud.general.R.id.tv_pro_details)
    TextView proDetails;
    @BindView(io.dcloud.general.R.id.iv_pro_reduce)
    ImageView proReduce;
    @BindView(io.dcloud.general.R.id.iv_pro_add)
    ImageView proAdd;
    @BindView(io.dcloud.general.R.id.tv_exchange_number)
    TextView exchangeNumber;
    @BindView(io.dcloud.general.R.id.tv_exchange_score)
    TextView exchangeScore;
    @BindView(io.dcloud.general.R.id.tv_exchange)
    TextView exchange;
    @BindView(R.id.mWeb)
    WebView mWeb;
    /**
     * Set in initContentView and used as the Context for intents, network checks and requests.
     */
    private Context mContext;
    /**
     * Quantity to redeem. It stays 0 until a loaded product has stock above 0, after which the
     * minus and plus handlers keep it between 1 and the stock; isRealName refuses to exchange
     * while it is 0.
     */
    private Integer number = 0;
    /**
     * Created with this activity as its IGiftBack, so real-name results come back into isRealName.
     */
    private GiftPresenter giftPresenter;
    /**
     * Product from the last successful info load. It is null before that, and every button handler
     * returns or shows a toast while it is null.
     */
    private ProductInfoBean.ProdBean prodBean = null;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_gift_detail);
        mContext = this;
        giftPresenter = new GiftPresenter(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText("礼品详情");
        initWebView();

    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Minus button: a product with status 02, 03 or 04 shows the matching canGetGift message
        // instead. Otherwise number drops by one but never below 1, so with stock 0 (number 0)
        // nothing changes.
        proReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prodBean == null) {
                    return;
                }

                if (prodBean.getProdStatus().equals("02") || prodBean.getProdStatus().equals("03") || prodBean.getProdStatus().equals("04")) {
                    showToast(canGetGift(prodBean.getProdStatus()));
                    return;
                }
                if (number <= 1) {
                    return;

                }
                number--;
                exchangeNumber.setText(number + "");
                // Total cost is shown as a negative point value; for example, score 50 and number
                // 2 give -100.
                Integer s = (0 - number * prodBean.getScore());
                exchangeScore.setText(s + "");
            }
        });
        // Plus button: the same status gate, then number rises until it equals the stock. With
        // stock 3 and number 3, the toast reports that only 3 items exist.
        proAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prodBean == null) {
                    return;
                }
                if (prodBean.getProdStatus().equals("02") || prodBean.getProdStatus().equals("03") || prodBean.getProdStatus().equals("04")) {
                    showToast(canGetGift(prodBean.getProdStatus()));
                    return;
                }

                if (number >= prodBean.getStock()) {
                    showToast("该礼品只有" + prodBean.getStock() + "个");
                    return;
                }
                number++;
                exchangeNumber.setText(number + "");
                Integer s = (0 - number * prodBean.getScore());
                exchangeScore.setText(s + "");
            }
        });
        // Exchange button runs the local checks first. The status check, the real-name check and
        // the order itself happen later, in isRealName.
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CitizenApplication.getInstance().isLogined()) {
                    UserBean userBean = CitizenApplication.getInstance().getUserBean();
                    if (prodBean == null) {
                        showToast("暂时没有礼品");
                        return;
                    }
                    /*判断是否是非本区礼品*/
                    if (!prodBean.getDistrictCode().equals("310000000000")) {
                        // A product whose district code differs from 310000000000 can only be
                        // redeemed when the user's resident district code equals the product's.
                        if (!userBean.getResidentVO().getDistrictCode().equals(prodBean.getDistrictCode())) {
                            showToast("非本区礼品不能兑换，请确认后重新兑换");
                            return;
                        }

                    }
                    /*判断地址是否完善*/
                    String streetCode = userBean.getResidentVO().getStreetCode();
                    // An empty street code, or one starting with virtual, opens
                    // AddressFullActivity with request code 100 instead of exchanging.
                    // onActivityResult handles the return, and the user must tap exchange again.
                    if (TextUtils.isEmpty(streetCode) || streetCode.startsWith("virtual")) {
                        startActivityForResult(new Intent(mContext, AddressFullActivity.class), 100);
                    } else {
                        // The flow continues asynchronously; the exchange itself only proceeds
                        // from the isRealName callback.
                        giftPresenter.getRealMsg(userBean.getResidentVO().getUserCode());

                    }

                } else {
                    showToast("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });

    }

    /**
     * Sets up the details WebView for HTML content: JavaScript and DOM storage on, wide viewport
     * with overview mode so the page fits the width, and both scroll bars hidden.
     */
    private void initWebView() {

        mWeb.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb.getSettings().setSupportZoom(false);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.getSettings().setAllowFileAccess(true);
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.setVerticalScrollBarEnabled(false);
        //不显示水平滚动条
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.requestFocus();
        // Most overrides here just pass through to the default client, and onPageStarted does
        // nothing.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });


    }

    @Override
    protected void loadData() {
        proInfo();
    }

    /**
     * Fetches product info for the id in the launching intent. With no network it only shows a
     * toast, which leaves prodBean null and the buttons inert.
     */
    private void proInfo() {
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        // The progress indicator is hidden again in both the success and the error callback.
        showProgress("正在加载数据,请稍后...");
        HttpUtils.doPost(mContext, Constants.PRODUCT_INFO, "proInfo", Constants.proInfo(getIntent().getStringExtra("id")), new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                AppLogger.e("proInfo", result);
                infoRequestResultDeal(result);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                showToast(error.toString());
            }
        });
    }

    private void infoRequestResultDeal(String result) {
        // Dates in the response are parsed with the yyyy-MM-dd HH:mm:ss pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty response is ignored without any message.
            if (!TextUtils.isEmpty(result)) {
                // Any exception from parsing or from filling the views below is caught and shown
                // as the parse-failure toast.
                CommonResultBean bean = gson.fromJson(result, new TypeToken<CommonResultBean<ProductInfoBean>>() {
                }.getType());
                int code = bean.getCode();
                if (Constants.SUCCESS == code && bean.getContent() != null) {
                    prodBean = ((ProductInfoBean) bean.getContent()).getProductVO();
                    // The image is loaded only when the path is not blank, appended to the picture
                    // host prefix.
                    if (StringUtils.isNotBlank(prodBean.getImg()))
                        ImageLoaders.displayImage2(proImg, Constants.HTTP_HOST_PIC + prodBean.getImg());
                    proName.setText(prodBean.getName());
                    proScore.setText(prodBean.getScore().toString());
                    proStock.setText("剩余数量: " + prodBean.getStock().toString());
                    proDetails.setText(prodBean.getDetails());
                    // The details text is also rendered as HTML in the WebView, wrapped in a div
                    // with 40px text.
                    mWeb.loadData("<div style=\"font-size:40px\">" + prodBean.getDetails() + "</div>",
                            "text/html; charset=UTF-8", null);
                    // With stock 0, number stays at 0 and the quantity views are not updated, so
                    // both exchange paths later refuse.
                    if (prodBean.getStock() > 0) {
                        number = 1;
                        exchangeNumber.setText(number + "");
                        Integer s = (0 - number * prodBean.getScore());
                        exchangeScore.setText(s + "");
                    }
                } else
                    showToast("礼品详情:" + bean.getMessage());

            }

        } catch (Exception e) {
            showToast("礼品详情解析失败，请重试");
            e.printStackTrace();
        }

    }

    /**
     * Posts the exchange with the intent id, the logged-in user's code and the current number as a
     * string, for example "2".
     */
    private void proExchange() {
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        UserBean userBean = CitizenApplication.getInstance().getUserBean();

        HttpUtils.doPost(mContext, Constants.PRODUCT_EXCHANGE, "proExchange", Constants.productExch(getIntent().getStringExtra("id"), userBean.getResidentVO().getUserCode(), number.toString()), new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                AppLogger.e("proExchange", result);
                exchangeRequestResultDeal(result);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                showToast(error.toString());

            }
        });
    }


    /**
     * On success, the content's baseVO error text becomes the dialog message; any other code
     * toasts the server message.
     */
    private void exchangeRequestResultDeal(String result) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            if (!TextUtils.isEmpty(result)) {
                CommonResultBean bean = gson.fromJson(result, new TypeToken<CommonResultBean<ModifyPwdBean>>() {
                }.getType());
                int code = bean.getCode();
                if (Constants.SUCCESS == code && bean.getContent() != null) {
                    exchSucceedTips(((ModifyPwdBean) bean.getContent()).getBaseVO().getError());

                } else
                    showToast(bean.getMessage());
            }

        } catch (Exception e) {
            showToast("礼品兑换解析失败，请重试");
            e.printStackTrace();
        }

    }

    /**
     * Back and outside touches cannot dismiss the dialog, so the user leaves through one of its
     * two buttons. Both buttons finish this activity, and the positive one also opens the exchange
     * record screen.
     */
    private void exchSucceedTips(String error) {

        final AlertDialog succeedDialog = new AlertDialog.Builder(this).setTitle("绿色账户").setMessage(error).setPositiveButton("查看兑换记录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(mContext, ExchangeRecordActivity.class));
            }
        }).setNegativeButton("返回上一页", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create();
        succeedDialog.setCanceledOnTouchOutside(false);
        succeedDialog.setCancelable(false);
        succeedDialog.show();

    }


    /**
     * Decodes a drawable resource into a Bitmap through this activity's resources.
     */
    public Bitmap getBitmapFromRes(int drawableId) {
        return BitmapFactory.decodeResource(mContext.getResources(), drawableId);
    }

    /**
     * Maps product status 02, 03 and 04 to their refusal messages (sold out, taken down, not yet
     * listed); any other state gives an empty string. Callers check for these three statuses
     * before calling.
     */
    public String canGetGift(String state) {
        String msg = "";
        switch (state) {
            case "02":
                msg = "该商品已全部兑换完，无法继续兑换";
                break;
            case "03":
                msg = "该商品已下架，无法继续兑换";
                break;
            case "04":
                msg = "该商品未上架，无法继续兑换";
                break;
        }
        return msg;
    }


    /**
     * IGiftBack callback that shows the progress indicator with the given message.
     */
    @Override
    public void start(String msg) {
        showProgress(msg);
    }

    /**
     * IGiftBack callback for a failure; it only toasts the message.
     */
    @Override
    public void fail(String msg) {
        showToast(msg);
    }

    /**
     * Receives the raw real-name JSON requested by the exchange button. After progress is hidden,
     * an empty string or a non-success code ends the flow without a message.
     */
    @Override
    public void isRealName(String s) {
        hideProgress();
        if (s.equals(""))
            return;
        Gson gson = new Gson();
        try {

            RealNameBean realNameBean = gson.fromJson(s, RealNameBean.class);
            if (realNameBean.getCode() != Constants.SUCCESS)
                return;
            RealNameBean.ContentBean content = realNameBean.getContent();
            String approveStatus = realNameBean.getContent().getApproveStatus();
            String telephone = content.getTelephone();
            String userName = content.getUserName();
            String idCardNumber = content.getIdCardNumber();


            // Each incomplete item sends the user to RealNameActivity and nothing is exchanged: an
            // approval status other than 01, or an empty telephone, name or ID number.
            if (approveStatus == null || !approveStatus.equals("01")) {
                startActivity(new Intent(mContext, RealNameActivity.class));
            } else if (TextUtils.isEmpty(telephone)) {

                startActivity(new Intent(mContext, RealNameActivity.class));
            } else if (TextUtils.isEmpty(userName)) {
                startActivity(new Intent(mContext, RealNameActivity.class));
            } else if (TextUtils.isEmpty(idCardNumber)) {
                startActivity(new Intent(mContext, RealNameActivity.class));

            } else {
                // Product and district are checked again just before ordering, and the status
                // check only happens here on the exchange path. A number of 0 means the loaded
                // product had no stock.
                if (prodBean == null || number == 0) {
                    showToast("暂时没有礼品");
                    return;
                }
                if (prodBean.getProdStatus().equals("02") || prodBean.getProdStatus().equals("03") || prodBean.getProdStatus().equals("04")) {
                    showToast(canGetGift(prodBean.getProdStatus()));
                    return;
                }
                if (CitizenApplication.getInstance().isLogined()) {
                    UserBean userBean = CitizenApplication.getInstance().getUserBean();
                    if (!prodBean.getDistrictCode().equals("310000000000")) {
                        if (!userBean.getResidentVO().getDistrictCode().equals(prodBean.getDistrictCode())) {
                            showToast("非本区礼品不能兑换，请确认后重新兑换");
                            return;
                        }

                    }
                    proExchange();
                } else {
                    showToast("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }


            }


        } catch (Exception e) {
            // Parse errors, and a null content object dereferenced above, end here.
            showToast("实名信息解析失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    public void getAddressMsg(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the address screen opened by the exchange button; result code 100 marks
        // the address as completed.
        if (requestCode == 100) {
            if (resultCode == 100) {
                /*地址已完善，用占位街道编码标记*/
                UserBean userBean = CitizenApplication.getInstance().getUserBean();
                // This street code is not empty and does not start with virtual, so the next
                // exchange tap skips the address screen. The updated bean is set back on the
                // application.
                userBean.getResidentVO().setStreetCode("123456");
                CitizenApplication.getInstance().setUserBean(userBean);
            }
        }
    }

}
