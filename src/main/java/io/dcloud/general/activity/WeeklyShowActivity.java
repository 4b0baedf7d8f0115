/*
 * Shows a screen with a back icon and a title from the weekly_show string; it loads no data, and
 * pressing back closes it.
 */
package io.dcloud.general.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.general.R;
import io.dcloud.general.base.BaseActivity;

public class WeeklyShowActivity extends BaseActivity {

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_weekly_show);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Taking the title from a string resource lets it follow the device's language.
        actName.setText(getResources().getString(R.string.weekly_show));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without setting a result, returning to the previous activity.
                finish();
            }
        });
    }
}
