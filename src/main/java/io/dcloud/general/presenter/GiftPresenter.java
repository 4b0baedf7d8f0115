/*
 * Fetches a user's real-name data and saved address by phone through DateModel, passing the raw
 * response strings to an IGiftBack. Each method first signals start to the view. It then
 * serialises a RetrofitParamsBean with userCode set to the phone into JSON. DateModel's start,
 * success and fail callbacks are relayed to the view unchanged.
 */
package io.dcloud.general.presenter;

import com.google.gson.Gson;

import io.dcloud.general.bean.RetrofitParamsBean;
import io.dcloud.general.ddNet.DateModel;
import io.dcloud.general.net.IGiftBack;
import io.dcloud.general.net.IRealMsgCallBack;

public class GiftPresenter {
    private IGiftBack callBack;
    private DateModel dateModel;

    public GiftPresenter(IGiftBack callBack) {
        this.callBack = callBack;
        dateModel=new DateModel();
    }

    public void getRealMsg(String phone) {
        callBack.start("请稍后");
        Gson gson = new Gson();
        RetrofitParamsBean retrofitParamsBean=new RetrofitParamsBean();
        retrofitParamsBean.setUserCode(phone);
        // Only userCode is set; Gson leaves out null fields by default, so any other field appears
        // only if the bean gives it a non-null default.
        String json = gson.toJson(retrofitParamsBean);
        dateModel.getRealMsg(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                    // The data is passed on without parsing, so the IGiftBack implementation must
                    // interpret the real-name response itself.
                    callBack.isRealName(data);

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

    public void getAddress(String phone) {
        callBack.start("请稍后");
        Gson gson = new Gson();
        RetrofitParamsBean retrofitParamsBean=new RetrofitParamsBean();
        retrofitParamsBean.setUserCode(phone);
        String json = gson.toJson(retrofitParamsBean);
        // Unlike RealMsgPresenter.getAddress, which sends a body prepared by its caller, this
        // method builds the userCode JSON itself.
        dateModel.getAddress(json, new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                callBack.getAddressMsg(data);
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
