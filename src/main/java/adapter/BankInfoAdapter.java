/*
 * Lists bank entries as rows that show only the bank name, with one holder type on the shared
 * recycler adapter base.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.BankInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class BankInfoAdapter extends RecyclerAdapter<BankInfo> {

 public BankInfoAdapter(Context _context) {
  super(_context);
 }

 @Override
 public BaseViewHolder<BankInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
  return new BankHolder(parent);
 }

 private class BankHolder extends BaseViewHolder<BankInfo> {
  TextView bankName;

  public BankHolder(ViewGroup parent) {
   super(parent, R.layout.item_bank);
  }

  @Override
  public void setData(BankInfo bankInfo) {
   // Concatenating with "" turns a null bank name into the text "null" instead of throwing.
   bankName.setText(""+bankInfo.getBankName());
  }

  @Override
  public void onInitializeView() {
   // Assigns the only view that setData writes to.
   bankName = (TextView) findViewById(R.id.bank_name);
  }
 }
}
