/*
 * Screen that inflates the set-new-password layout and sets its title from the modify-password
 * string; it adds no input handling or requests of its own.
 */
package ui.account;

import android.os.Bundle;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

public class UserSetNewPwdActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnewpwd);

        init();
    }

    private void init() {
        setTitle(getString(R.string.modify_password_title));

    }

}
