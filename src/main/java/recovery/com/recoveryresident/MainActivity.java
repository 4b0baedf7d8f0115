/*
 * Entry activity that forwards its cardNo extra to HomeTabActivity as greenCardNo, then finishes,
 * so back does not return here.
 */
package recovery.com.recoveryresident;

import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_define);
        toHomeTabActivity();
    }

    private void toHomeTabActivity(){
        String cardNo = getIntent().getStringExtra("cardNo");

        Intent intent = new Intent(MainActivity.this, HomeTabActivity.class);
        // Concatenating with an empty string turns a missing extra into the text null rather than
        // a null reference.
        intent.putExtra("greenCardNo", "" + cardNo);
        startActivity(intent);
        finish();
    }
}
