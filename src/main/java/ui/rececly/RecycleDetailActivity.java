/*
 * Shows one recycling order's details, fetched by order number and user account, and lets the
 * resident cancel it, evaluate it, view its evaluation or call the receiver. onCreate inflates the
 * layout, and initView binds the views and starts getOrderDetail, whose success callback passes
 * the order to setValue. setValue stores orderStatus, which onClick later reads to pick what the
 * title-right button does. Cancelling and finishing an evaluation both close the screen with
 * RESULT_OK and an "operator" extra: "0" after a cancel, "1" after an evaluation. Both network
 * requests share the single progressDialog field, which onDestroy dismisses.
 */
package ui.rececly;

import adapter.ImgAdapter;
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
import networking.interactor.CancelOrderTask;
import networking.interactor.RecycleDetailTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.fixtime.EvaluateActivity;
import ui.fixtime.ImageLookActivity;
import ui.widget.CommonDialog;

import util.ActivityUtils;
import util.AndroidKit;
import util.PermissionUtil;

/**
 * 订单详情activity
 */

public class RecycleDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView orderId;
    private TextView orderTime;

    private ImageView back;
    private TextView titleRight;
    private TextView titleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_detail);
        // initView must run after setContentView, because every findViewById in it looks inside
        // the inflated layout.
        initView();
    }

    private void initView() {
        setTitleNo();
        // The account and the "orderNo" intent extra together form the detail request.
        // getStringExtra yields null when the launcher supplied no "orderNo".
        account = Source.userRepository.getUser().getAccount();
        orderNo = this.getIntent().getStringExtra("orderNo");
        receiveInfo = (LinearLayout) findViewById(R.id.recycle_receive_info);
        receiveName = (TextView) findViewById(R.id.recycle_receive_name);
        receivePhone = (TextView) findViewById(R.id.recycle_receive_phone);
        receiveTime = (TextView) findViewById(R.id.recycle_receive_time);
        receiveTimeInfo = (LinearLayout) findViewById(R.id.recycle_receive_time_info);
        finishTime = (TextView) findViewById(R.id.recycle_finish_time);
        finishTimeInfo = (LinearLayout) findViewById(R.id.recycle_finish_time_info);
        evaluateTime = (TextView) findViewById(R.id.recycle_evaluate_time);
        evaluateTimeInfo = (LinearLayout) findViewById(R.id.recycle_evaluate_time_info);
        cancelTime = (TextView) findViewById(R.id.recycle_cancel_time);
        cancelTimeInfo = (LinearLayout) findViewById(R.id.recycle_cancel_time_info);

        totalStr = (TextView) findViewById(R.id.recycle_total_str);
        resources = (RecyclerView) findViewById(R.id.recycle_resources);
        point = (TextView) findViewById(R.id.recycle_point);
        name = (TextView) findViewById(R.id.recycle_place_name);
        phone = (TextView) findViewById(R.id.recycle_place_phone);
        address = (TextView) findViewById(R.id.recycle_place_address);

        elevator = (TextView) findViewById(R.id.recycle_place_elevator);
        floors = (TextView) findViewById(R.id.recycle_place_floors);
        status = (TextView) findViewById(R.id.recycle_order_status);

        reservationTime = (TextView) findViewById(R.id.recycle_reservation_time);
        photos = (RecyclerView) findViewById(R.id.recycle_photos);
        orderId = (TextView) findViewById(R.id.recycle_order_no);
        orderTime = (TextView) findViewById(R.id.recycle_order_time);

        back = (ImageView) findViewById(R.id.title_back);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.recycle_detail_title);
        // The resource list uses the default vertical layout, while the photo list below is set to
        // a horizontal row.
        resources.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photos.setLayoutManager(manager);

        // Only these two views are given this listener here; onClick also handles the receiver's
        // call button by id.
        back.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        // The request starts last, so every view field is bound before setValue can run in the
        // callback.
        getOrderDetail();
    }


    private String account = "";
    private String orderNo;
    /**
     * Stays null until the detail arrives; until then "10".equals(null) and the other checks are
     * false, so the title-right button does nothing.
     */
    private String orderStatus;
    private LinearLayout receiveInfo;
    private TextView receiveName;
    private TextView receivePhone;
    private TextView receiveTime;
    private LinearLayout receiveTimeInfo;
    private TextView finishTime;
    private LinearLayout finishTimeInfo;
    private TextView evaluateTime;
    private LinearLayout evaluateTimeInfo;
    private TextView cancelTime;
    private LinearLayout cancelTimeInfo;
    private TextView totalStr;
    private RecyclerView resources;
    private TextView point;
    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView elevator;
    private TextView floors;
    private TextView status;
    private TextView reservationTime;
    private RecyclerView photos;
    private ProgressDialog progressDialog;
    /**
     * Each task is created once per activity and reused for every request of its kind.
     */
    private RecycleDetailTask recycleDetailTask = new RecycleDetailTask();
    private CancelOrderTask cancelOrderTask = new CancelOrderTask();
    private ImgAdapter imgAdapter;

    private void getOrderDetail() {
        // The dialog is shown before the request, and each callback dismisses it whether the
        // request succeeds or fails.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(recycleDetailTask, new RecycleDetailTask.Request(orderNo, account), new UseCase.UseCaseCallback<RecycleDetailTask.Response>() {
            @Override
            public void onSuccess(RecycleDetailTask.Response response) {
                progressDialog.dismiss();
                RecycleDetailInfo recycleDetailInfo = response.getRecycleDetailInfo();
                setValue(recycleDetailInfo);
            }

            @Override
            public void onError(String message, String code) {
                progressDialog.dismiss();
                // On failure only the message is shown, and every view keeps its layout default.
                AndroidKit.shortToast(RecycleDetailActivity.this, message);
            }
        });
    }

    private void setValue(final RecycleDetailInfo recycleDetailInfo) {
        // Prefixing "" turns the status into text whatever its type, so 20 becomes "20". A null
        // value would become "null", which matches no branch below.
        orderStatus = "" + recycleDetailInfo.getOrderStatus();
        String tmpStatus = "";
        // Codes map to labels: 10 submitted, 20 accepted, 30 awaiting evaluation, 40 cancelled, 60
        // finished. Branches only switch sections to VISIBLE and never hide any, so the hidden
        // state comes from the layout. Any other code, such as 50, leaves the status text empty
        // and reveals nothing.
        if ("10".equals(orderStatus)) {
            tmpStatus = "已提交";
            titleRight.setText("取消订单");
            titleRight.setVisibility(View.VISIBLE);
            totalStr.setVisibility(View.VISIBLE);
        } else if ("20".equals(orderStatus)) {
            tmpStatus = "已受理";
            receiveInfo.setVisibility(View.VISIBLE);
            receiveTimeInfo.setVisibility(View.VISIBLE);
            totalStr.setVisibility(View.VISIBLE);
        } else if ("30".equals(orderStatus)) {
            tmpStatus = "待评价";
            titleRight.setText("评价");
            titleRight.setVisibility(View.VISIBLE);
            receiveInfo.setVisibility(View.VISIBLE);
            receiveTimeInfo.setVisibility(View.VISIBLE);
            finishTimeInfo.setVisibility(View.VISIBLE);
        } else if ("40".equals(orderStatus)) {
            tmpStatus = "已取消";
            cancelTimeInfo.setVisibility(View.VISIBLE);
            totalStr.setVisibility(View.VISIBLE);
        } else if ("60".equals(orderStatus)) {
            tmpStatus = "已完结";
            receiveInfo.setVisibility(View.VISIBLE);
            receiveTimeInfo.setVisibility(View.VISIBLE);
            finishTimeInfo.setVisibility(View.VISIBLE);
            evaluateTimeInfo.setVisibility(View.VISIBLE);
            titleRight.setText("查看评价");
            titleRight.setVisibility(View.VISIBLE);
        }
        // The total weight text is filled for every status but made visible here only for 10, 20
        // and 40.
        totalStr.setText("" + (TextUtils.isEmpty(recycleDetailInfo.getTotalWeightStr()) ? "" : recycleDetailInfo.getTotalWeightStr()));
        // Empty or null names and phones become "", so onClick's emptiness check on receivePhone
        // works from this value.
        receiveName.setText(TextUtils.isEmpty(recycleDetailInfo.getOrderReceiveUserName()) ? "" : "" + recycleDetailInfo.getOrderReceiveUserName());
        receivePhone.setText(TextUtils.isEmpty(recycleDetailInfo.getOrderReceiveUserPhone()) ? "" : "" + recycleDetailInfo.getOrderReceiveUserPhone());
        status.setText(tmpStatus);
        // Here "" + turns any value into text, so a null getter result appears as "null".
        point.setText("" + recycleDetailInfo.getTotalPointStr());
        name.setText("" + recycleDetailInfo.getOrderContactName());
        phone.setText("" + recycleDetailInfo.getOrderPhoneNum());
        address.setText("" + recycleDetailInfo.getDetailAddress());
        // Only the flag "1" selects the "has elevator" text; any other value, null included,
        // selects the "no elevator" text.
        if ("1".equals(recycleDetailInfo.getElevatorFlag())) {
            elevator.setText(getString(R.string.address_list_has));
        } else {
            elevator.setText(getString(R.string.address_list_not));
        }
        floors.setText("" + recycleDetailInfo.getFloors());
        orderTime.setText(TextUtils.isEmpty(recycleDetailInfo.getPlaceCreateTime()) ? "" : "" + recycleDetailInfo.getPlaceCreateTime());
        receiveTime.setText("" + recycleDetailInfo.getReceiveTime());
        reservationTime.setText("" + recycleDetailInfo.getReservationDate());
        finishTime.setText(TextUtils.isEmpty(recycleDetailInfo.getFinishTime()) ? "" : "" + recycleDetailInfo.getFinishTime());
        evaluateTime.setText(TextUtils.isEmpty(recycleDetailInfo.getEvaluateTime()) ? "" : "" + recycleDetailInfo.getEvaluateTime());
        cancelTime.setText(TextUtils.isEmpty(recycleDetailInfo.getCannelTime()) ? "" : "" + recycleDetailInfo.getCannelTime());

        orderId.setText(recycleDetailInfo.getOrderNo());
        // The resource adapter is attached only for a non-empty list, and it also receives the
        // status string. Its item clicks do nothing.
        if (recycleDetailInfo.getResidentOrderListVo() != null && !recycleDetailInfo.getResidentOrderListVo().isEmpty()) {
            OrderResourcesAdapter orderResourcesAdapter = new OrderResourcesAdapter(this, recycleDetailInfo.getResidentOrderListVo(), orderStatus);
            resources.setAdapter(orderResourcesAdapter);
            orderResourcesAdapter.setRecycleViewItemClickListener(new OrderResourcesAdapter.OnRecycleViewItemClickListener() {
                @Override
                public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {

                }
            });
        }
        if (recycleDetailInfo.getPhotoImg() != null && !recycleDetailInfo.getPhotoImg().isEmpty()) {
            // A list holding one empty entry counts as no photos, so no adapter is set and the
            // photo row stays blank.
            if (recycleDetailInfo.getPhotoImg().size() == 1 && TextUtils.isEmpty(recycleDetailInfo.getPhotoImg().get(0))) {

            } else {
                imgAdapter = new ImgAdapter(this, recycleDetailInfo.getPhotoImg());
                imgAdapter.setRecycleViewItemClickListener(new ImgAdapter.OnRecycleViewItemClickListener() {
                    @Override
                    public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                        Intent intent = new Intent(RecycleDetailActivity.this, ImageLookActivity.class);
                        // position indexes the same list handed to ImgAdapter, so the tapped image
                        // string is the one sent under "imgStr", with type "1".
                        intent.putExtra("imgStr", recycleDetailInfo.getPhotoImg().get(position));
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                });
                photos.setAdapter(imgAdapter);
            }

        }
    }

    /**
     * Asks for confirmation first. Only the positive button sends the cancel request, and both
     * buttons close the dialog.
     */
    public void cancelOrder() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.recycle_detail_tip)).setTitle(getString(R.string.address_delete_title)).setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                requestCancel();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    private void requestCancel() {
        // Reuses the same progressDialog field, this time with the cancelling text.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_cancel));
        UseCaseHandler.getInstance().execute(cancelOrderTask, new CancelOrderTask.Request(orderNo), new UseCase.UseCaseCallback<CancelOrderTask.Response>() {
            @Override
            public void onSuccess(CancelOrderTask.Response response) {
                progressDialog.dismiss();
                Intent intent = new Intent();
                // "0" marks a result produced by cancellation, as opposed to the "1" sent from
                // onActivityResult after an evaluation.
                intent.putExtra("operator", "0");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String message, String code) {
                progressDialog.dismiss();
                AndroidKit.shortToast(RecycleDetailActivity.this, message);
            }
        });

    }

    /**
     * Identifies the evaluation screen's reply in onActivityResult. Value 11 is only used for that
     * check.
     */
    public static final int REQUEST_CODE = 11;

    public void requestPermission() {
        // On API levels below 16 nothing is requested, so doCall returns without calling if the
        // permission is still lacking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtil.checkPermission(RecycleDetailActivity.this, PermissionUtil.CALL_PHONE_PERMISSIONS);
        }
    }

    private void doCall(String mobile) {
        // Without the permission the call waits for the user's answer in onRequestPermissionsResult.
        if (PermissionUtil.isLacksOfPermission(Manifest.permission.CALL_PHONE)) {
            requestPermission();
            return;
        }
        // ACTION_CALL places the call straight away rather than opening the dialer, which is why
        // CALL_PHONE is checked first. For example, a mobile of 123 gives the data "tel:123".
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.title_right) {
            // The button's action follows the loaded status. Statuses 20 and 40 never make the
            // button visible, so they need no branch here.
            if ("10".equals(orderStatus)) {
                cancelOrder();
            } else if ("30".equals(orderStatus)) {
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("orderNo", orderNo);
                // Started for a result so that a completed evaluation also closes this screen,
                // through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            } else if ("60".equals(orderStatus)) {
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("orderNo", orderNo);
                // "isLook" opens the evaluation screen read-only. Its result is ignored because
                // this is a plain startActivity.
                intent.putExtra("isLook", true);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.recycle_receive_phone_call) {
            // The number is read back from the view that setValue filled; an empty number shows a
            // "phone number is empty" toast instead of calling.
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
        // Both checks are needed: only an OK reply from the evaluation screen closes this one,
        // passing "1" on to its own caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            Intent intent = new Intent();
            intent.putExtra("operator", "1");
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Places the call once the user allows it; a refusal is not asked again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is examined, matching the single call permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The number is read again from the view. doCall rechecks the permission, so a
            // still-missing grant would ask again rather than call.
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
