/*
 * Shows one order's detail. On creation it reads the order and resource identifiers from the
 * launching Intent and sends them as a BinDetailTask request through UseCaseHandler while a
 * progress dialog is shown. On success it copies each field of the returned BinDetailInfo into its
 * own TextView. On failure it only dismisses the dialog and shows the returned message as a toast,
 * so the labels keep their layout defaults.
 */
package ui.bin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import data.cache.pojo.BinDetailInfo;
import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.BinDetailTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

public class BinDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by ActivityUtils.loading just before the request runs. Both callbacks dismiss it, so it
     * must be assigned before the request executes.
     */
    private ProgressDialog progressDialog;

    private TextView company;

    private TextView money;

    private TextView type;

    private TextView address;

    private TextView price;

    private TextView weight;

    private TextView orderNoTV;

    private TextView orderDate;

    private TextView orderTime;

    private BinDetailTask binDetailTask = new BinDetailTask();

    private String account = "";

    /**
     * Filled from the "orderNo" extra in initView and read when the request is built, so initView
     * has to run before getOrderDetail. If the extra is missing, getStringExtra leaves it null.
     */
    private String orderNo = "";

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_detail);
        initView();
    }

    private void initView()
    {
        setTitle(getString(R.string.bin_detail_title));
        // Reads the account straight from the repository's current user, so a user must already be
        // stored there.
        account = Source.userRepository.getUser().getAccount();

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        String resourceNo = intent.getStringExtra("resourceNo");
        String resourceName = intent.getStringExtra("resourceName");

        company = findViewById(R.id.bin_detail_company);
        money = findViewById(R.id.bin_detail_money);
        type = findViewById(R.id.bin_detail_type);
        address = findViewById(R.id.bin_detail_address);
        price = findViewById(R.id.bin_detail_price);
        weight = findViewById(R.id.bin_detail_weight);
        orderNoTV = findViewById(R.id.bin_detail_no);
        orderDate = findViewById(R.id.bin_detail_date);
        orderTime = findViewById(R.id.bin_detail_time);


        // Runs after every view is bound, because the success callback writes straight into those
        // fields.
        getOrderDetail(resourceNo, resourceName);
    }

    private void getOrderDetail( String resourceNo, String resourceName )
    {
        // The current dialog field is passed in and replaced by the result, and that is the
        // instance both callbacks dismiss.
        progressDialog = ActivityUtils
                .loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));

        UseCaseHandler.getInstance().execute(binDetailTask, new BinDetailTask.Request(orderNo, resourceNo, resourceName),
                new UseCase.UseCaseCallback<BinDetailTask.Response>()
                {
                    @Override
                    public void onSuccess( BinDetailTask.Response response )
                    {
                        progressDialog.dismiss();
                        BinDetailInfo binDetailInfo = response.getBinDetailInfo();
                        setValue(binDetailInfo);
                    }

                    @Override
                    public void onError( String messageContent, String messageCode )
                    {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(BinDetailActivity.this, messageContent);
                    }
                });
    }

    /**
     * Joining each value with an empty string turns numbers and strings alike into text for
     * setText, and a null value appears as the word null. Each getter feeds one view; for example
     * getQuality fills weight and getUnitValue fills price.
     */
    private void setValue( BinDetailInfo info )
    {
        company.setText(info.getCompanyName() + "");

        money.setText(info.getMoney() + "");

        type.setText(info.getResourceName() + "");

        address.setText(info.getAddressDetail() + "");

        price.setText(info.getUnitValue() + "");

        weight.setText(info.getQuality() + "");

        orderNoTV.setText(info.getOrderNo() + "");

        orderDate.setText(info.getCreateDate() + "");

        orderTime.setText(info.getCreateTime() + "");
    }

    @Override
    public void onClick( View view )
    {

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
