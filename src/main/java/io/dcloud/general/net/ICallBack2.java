/*
 * Receives every RealMsgPresenter outcome: the Qu, Street, JuWei and XiaoQu branch lists, submit,
 * SMS and address results, a start notice and failure messages.
 */
package io.dcloud.general.net;

import io.dcloud.general.bean.AdressBean;
import io.dcloud.general.bean.JuWeiBean;
import io.dcloud.general.bean.QuBean;
import io.dcloud.general.bean.StreetBean;
import io.dcloud.general.bean.XiaoQuAddressBean;
import io.dcloud.general.bean.XiaoQuBean;

import java.util.List;

public interface ICallBack2 {
    /**
     * RealMsgPresenter calls each list method only with a non-empty list; an empty or missing list
     * goes to fail instead.
     */
    void getJuWeiList(List<JuWeiBean.BranchListBean> data);


    void getQuList(List<QuBean.BranchListBean> data);

    void getStreetList(List<StreetBean.BranchListBean> data);

    void getXiaoQuList(List<XiaoQuBean.BranchListBean> data);

    void submitMsg(String data);

    void fail(String msg);

    void start(String msg);

    /**
     * RealMsgPresenter passes the content status flag here only when the response code equals
     * Constants.SUCCESS.
     */
    void getSmsCode(boolean b);

    void getRealMsg(String content);

    void getAddress(AdressBean bean);

    void getAddressList(XiaoQuAddressBean xiaoQuAddressBean);
}
