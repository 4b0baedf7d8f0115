/*
 * Application object that holds the signed-in user for the whole process and restores it at
 * start-up. onCreate stores the instance and the application context in static fields, then reads
 * the saved login JSON from the citizen_sp_data preferences. setUserBean stores a user and
 * recomputes the flag that isLogined returns.
 */
package io.dcloud.general.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.utils.AppLogger;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

import ui.App;

public class CitizenApplication extends App {


    private static Context context;
    private final String TAG = CitizenApplication.class.getSimpleName();
    private static CitizenApplication mInstance = null;
    private UserBean userBean = null;
    private boolean isLogined;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.d(TAG,"test");
        // mInstance must be set before getAppSP runs, because the restore path calls
        // getInstance().setUserBean.
        mInstance = this;
        context = getApplicationContext();
        //初始化app的sp数据对象
        getAppSP(getSharedPreferences("citizen_sp_data", Context.MODE_PRIVATE));
    }

    public static CitizenApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获得用户对象
     *
     * @return 用户对象
     */
    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * 设置用户对象
     *
     * @param userBean
     *            用户对象
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        setLogined();
    }

    /**
     * 判断app是否登录
     */
    public boolean isLogined() {
        return isLogined;
    }

    /**
     * 根据userBean的信息判断app是否登录
     */
    public void setLogined() {
        // The app counts as logged in only when the user, its sign key, its token, its resident
        // record and that record's user code are all present and non-empty. Passing null or a user
        // missing any of these clears the flag.
        if (userBean == null || StringUtils.isEmpty(userBean.getSignKey())
                || StringUtils.isEmpty(userBean.getToken()) || userBean.getResidentVO() == null
                || StringUtils.isEmpty(userBean.getResidentVO().getUserCode())) {
            this.isLogined = false;
        } else {
            this.isLogined = true;
        }
    }

    /**
     * 从配置文件恢复登录用户
     */
    private void getAppSP(SharedPreferences prefs) {
        //user对象
        String loginResult = prefs.getString("login_result","");
        // A missing or empty value skips the restore, which leaves the user null and isLogined
        // false.
        if (!TextUtils.isEmpty(loginResult)) {
            // The saved string is a CommonResultBean wrapping the UserBean, and its dates must
            // match yyyy-MM-dd HH:mm:ss. The TypeToken keeps the generic type so Gson builds a
            // UserBean for the content.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            Type type = new TypeToken<CommonResultBean<UserBean>>() {
            }.getType();
            CommonResultBean<UserBean> resutlt = gson.fromJson(loginResult, type);
            CitizenApplication.getInstance().setUserBean(resutlt.getContent());
        }
    }
}
