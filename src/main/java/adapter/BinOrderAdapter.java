/*
 * Renders summed recycling-bin records as rows with a resource icon, name, weight, value and order
 * date. Picasso fills the icon asynchronously, and the other fields are plain text set in setData
 * after onInitializeView has looked the views up.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import data.cache.pojo.BinSumInfo;

import recovery.com.recoveryresident.R;

import ui.widget.CircleTransform;
import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class BinOrderAdapter extends RecyclerAdapter<BinSumInfo>{
    public BinOrderAdapter(Context _context) {
        super(_context);
    }

    @Override
    public BaseViewHolder<BinSumInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RecycleModelHolder(parent);
    }

    private class RecycleModelHolder extends BaseViewHolder<BinSumInfo> {
        private ImageView typeIcon;
        private TextView  typeName;
        private TextView  weightNum;
        private TextView  priceNum;
        private TextView  time;

        public RecycleModelHolder(ViewGroup parent) {
            super(parent, R.layout.item_bin);
        }

        @Override
        public void setData(BinSumInfo binSumInfo) {
            // A non-empty image URL is loaded and cropped round by CircleTransform; null or empty
            // falls back to the bundled default icon, which gets no round crop.
            if(!TextUtils.isEmpty(binSumInfo.getResourceImage())){
                Picasso.with(getContext()).load(binSumInfo.getResourceImage()).transform(new CircleTransform()).into(typeIcon);
            }else {
                Picasso.with(getContext()).load(R.drawable.icon_default).into(typeIcon);
            }
            typeName.setText(""+binSumInfo.getResourceName());
            // Weight and value are shown exactly as the getters return them, with no unit or
            // number formatting added here.
            weightNum.setText(""+binSumInfo.getWeight());
            priceNum.setText(""+binSumInfo.getValue());
            time.setText(""+binSumInfo.getOrderDate());


        }

        @Override
        public void onInitializeView() {
            // All five views are looked up once per holder; setData relies on them being assigned.
            typeIcon = (ImageView) findViewById(R.id.bin_type_icon1);
            typeName= (TextView)findViewById(R.id.bin_type_name);
            weightNum= (TextView)findViewById(R.id.bin_weight_num);
            priceNum= (TextView)findViewById(R.id.bin_price_num);
            time= (TextView)findViewById(R.id.bin_item_time);
        }
    }
}
