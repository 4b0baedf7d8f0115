/*
 * Connects PersonalInfoActivity's view fields to its layout and disconnects them again. The
 * constructor finds each id in the source view and casts it to the field's type. The description
 * string passed with each lookup names the field in the error raised when the view is missing or
 * has the wrong type. unbind sets every field back to null and then clears target. Unbinding a
 * second time therefore throws, and nothing else is released because this class attaches no
 * listeners.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

/**
 * T lets the same binding serve PersonalInfoActivity or any subclass of it; the fields are
 * assigned directly, so they must stay package-visible.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind, and is null afterwards; unbind uses the null to
     * detect a repeated call.
     */
    protected T target;

    @UiThread
    public PersonalInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The ids must match the layout's ids, and the class arguments must match the declared
        // field types, for each field.
        target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
        target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headImg'", ImageView.class);
        target.resName = Utils.findRequiredViewAsType(source, R.id.tv_res_name, "field 'resName'", TextView.class);
        target.userCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'userCode'", TextView.class);
        target.accountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'accountType'", TextView.class);
        target.districtName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'districtName'", TextView.class);
        target.streetName = Utils.findRequiredViewAsType(source, R.id.tv_street_name, "field 'streetName'", TextView.class);
        target.committeeName = Utils.findRequiredViewAsType(source, R.id.tv_committee_name, "field 'committeeName'", TextView.class);
        target.communityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'communityName'", TextView.class);
        target.buildingNumber = Utils.findRequiredViewAsType(source, R.id.tv_building_number, "field 'buildingNumber'", TextView.class);
        target.doorNumber = Utils.findRequiredViewAsType(source, R.id.tv_door_number, "field 'doorNumber'", TextView.class);
        target.telephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'telephone'", TextView.class);
        target.certType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'certType'", TextView.class);
        target.certNumber = Utils.findRequiredViewAsType(source, R.id.tv_cert_number, "field 'certNumber'", TextView.class);
        target.greenAge = Utils.findRequiredViewAsType(source, R.id.tv_green_age, "field 'greenAge'", TextView.class);
        target.mLLRealName = Utils.findRequiredViewAsType(source, R.id.mLL_realName, "field 'mLLRealName'", LinearLayout.class);
        target.mImgRealName = Utils.findRequiredViewAsType(source, R.id.mImg_realName, "field 'mImgRealName'", ImageView.class);
        target.mTxtIsReal = Utils.findRequiredViewAsType(source, R.id.mTxt_isReal, "field 'mTxtIsReal'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields means the activity no longer holds on to its view hierarchy
        // after unbinding.
        target.actBack = null;
        target.actName = null;
        target.headImg = null;
        target.resName = null;
        target.userCode = null;
        target.accountType = null;
        target.districtName = null;
        target.streetName = null;
        target.committeeName = null;
        target.communityName = null;
        target.buildingNumber = null;
        target.doorNumber = null;
        target.telephone = null;
        target.certType = null;
        target.certNumber = null;
        target.greenAge = null;
        target.mLLRealName = null;
        target.mImgRealName = null;
        target.mTxtIsReal = null;

        // Cleared last, so the checks in a later unbind call see that the bindings are gone.
        this.target = null;
    }
}
