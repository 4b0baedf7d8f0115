/*
 * Base activity that registers each instance with the shared parameter repository on creation and
 * removes it on destroy. It also tints the status bar green. Subclasses can call helpers that
 * either replace the action bar title with a centred white custom view or hide the bar. The up
 * arrow that setTitle enables finishes the activity.
 */
package recovery.com.recoveryresident;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import data.source.Source;

import util.statusbar.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * Gates the status-bar tint in onCreate; it starts true and no shown code changes it.
     */
    private boolean isSetStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and pairs with removeActivity in onDestroy, so
        // the repository holds this activity only between those two callbacks.
        Source.paramsRepository.addActivity(this);
        if(isSetStatusBar) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.title_green), 0);
        }
    }

    public void setTitle(String title){
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // WRAP_CONTENT width with CENTER gravity places the title in the middle of the bar
            // instead of beside the up arrow.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView textViewTitle = new TextView(this);
            textViewTitle.setText(title);
            textViewTitle.setTextColor(Color.WHITE);
            textViewTitle.setTextSize(20.0F);
            textViewTitle.setGravity(Gravity.CENTER);
            actionBar.setCustomView(textViewTitle, layoutParams);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.title_green)));
            // The built-in title is switched off and the custom view switched on; otherwise both
            // titles would be drawn.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

        }
    }
    public void setTitleNo(){
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // This is the up arrow enabled in setTitle, and finishing returns to the activity
            // underneath.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Source.paramsRepository.removeActivity(this);
    }

}
