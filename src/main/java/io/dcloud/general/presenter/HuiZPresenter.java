/*
 * Requests the company login through DateModel with a ParamsBean serialised to JSON, and reports
 * to an IHzCallBack. onNetStart is called before the request, getCompanySucess receives the raw
 * response, and errorMsg receives a failure message.
 */
package io.dcloud.general.presenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.general.Interface.IHzCallBack;
import io.dcloud.general.bean.ParamsBean;
import io.dcloud.general.ddNet.DateModel;
import io.dcloud.general.net.ICallBack;

public class HuiZPresenter {
        private IHzCallBack callBack;
        private DateModel dateModel;
        public HuiZPresenter(IHzCallBack callBack) {
            this.callBack = callBack;
            dateModel=new DateModel();
        }
        public void getCompanyName(ParamsBean paramsBean) {
            callBack.onNetStart();
            Gson gson = new Gson();
            String json = gson.toJson(paramsBean);
            dateModel.getCompanyLogin(json, new ICallBack() {
                @Override
                public void success(String data) {
                    callBack.getCompanySucess(data);
                    // The full response is logged under tag "dd" after it has been handed to the
                    // view.
                    Log.i("dd", "success: "+data);
                }

                @Override
                public void fail(String msg) {
                    callBack.errorMsg(msg);
                }
            });
        }
}
