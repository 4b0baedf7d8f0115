/*
 * Lists communities as single-text rows that show the community name; the adapter's only job is
 * creating that holder.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.CommunityInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class CommunityAdapter extends RecyclerAdapter<CommunityInfo> {

    public CommunityAdapter(Context _context) {
        super(_context);
    }

    @Override
    public BaseViewHolder<CommunityInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CommunityHolder(parent);
    }



    private class  CommunityHolder extends  BaseViewHolder<CommunityInfo>{
        private TextView name;
        public CommunityHolder(ViewGroup parent) {
            super(parent,R.layout.item_community);
        }

        @Override
        public void setData(CommunityInfo communityInfo) {
          // Concatenating with "" means a null community name prints as "null" rather than
          // failing.
          name.setText(""+communityInfo.getCommunityName());
        }

        @Override
        public void onInitializeView() {
            // Sets the field that setData writes on each bind.
            name=(TextView)findViewById(R.id.item_community_name);

        }
    }
}
