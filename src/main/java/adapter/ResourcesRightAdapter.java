// Right list of the resource chooser: per resource group its estimated weight and a check box for each catalogue item.
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.cache.pojo.ResourcesDetailInfo;
import data.cache.pojo.ResourcesInfo;

import java.util.List;

import recovery.com.recoveryresident.R;

import ui.onsiterecycling.ResourcesChooseActivity;

/**
 * 资源类目适配器：勾选和重量直接写回 list 里的对象
 */
public class ResourcesRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to create the check boxes on every bind.
     */
    private Context context;
    /**
     * May be null when the company has no catalogue; the list is then empty.
     */
    private List<ResourcesInfo> list;
    /**
     * Told after every check change, so the company's red point follows the checks.
     */
    private ResourcesChooseActivity activity;
    /**
     * Receives every row click. It must be set before rows can be tapped, because the click
     * handler calls it directly.
     */
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    /**
     * The list may be null, and getItemCount then reports zero rows.
     */
    public ResourcesRightAdapter(Context context, List<ResourcesInfo> list, ResourcesChooseActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resources_right, parent, false);
        final RightViewHolder rightViewHolder = new RightViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewItemClickListener.recycleViewItemClickListener(rightViewHolder.getPosition(), view, rightViewHolder);
            }
        });
        // The watcher is added once per holder, so it finds the current group through holder.info
        // instead of holding on to one.
        rightViewHolder.weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // info is null while onBindViewHolder fills the field, so only typing is written back.
                if (rightViewHolder.info == null) {
                    return;
                }
                // Text such as 2.5 is stored as 2.5; any text that fails to parse, such as 12a,
                // leaves the weight at 0.
                double weight = 0;
                try {
                    weight = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // 空或者只有小数点时按0算
                }
                // The weight is written into the shared ResourcesInfo, not kept in the view, so it
                // survives scrolling and recycling.
                rightViewHolder.info.setParentWeight(weight);
            }
        });
        return rightViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RightViewHolder rightHolder = (RightViewHolder) holder;
        ResourcesInfo info = list.get(position);
        // The order matters. Clearing info, then calling setText, then assigning info stops the
        // watcher that setText fires from writing the shown text into whichever group the holder
        // displayed before.
        rightHolder.info = null;
        rightHolder.name.setText("" + info.getParentName());
        // A weight of zero shows as an empty field. Any other weight shows as Java's text for a
        // double, so 3 shows as 3.0.
        rightHolder.weight.setText(info.getParentWeight() == 0 ? "" : "" + info.getParentWeight());
        rightHolder.info = info;
        // The check boxes are rebuilt on every bind because a recycled row may hold another
        // group's catalogue. Without removeAllViews they would pile up.
        rightHolder.catalogs.removeAllViews();
        // Each group must have a non-null catalogue list here, or the loop fails.
        for (final ResourcesDetailInfo detail : info.getResourceCatalogVoList()) {
            CheckBox checkBox = new CheckBox(context);
            // Example: name Paper, price 1.2 and unit kg give the label Paper  1.2元/kg.
            checkBox.setText(detail.getResourceName() + "  " + detail.getUnitPrice() + "元/" + detail.getResourceUnit());
            // The stored state is restored before the listener is attached, so restoring it does
            // not fire the listener.
            checkBox.setChecked(detail.isCheck());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the check into the shared detail, then asks the activity whether any
                    // resource is checked and passes that answer to setCompanyRed.
                    detail.setCheck(isChecked);
                    activity.setCompanyRed(activity.isResourcesChecked());
                }
            });
            rightHolder.catalogs.addView(checkBox);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds one group's name, weight field and check box container, plus the group it is bound to.
     */
    public class RightViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private EditText weight;
        private LinearLayout catalogs;
        /**
         * The group this row shows now.
         */
        private ResourcesInfo info;

        public RightViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_resources_right_name);
            weight = (EditText) view.findViewById(R.id.item_resources_right_weight);
            catalogs = (LinearLayout) view.findViewById(R.id.item_resources_right_catalogs);
        }
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder viewHolder);
    }
}
