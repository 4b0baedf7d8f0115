/*
 * Shows the details of one recycling order. On creation it reads the signed-in account and the
 * "orderNo" extra, fetches the detail through RecycleDetailTask on UseCaseHandler behind a
 * progress dialog, and fills the views in setValue. The status string that setValue stores then
 * decides what the title's right button does: status 30 opens EvaluateActivity for a result, and
 * 60 opens it read-only. When the evaluation comes back with RESULT_OK, this screen returns
 * RESULT_OK with operator "1" to its caller and closes. Calling the receiver's phone first passes
 * the CALL_PHONE permission check.
 */
package ui.fixtime;

import adapter.OrderResourcesAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.cache.pojo.RecycleDetailInfo;
import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.RecycleDetailTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;
import util.PermissionUtil;

/**
 * 订单详情
 */
public class FixTimeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for opening EvaluateActivity to evaluate. onActivityResult acts only on results
     * that carry it.
     */
    public static final int REQUEST_CODE = 11;

    private ImageView back;
    private TextView titleName;
    private TextView titleRight;
    private TextView receiveName, receivePhone, evaluateTime;
    private LinearLayout evaluateTimeInfo;
    private RecyclerView resources;
    private TextView point, name, phone, greenCard, status, orderId, scanTime;

    /**
     * Status in string form, written only by setValue. It stays null until the detail arrives, so
     * a click on the title's right button before then matches neither branch in onClick and does
     * nothing.
     */
    private String orderStatus;
    /**
     * Empty until initView reads it from the user repository. It is sent with the order number in
     * the detail request.
     */
    private String account = "";
    private String orderNo;
    private ProgressDialog progressDialog;
    private RecycleDetailTask recycleDetailTask = new RecycleDetailTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_detail);
        initView();
    }

    /**
     * The views must be looked up before getOrderDetail runs, because its success callback writes
     * straight into them.
     */
    private void initView() {
        setTitleNo();
        account = Source.userRepository.getUser().getAccount();
        orderNo = getIntent().getStringExtra("orderNo");
        receiveName = (TextView) findViewById(R.id.fix_receive_name);
        receivePhone = (TextView) findViewById(R.id.fix_receive_phone);
        evaluateTime = (TextView) findViewById(R.id.fix_evaluate_time);
        evaluateTimeInfo = (LinearLayout) findViewById(R.id.fix_evaluate_time_info);
        resources = (RecyclerView) findViewById(R.id.fix_resources);
        point = (TextView) findViewById(R.id.fix_point);
        name = (TextView) findViewById(R.id.fix_place_name);
        phone = (TextView) findViewById(R.id.fix_place_phone);
        greenCard = (TextView) findViewById(R.id.fix_green_card);
        status = (TextView) findViewById(R.id.fix_order_status);
        orderId = (TextView) findViewById(R.id.fix_order_no);
        scanTime = (TextView) findViewById(R.id.fix_scan_time);
        back = (ImageView) findViewById(R.id.title_back);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.fix_detail_title);
        // A RecyclerView shows no rows without a layout manager. This gives a vertical list for
        // the resources adapter set later in setValue.
        resources.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        getOrderDetail();
    }

    /**
     * ActivityUtils.loading returns the dialog, which is kept in progressDialog. Both callbacks
     * dismiss it before they show the result or the error toast.
     */
    private void getOrderDetail() {
        progressDialog = ActivityUtils.loading(this, progressDialog,
                getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(recycleDetailTask,
                new RecycleDetailTask.Request(orderNo, account), new UseCase.UseCaseCallback<RecycleDetailTask.Response>() {
                    @Override
                    public void onSuccess(RecycleDetailTask.Response response) {
                        progressDialog.dismiss();
                        RecycleDetailInfo info = response.getRecycleDetailInfo();
                        setValue(info);
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(FixTimeDetailActivity.this, errorMessage);
                    }
                });
    }


    /**
     * Appending "" turns the status into a string whatever its type, so a status of 30 becomes
     * "30" and matches the first branch. Any other status leaves the status label empty and leaves
     * the title's right button and the evaluation-time row as the layout set them.
     */
    private void setValue(RecycleDetailInfo recycleDetailInfo) {
        orderStatus = recycleDetailInfo.getOrderStatus() + "";
        String orderStatusName = "";
        if (("30").equals(orderStatus)) {
            orderStatusName = "待评价";
            titleRight.setText("评价");
            titleRight.setVisibility(View.VISIBLE);
        } else if (("60").equals(orderStatus)) {
            orderStatusName = "已完结";
            titleRight.setText("查看评价");
            titleRight.setVisibility(View.VISIBLE);
            evaluateTimeInfo.setVisibility(View.VISIBLE);
        }
        // The receiver name, receiver phone, scan time and evaluation time map empty values to "".
        // The fields concatenated with "" below display a null value as the text "null".
        receiveName.setText(TextUtils.isEmpty(recycleDetailInfo.getOrderReceiveUserName()) ? "" : "" + recycleDetailInfo.getOrderReceiveUserName());
        receivePhone.setText(TextUtils.isEmpty(recycleDetailInfo.getOrderReceiveUserPhone()) ? "" : "" + recycleDetailInfo.getOrderReceiveUserPhone());
        status.setText(orderStatusName);
        point.setText("" + recycleDetailInfo.getTotalPointStr());
        name.setText("" + recycleDetailInfo.getOrderContactName());
        phone.setText("" + recycleDetailInfo.getOrderPhoneNum());
        greenCard.setText("" + recycleDetailInfo.getGreenCardNo());
        scanTime.setText(TextUtils.isEmpty(recycleDetailInfo.getReceiveTime()) ? "" : "" + recycleDetailInfo.getReceiveTime());
        evaluateTime.setText(TextUtils.isEmpty(recycleDetailInfo.getEvaluateTime()) ? "" : "" + recycleDetailInfo.getEvaluateTime());
        orderId.setText(recycleDetailInfo.getOrderNo());

        // An adapter is set only for a non-null, non-empty list. Otherwise the RecyclerView keeps
        // no adapter and shows nothing. The adapter also receives the status string.
        if (null != recycleDetailInfo.getResidentOrderListVo() && !recycleDetailInfo.getResidentOrderListVo().isEmpty()) {
            OrderResourcesAdapter adapter = new OrderResourcesAdapter(this, recycleDetailInfo.getResidentOrderListVo(), orderStatus);
            resources.setAdapter(adapter);
            adapter.setRecycleViewItemClickListener(new OrderResourcesAdapter.OnRecycleViewItemClickListener() {
                @Override
                public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                }
            });
        }
    }


    /**
     * 授权
     */
    public void requestPermission() {
        // The permission check runs only on API 16 and above. On older versions this method asks
        // for nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtil.checkPermission(this, PermissionUtil.CALL_PHONE_PERMISSIONS);
        }
    }


    /**
     * ACTION_CALL with a "tel:" URI places the call directly. For example, a number "123" becomes
     * the data "tel:123".
     */
    private void doCall(String tel) {
        // Without the permission the call waits for the user's answer in onRequestPermissionsResult.
        if (PermissionUtil.isLacksOfPermission(Manifest.permission.CALL_PHONE)) {
            requestPermission();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        } else if (view.getId() == R.id.title_right) {
            // 30 待评价 60 已完结(查看评价)
            if (("30").equals(orderStatus)) {
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivityForResult(intent, REQUEST_CODE);
            } else if (("60").equals(orderStatus)) {
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("isLook", true);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.fix_receive_phone_call) {
            // The trimmed text is what gets checked and dialled, so a phone field holding only
            // spaces counts as empty and shows the toast.
            if (TextUtils.isEmpty(receivePhone.getText().toString().trim())) {
                AndroidKit.shortToast(this, "手机号为空");
            } else {
                doCall(receivePhone.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the evaluate flow started with REQUEST_CODE can reach this. The read-only view is
        // opened with startActivity and sends back no result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            Intent intent = new Intent();
            // The caller receives "operator" = "1" together with RESULT_OK, and this screen then
            // closes.
            intent.putExtra("operator", "1");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 申请授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Places the call once the user allows it; a refusal is not asked again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. The number is read again from the view at the
        // moment permission is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doCall(receivePhone.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
