/*
 * Shows one exchange record passed in through intent extras, either an online order bean under
 * "onlineExchange" or a points-activity goods bean under "pointsActivity". initVariables reads
 * both extras, and initViews fills the labels from whichever bean is present. An online record
 * shows its picture, order code, time, name, points and quantity. A points record hides the
 * picture and leaves the time label as the layout has it. The back button only finishes the
 * screen.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.general.R;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.MyActivityBean;
import io.dcloud.general.bean.MyOrderBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.utils.ImageLoaders;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class ExchangeRecordDetailActivity extends BaseActivity {


    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.iv_prod_img)
    ImageView img;
    @BindView(R.id.tv_order_code)
    TextView orderCode;
    @BindView(R.id.tv_order_time)
    TextView time;
    @BindView(R.id.tv_prod_name)
    TextView name;
    @BindView(R.id.tv_prod_points)
    TextView points;
    @BindView(R.id.tv_prod_number)
    TextView number;
    private Context mContext;
    private MyOrderBean.ProductOrderBean onlineBean=null;
    private MyActivityBean.GoodsBean pointsBean=null;
    @Override
    protected void initVariables() {
        // ExchangeRecordActivity puts only one of the two keys, so the other lookup returns null;
        // the casts require the extras to be exactly these bean types.
        onlineBean = (MyOrderBean.ProductOrderBean) getIntent().getSerializableExtra("onlineExchange");
        pointsBean = (MyActivityBean.GoodsBean) getIntent().getSerializableExtra("pointsActivity");
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_exchange_record_detail);
        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.exchange_record));
        if(onlineBean!=null){
            // The picture is loaded only for a non-blank path, which is appended to the
            // HTTP_HOST_PIC host constant to form the address.
            if (StringUtils.isNotBlank(onlineBean.getProdPicPath())) {
                ImageLoaders.displayImage2(img, Constants.HTTP_HOST_PIC
                        + onlineBean.getProdPicPath());
            }
            orderCode.setText("订单编号: " + onlineBean.getOrderCode());
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time.setText("订单时间: " + simpleDate.format(new Date(onlineBean.getOrder_time())));
            name.setText("礼品名称: " + onlineBean.getProdInfo());
            // The toString calls require the points and quantity values to be non-null.
            points.setText("消费积分: " + onlineBean.getProdTotalPoint().toString());
            number.setText("兑换数量: " + onlineBean.getProdNumber().toString());
        }
        // If both beans were present, this block would run after the online one and overwrite the
        // shared labels with the points values.
        if(pointsBean!=null){
            img.setVisibility(View.GONE);
            orderCode.setText("订单编号: " + pointsBean.getActCode());
            name.setText("礼品名称: " + pointsBean.getGoodsName());
            points.setText("消费积分: " + pointsBean.getGoodPoint().toString());
            number.setText("兑换数量: " + pointsBean.getExchangeQuantity().toString());
        }
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeRecordDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
    /**
     * Decodes a drawable resource of this activity into a Bitmap.
     */
    public Bitmap getBitmapFromRes(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }
}
