/*
 * Shows company contacts as rows with a round head image, company name, contact name and phone.
 * Text fields go through an emptiness check so missing values show blank. The image comes from the
 * record's URL through Picasso, or from a bundled placeholder when there is none.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import data.cache.pojo.CompanyDetailInfo;

import recovery.com.recoveryresident.R;

import ui.widget.CircleTransform;
import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class CompanyAdapter extends RecyclerAdapter<CompanyDetailInfo> {
    public CompanyAdapter(Context _context) {
        super(_context);
    }

    @Override
    public BaseViewHolder<CompanyDetailInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CompanyHolder(parent);
    }

    private class CompanyHolder extends BaseViewHolder<CompanyDetailInfo> {


        private TextView contactPhone;
        private TextView contactName;
        private TextView companyName;
        private ImageView img;

        public CompanyHolder(ViewGroup parent) {
            super(parent, R.layout.item_company);
        }

        @Override
        public void setData(CompanyDetailInfo companyDetailInfo) {

            // TextUtils.isEmpty treats both null and "" as empty, so a null phone gives "" while
            // "123" gives "123"; the same rule applies to the two lines below.
            contactPhone.setText(TextUtils.isEmpty(companyDetailInfo.getContactPhone()) ? "" : "" + companyDetailInfo.getContactPhone());
            contactName.setText(TextUtils.isEmpty(companyDetailInfo.getContactName()) ? "" : "" + companyDetailInfo.getContactName());
            companyName.setText(TextUtils.isEmpty(companyDetailInfo.getCompanyName()) ? "" : "" + companyDetailInfo.getCompanyName());

            // A present URL is loaded and cropped round; otherwise the company_head_img drawable
            // is shown without the crop.
            if (!TextUtils.isEmpty(companyDetailInfo.getHeadImage())) {
                Picasso.with(getContext()).load(companyDetailInfo.getHeadImage()).transform(new CircleTransform()).into(img);
            } else {
                Picasso.with(getContext()).load(R.drawable.company_head_img).into(img);
            }
        }

        @Override
        public void onInitializeView() {
            // Finds the four views once per holder before setData can use them.
            contactPhone = (TextView) findViewById(R.id.company_contact_phone);
            contactName = (TextView) findViewById(R.id.company_contact_name);
            companyName=(TextView)findViewById(R.id.item_company_name);
            img=(ImageView)findViewById(R.id.item_company_img);
        }
    }



}
