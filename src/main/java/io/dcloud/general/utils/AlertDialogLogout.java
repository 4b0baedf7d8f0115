/*
 * Shows a dialog titled for login, built from the logout_layout view, with a logout button and a
 * cancel button. login must be called on this activity after onCreate, since it uses the
 * activity's inflater and theme.
 */
package io.dcloud.general.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import io.dcloud.general.R;

public class AlertDialogLogout extends AppCompatActivity{

    private EditText et_idcard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void login(View view){
        //1.建造者
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //2.填充数据
        builder.setTitle("登录");
        //添加自定义的View
        View v = getLayoutInflater().inflate(R.layout.logout_layout, null);
        EditText idCardInput = (EditText) v.findViewById(R.id.et_idcard);
        // The dialog is made non-cancelable below, so the back key and outside taps do not close
        // it. Only one of the two buttons does, and each closes it as AlertDialog buttons do by
        // default.
        builder.setView(v);
        //1.设置取消无效化
        builder.setCancelable(false);
        //2.确定按钮
        builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            }
        });

        //3.取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
        });

        //3.展示
        builder.show();

    }

}
