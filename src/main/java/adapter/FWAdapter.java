/*
 * Lists service points as rows with branch name, working hours, distance and address. Each value
 * is copied straight from the model's ready-made description strings.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.FwModel;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class FWAdapter extends RecyclerAdapter<FwModel>{
    public FWAdapter(Context _context) {
        super(_context);
    }

    @Override
    public BaseViewHolder<FwModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        return new FWHolder(parent);
    }

    private class FWHolder extends BaseViewHolder<FwModel> {
        TextView tvNames;
        TextView tvTimes;
        TextView tvDistance;
        TextView tvAddress;

        public FWHolder(ViewGroup parent) {
            super(parent, R.layout.item_fw);
        }

        @Override
        public void setData(FwModel fwModel) {
            // Values go to setText unchanged, with no formatting here, so the model getters supply
            // the final display text.
            tvNames.setText(fwModel.getBranchName());
            tvTimes.setText(fwModel.getWorkDateDesc());
            tvDistance.setText(fwModel.getDistanceDesc());
            tvAddress.setText(fwModel.getBranchAddress());
        }

        @Override
        public void onInitializeView() {
            // Assigns all four views once per holder; setData depends on this having run.
            tvNames=(TextView)findViewById(R.id.tv_names);
            tvTimes=(TextView)findViewById(R.id.tv_times);
            tvDistance=(TextView)findViewById(R.id.tv_distances);
            tvAddress=(TextView)findViewById(R.id.tv_address);
        }
    }
}
