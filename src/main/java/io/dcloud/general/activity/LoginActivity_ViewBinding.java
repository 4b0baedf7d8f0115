package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

/**
 * Butter Knife binding for LoginActivity. The constructor finds eight required views by id in
 * source and assigns them to the target's fields, throwing if any id is missing or has the wrong
 * type. It attaches no listeners; those are set in the activity's setEventClick. unbind nulls the
 * eight fields and clears target, and a second unbind throws IllegalStateException.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
        target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
        target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'forgetPwd'", TextView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_login_user, "field 'etUserName'", EditText.class);
        target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etUserPwd'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.ivClearUser = Utils.findRequiredViewAsType(source, R.id.iv_clear_user, "field 'ivClearUser'", ImageView.class);
        target.ivClearPwd = Utils.findRequiredViewAsType(source, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actBack = null;
        target.actName = null;
        target.forgetPwd = null;
        target.etUserName = null;
        target.etUserPwd = null;
        target.btnLogin = null;
        target.ivClearUser = null;
        target.ivClearPwd = null;

        this.target = null;
    }
}
