/*
 * BaseActivity subclass that declares no members of its own.
 */
package ui.account;

import recovery.com.recoveryresident.BaseActivity;

public class UserRegGreenCardActivity extends BaseActivity {
}
