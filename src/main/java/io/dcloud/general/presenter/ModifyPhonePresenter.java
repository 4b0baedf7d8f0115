/*
 * Runs the change-phone flow: it requests an SMS code and submits the phone change through
 * DateModel, each with a JSON body built by the caller. Each success response is parsed into
 * SmsCodeBean. Only a code equal to Constants.SUCCESS counts as success; any other code sends the
 * server message to fail, and a null parse reports 数据为空. Start notices and transport failures from
 * DateModel are relayed to the IModifyPhoneCallBack unchanged.
 */
package io.dcloud.general.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dcloud.general.bean.SmsCodeBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.ddNet.DateModel;
import io.dcloud.general.net.IModifyPhoneCallBack;
import io.dcloud.general.net.IRealMsgCallBack;

public class ModifyPhonePresenter {
    private IModifyPhoneCallBack callBack;
    private DateModel dateModel;
    public ModifyPhonePresenter(IModifyPhoneCallBack callBack) {
        this.callBack = callBack;
        dateModel=new DateModel();
    }

    /**
     * content is sent unchanged, so the caller must supply the complete request JSON.
     */
    public void getSmsCode(String content) {
        callBack.start("请稍后");
        dateModel.getSmsCode(content, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                // The date pattern lets Gson read any Date fields in the bean from strings in
                // yyyy-MM-dd HH:mm:ss form.
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SmsCodeBean smsCodeBean = gson.fromJson(data, SmsCodeBean.class);
                // Gson returns null for an empty response string; this branch reports that case as
                // 数据为空.
                if (smsCodeBean!=null){
                    if (smsCodeBean.getCode()==Constants.SUCCESS) {
                        // The boolean comes from content.status and goes to getSmsCode even when
                        // false, so a false status is never routed to fail.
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

    public void changePhone(String content) {
        callBack.start("请稍后");
        dateModel.changePhone(content, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                SmsCodeBean smsCodeBean = gson.fromJson(data, SmsCodeBean.class);
                if (smsCodeBean!=null){
                    // This uses the same SmsCodeBean shape as the SMS request, but on success it
                    // passes the server message on instead of a flag.
                    if (smsCodeBean.getCode()==Constants.SUCCESS) {
                        callBack.changePhone(smsCodeBean.getMessage());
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

}
