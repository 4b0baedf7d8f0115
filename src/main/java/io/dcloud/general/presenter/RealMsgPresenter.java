/*
 * Runs a user info form through one DateModel: it loads the saved info, walks a region hierarchy
 * level by level, requests SMS codes and submits the form. The hierarchy is loaded top-down. getQu
 * loads the first level with an empty body. getChildQu, getChildJuWei and getChildXiaoQu each post
 * the supId of the selected parent to the same getSquareChild call, so each needs an id taken from
 * the previous level's result. Lists reach ICallBack2 only when non-empty; a null parse or an
 * empty list reports 数据为空. Responses that carry a code are checked against Constants.SUCCESS,
 * except in getAddressList, which compares the code string with "200".
 */
package io.dcloud.general.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dcloud.general.bean.AdressBean;
import io.dcloud.general.bean.JuWeiBean;
import io.dcloud.general.bean.QuBean;
import io.dcloud.general.bean.RetrofitParamsBean;
import io.dcloud.general.bean.SmsCodeBean;
import io.dcloud.general.bean.StreetBean;
import io.dcloud.general.bean.SubmitMsgBean;
import io.dcloud.general.bean.XiaoQuAddressBean;
import io.dcloud.general.bean.XiaoQuBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.ddNet.DateModel;
import io.dcloud.general.net.ICallBack2;
import io.dcloud.general.net.IRealMsgCallBack;

import java.util.List;

/**
 * One instance serves one view; that view and the DateModel are fixed at construction and shared
 * by every request.
 */
public class RealMsgPresenter {
    /**
     * The view that receives every result, start notice and failure for this presenter's lifetime.
     */
    private ICallBack2 callBack;
    private DateModel dateModel;

    public RealMsgPresenter(ICallBack2 callBack) {
        this.callBack = callBack;
        dateModel=new DateModel();
    }

    /**
     * Sends {userCode: phone} and passes the response string to getRealMsg unparsed, so the view
     * must interpret it.
     */
    public void getRealMsg(String phone) {
        callBack.start("请稍后");
        Gson gson = new Gson();
        RetrofitParamsBean retrofitParamsBean=new RetrofitParamsBean();
        retrofitParamsBean.setUserCode(phone);
        String json = gson.toJson(retrofitParamsBean);
        dateModel.getRealMsg(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                    callBack.getRealMsg(data);

            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });
    }

    /**
     * Unlike the other methods, this one sends no start notice of its own and posts an empty
     * string as the body; the view sees a start only if DateModel reports one.
     */
    public void getQu() {
        dateModel.getSquare("", new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                // A fresh Gson with a fixed date pattern is built for each parse, so Date fields
                // in the beans can be read from yyyy-MM-dd HH:mm:ss strings.
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                QuBean qb = gson.fromJson(data, QuBean.class);
                // A null bean comes from an empty response body, since Gson returns null for empty
                // input.
                if (qb!=null){
                    List<QuBean.BranchListBean> branchList = qb.getBranchList();
                    // An empty list also counts as failure, so the view never receives an empty
                    // district list; a reply whose branchList is [] ends in fail(数据为空).
                    if (branchList!=null&&branchList.size()!=0){
                        callBack.getQuList(branchList);
                    }else {
                        callBack.fail("数据为空");
                    }

                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });


    }

    /**
     * All three child loaders send the same body shape, {supId: content}, through getSquareChild.
     * They differ only in the bean the reply is parsed into and the ICallBack2 method that
     * receives it. Here that is StreetBean and getStreetList.
     */
    public void getChildQu(String content) {
        callBack.start("请稍后");
        Gson gson = new Gson();
        RetrofitParamsBean retrofitParamsBean=new RetrofitParamsBean();
        retrofitParamsBean.setSupId(content);
        String json = gson.toJson(retrofitParamsBean);
        dateModel.getSquareChild(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                StreetBean streetBean = gson.fromJson(data, StreetBean.class);
                if (streetBean!=null){
                    List<StreetBean.BranchListBean> branchList = streetBean.getBranchList();
                    if (branchList!=null&&branchList.size()!=0){
                        callBack.getStreetList(branchList);
                    }else {
                        callBack.fail("数据为空");
                    }

                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });

    }

    public void getChildJuWei(String content) {
        callBack.start("请稍后");

        Gson gson = new Gson();
        RetrofitParamsBean retrofitParamsBean=new RetrofitParamsBean();
        retrofitParamsBean.setSupId(content);
        String json = gson.toJson(retrofitParamsBean);
        dateModel.getSquareChild(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The request matches getChildQu; here the reply is read as JuWeiBean and
                // delivered via getJuWeiList.
                JuWeiBean juWeiBean = gson.fromJson(data, JuWeiBean.class);
                if (juWeiBean!=null){
                    List<JuWeiBean.BranchListBean> branchList = juWeiBean.getBranchList();
                    if (branchList!=null&&branchList.size()!=0){
                        callBack.getJuWeiList(branchList);
                    }else {
                        callBack.fail("数据为空");
                    }

                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });
    }

    public void getChildXiaoQu(String content) {
        callBack.start("请稍后");
        Gson gson = new Gson();
        RetrofitParamsBean retrofitParamsBean=new RetrofitParamsBean();
        retrofitParamsBean.setSupId(content);
        String json = gson.toJson(retrofitParamsBean);
        dateModel.getSquareChild(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // The request matches getChildQu; here the reply is read as XiaoQuBean and
                // delivered via getXiaoQuList.
                XiaoQuBean xiaoQuBean = gson.fromJson(data, XiaoQuBean.class);
                if (xiaoQuBean!=null){
                    List<XiaoQuBean.BranchListBean> branchList = xiaoQuBean.getBranchList();
                    if (branchList!=null&&branchList.size()!=0){
                        callBack.getXiaoQuList(branchList);
                    }else {
                        callBack.fail("数据为空");
                    }

                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });
    }

    /**
     * content must already be the complete JSON body, because it reaches DateModel unchanged.
     */
    public void submitMsg(String content) {
        callBack.start("请稍后");
        dateModel.submitMsg(content, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SubmitMsgBean submitMsgBean = gson.fromJson(data, SubmitMsgBean.class);
                if (submitMsgBean!=null){
                    // Any code other than Constants.SUCCESS sends the server's own message to
                    // fail, so the view shows the server's text.
                    if (submitMsgBean.getCode()==Constants.SUCCESS){
                        callBack.submitMsg(submitMsgBean.getMessage());
                    }else {

                        callBack.fail(submitMsgBean.getMessage());
                    }
                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });

    }

    /**
     * The request and handling match submitMsg exactly, and both report through
     * callBack.submitMsg, so the view cannot tell which one was called.
     */
    public void submitMsg2(String content) {
        callBack.start("请稍后");
        dateModel.submitMsg(content, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SubmitMsgBean submitMsgBean = gson.fromJson(data, SubmitMsgBean.class);
                if (submitMsgBean!=null){
                    if (submitMsgBean.getCode()==Constants.SUCCESS){
                        callBack.submitMsg(submitMsgBean.getMessage());
                    }else {

                        callBack.fail(submitMsgBean.getMessage());
                    }
                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });
    }

    /**
     * The handling matches ModifyPhonePresenter.getSmsCode: a success code yields content.status
     * via getSmsCode, and any other code sends the server message via fail.
     */
    public void getSmsCode(String content) {
        callBack.start("请稍后");
        dateModel.getSmsCode(content, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SmsCodeBean smsCodeBean = gson.fromJson(data, SmsCodeBean.class);
                if (smsCodeBean!=null){
                    if (smsCodeBean.getCode()==Constants.SUCCESS) {
                        // A false status still goes to getSmsCode rather than fail.
                        boolean status = smsCodeBean.getContent().isStatus();
                        callBack.getSmsCode(status);
                    }else {

                        callBack.fail(smsCodeBean.getMessage());
                    }
                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });


    }

    /**
     * userCode is sent unchanged as the request body, whereas GiftPresenter.getAddress wraps the
     * phone in {userCode} itself.
     */
    public void getAddress(String userCode) {
        callBack.start("请稍后");
        dateModel.getAddress(userCode, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                AdressBean adressBean = gson.fromJson(data, AdressBean.class);
                // There is no code check here: any non-null AdressBean is delivered, so the view
                // must inspect its contents itself.
                if (adressBean!=null){
                        callBack.getAddress(adressBean);
                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });


    }

    /**
     * Builds {supId: supId} the same way the child loaders do, but sends it through getAddressList
     * and keeps the whole parsed bean instead of a list.
     */
    public void getAddressList(String supId) {
        callBack.start("请稍后");
        RetrofitParamsBean bean=new RetrofitParamsBean();
        bean.setSupId(supId);
        String json = new Gson().toJson(bean);
        dateModel.getAddressList(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                XiaoQuAddressBean xiaoQuAddressBean = gson.fromJson(data, XiaoQuAddressBean.class);
                if (xiaoQuAddressBean!=null){
                    // Here code is a string compared with "200" rather than Constants.SUCCESS;
                    // "200" delivers the whole bean, and any other value sends getMsg() to fail.
                    if (xiaoQuAddressBean.getCode().equals("200")) {
                        callBack.getAddressList(xiaoQuAddressBean);
                    }else {

                        // This bean exposes its text through getMsg, not getMessage.
                        callBack.fail(xiaoQuAddressBean.getMsg());
                    }
                }else {
                    callBack.fail("数据为空");
                }
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
                callBack.start(msg);
            }
        });
    }
}
