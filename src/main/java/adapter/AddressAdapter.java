/*
 * Binds address records into rows for the address list screen and keeps that screen so row buttons
 * can act through it. Each holder finds its views once in onInitializeView. setData then fills
 * them and attaches new edit and delete handlers that capture the record of the current row. Edit
 * opens the detail screen for a result, and delete passes the record id to the list screen's
 * deleteAddress.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import data.cache.pojo.AddressInfo;

import recovery.com.recoveryresident.R;

import ui.address.AddressDetailActivity;
import ui.address.AddressListActivity;
import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.AndroidKit;

/**
 * 地址列表
 * */
public class AddressAdapter extends RecyclerAdapter<AddressInfo> {
   /**
    * Host screen used to start the detail screen for a result and to run deletions; the context
    * given to the superclass is held apart from it.
    */
   private AddressListActivity addressListActivity;
    public AddressAdapter(Context _context, AddressListActivity listActivity) {
        super(_context);
        addressListActivity=listActivity;
    }

    @Override
    public BaseViewHolder<AddressInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(parent);
    }

    private class AddressHolder extends BaseViewHolder<AddressInfo> {
        private TextView name;
        private TextView phone;
        private TextView address;
        private TextView elevatorFlag;
        private TextView floorNumber;
        private TextView delete;
        private TextView edit;
        private CheckBox addressDefault;
        public AddressHolder(ViewGroup parent) {
            super(parent, R.layout.item_address);
        }

        /**
         * Runs on every bind, often on a recycled holder, so every view is overwritten and both
         * click handlers are replaced, not stacked.
         */
        @Override
        public void setData(final AddressInfo addressInfo) {
           //填充地址信息
            name.setText(""+addressInfo.getUserName());
            phone.setText(""+addressInfo.getPhone());
            // Joins the seven parts from province down to the detail with no separator; string
            // concatenation renders a null part as "null".
            address.setText(addressInfo.getProvinceName()+addressInfo.getCityName()+addressInfo.getAreaName()+addressInfo.getStreetName()+addressInfo.getCommitteeName()+addressInfo.getCommunityName()+addressInfo.getDetailAddress());
            // Only the exact string "1" counts as having an elevator; null or any other value
            // shows the "not" text.
            if ("1".equals(addressInfo.getElevatorFlag())) {
                elevatorFlag.setText(getContext().getString(R.string.address_list_has));
            }else {
                elevatorFlag.setText(getContext().getString(R.string.address_list_not));
            }
            floorNumber.setText(""+addressInfo.getFloors());
            // setChecked is called in both branches so a reused row never keeps the previous
            // record's checkbox state.
            if ("1".equals(addressInfo.getDefaultFlag())) {
                addressDefault.setChecked(true);
            }else {
                addressDefault.setChecked(false);
            }
            //编辑
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extra "page" = 1 and the item id tell the detail screen which address to
                    // open; REQUEST_CODE_EDIT lets the list refresh on return.
                    Intent intent=new Intent(addressListActivity, AddressDetailActivity.class);
                    intent.putExtra("page",1);
                    intent.putExtra("id",addressInfo.getId());
                    addressListActivity.startActivityForResult(intent, AddressListActivity.REQUEST_CODE_EDIT);

                }
            });
            //删除
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown directly by deleteAddress is caught here and shown as a
                    // short toast instead of leaving the click handler.
                    try {
                        addressListActivity.deleteAddress(addressInfo.getId());
                    } catch (Exception e) {
                        AndroidKit.shortToast(addressListActivity, "删除地址失败！");

                    }


                }
            });
        }

        @Override
        public void onInitializeView() {
            // setData reads every field assigned here, so this lookup must run before any bind.
            name= (TextView)findViewById(R.id.item_address_name);
            phone=(TextView)findViewById(R.id.item_address_phone);
            address=(TextView) findViewById(R.id.item_address_detail);
            elevatorFlag=(TextView)findViewById(R.id.item_elevator_flag);
            floorNumber=(TextView)findViewById(R.id.item_floor_number);
            addressDefault=(CheckBox) findViewById(R.id.item_address_default);
            edit= (TextView)findViewById(R.id.item_address_edit);
            delete=(TextView)findViewById(R.id.item_address_delete);
        }
    }
}
