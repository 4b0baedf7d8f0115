/*
 * Lets the user pick recyclable resources for each receiving company and returns the resulting
 * orders to the caller as JSON. Companies for the intent's community fill the left list, and the
 * selected company's resource catalog fills the right one. Orders passed in through the intent
 * mark their companies with a red point and pre-check matching catalog items. The order list
 * newPublishOrders is shared state: each time the user leaves a company or presses save,
 * addOrderJudge rebuilds that company's order from the check flags in resources. It must therefore
 * run while companyInfo and resources still describe the company being left.
 */
package ui.onsiterecycling;

import adapter.ResourcesLeftAdapter;
import adapter.ResourcesRightAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import data.cache.pojo.CompanyInfo;
import data.cache.pojo.PublishOrderInfo;
import data.cache.pojo.PublishOrderResourcesInfo;
import data.cache.pojo.ResourcesDetailInfo;
import data.cache.pojo.ResourcesInfo;
import data.cache.pojo.User;
import data.cache.serializer.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.ResourcesCatalogListTask;
import networking.interactor.ResourcesCompanyListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

public class ResourcesChooseActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerLeft;
    private RecyclerView recyclerRight;
    private ResourcesCompanyListTask companyListTask = new ResourcesCompanyListTask();
    private ResourcesCatalogListTask catalogListTask = new ResourcesCatalogListTask();
    /**
     * Selected company, whose order addOrderJudge rebuilds; null until the company list loads
     * successfully.
     */
    public CompanyInfo companyInfo;
    private TextView no_data_tips;
    private RelativeLayout llAll;
    private TextView save;
    /**
     * Catalog of the selected company; the check flags and parent weights of its items are the
     * live selection that orders are rebuilt from. Null before the first catalog arrives and after
     * a failed load.
     */
    private List<ResourcesInfo> resources;
    private List<CompanyInfo> companies;
    /**
     * Orders returned on save, at most one per company as maintained by addOrderJudge; null when
     * the intent carried none, until the first order is built.
     */
    private List<PublishOrderInfo> newPublishOrders;
    private String communityNo;
    private ProgressDialog progressDialog;
    private ResourcesLeftAdapter resourcesLeftAdapter;
    private View empty_view;
    User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_choose);
        // Views and intent extras must be read first, because the company request sends
        // communityNo.
        initView();
        getCompanyList();
    }

    private void initView() {
        // Called through the class, so this is a static method; it resets the selection to index 0
        // before the list loads, so the first company is the one opened initially.
        ResourcesLeftAdapter.setTagPosition(0);
        setTitle(getString(R.string.resources_title));
        llAll = (RelativeLayout) findViewById(R.id.resources_choose_all);
        empty_view = findViewById(R.id.empty_view);
        recyclerLeft = (RecyclerView) findViewById(R.id.resources_choose_left);
        recyclerRight = (RecyclerView) findViewById(R.id.resources_choose_right);
        save = (TextView) findViewById(R.id.resources_choose_sure);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.resources_no);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Integer arithmetic multiplies before dividing, so on a 1080-pixel-wide display the left
        // list gets 270 and the right list 810.
        leftParams.width = AndroidKit.getDisplayWidth(this) * 1 / 4;
        recyclerLeft.setLayoutParams(leftParams);
        recyclerLeft.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightParams.width = AndroidKit.getDisplayWidth(this) * 3 / 4;
        recyclerRight.setLayoutParams(rightParams);
        recyclerRight.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = this.getIntent();
        communityNo = intent.getStringExtra("communityNo");
        String strPublishOrders = intent.getStringExtra("publishOrders");
        // A missing or empty extra leaves newPublishOrders null; the save handler writes an empty
        // string for no orders, so that round trip lands here.
        if (!TextUtils.isEmpty(strPublishOrders)) {
            // The TypeToken carries the generic List element type that Gson needs to build
            // PublishOrderInfo objects rather than untyped maps.
            Type publishType = new TypeToken<List<PublishOrderInfo>>() {}.getType();
            newPublishOrders = JsonSerializer.getInstance().getGson().fromJson(strPublishOrders, publishType);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Flags the selected company and redraws the left list. It needs a loaded company list,
     * because companyInfo and resourcesLeftAdapter stay null until then.
     */
    public void setCompanyRed(boolean ischeck) {
        companyInfo.setRedPointFlag(ischeck);
        resourcesLeftAdapter.notifyDataSetChanged();
    }

    /**
     * True if any item of any catalog group is checked. With groups [A: none checked, B: second
     * item checked], the check of B sets the flag. Requires resources to be non-null.
     */
    public boolean isResourcesChecked() {
        boolean isCheck = false;
        for (int i = 0; i < resources.size(); i++) {
            for (int j = 0; j < resources.get(i).getResourceCatalogVoList().size(); j++) {
                if (resources.get(i).getResourceCatalogVoList().get(j).isCheck()) {
                    isCheck = true;
                    // Leaves only the inner loop; later groups are still scanned, but the flag can
                    // no longer go back to false.
                    break;
                }
            }
        }
        return isCheck;
    }

    /**
     * 获取公司列表
     */
    private void getCompanyList() {
        progressDialog = ActivityUtils.loading(ResourcesChooseActivity.this, progressDialog,
                getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(companyListTask, new ResourcesCompanyListTask.Request(communityNo),
                new UseCase.UseCaseCallback<ResourcesCompanyListTask.Response>() {
                    @Override
                    public void onSuccess(ResourcesCompanyListTask.Response response) {
                        // Both callbacks dismiss the dialog, so it closes whether the request
                        // succeeds or fails.
                        progressDialog.dismiss();
                        companies = response.getList();
                        // With no companies, the adapter is never created and no catalog is
                        // requested.
                        if (companies == null || companies.isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Red points come from the incoming orders: each company whose number
                        // matches an order's receiving company is flagged.
                        if (newPublishOrders != null) {
                            for (PublishOrderInfo order : newPublishOrders) {
                                for (CompanyInfo company : companies) {
                                    if (order.getReceiveCompanyNo() != null && order.getReceiveCompanyNo().equals(company.getCompanyNo())) {
                                        company.setRedPointFlag(true);
                                    }
                                }
                            }
                        }
                        resourcesLeftAdapter = new ResourcesLeftAdapter(ResourcesChooseActivity.this, companies);
                        recyclerLeft.setAdapter(resourcesLeftAdapter);
                        resourcesLeftAdapter.setRecycleViewItemClickListener(new ResourcesLeftAdapter.OnRecycleViewItemClickListener() {
                            @Override
                            public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                                resourcesLeftAdapter.setTagPosition(position);
                                resourcesLeftAdapter.notifyDataSetChanged();
                                // Runs before companyInfo is reassigned, so it rebuilds the order
                                // of the company being left, using the checks still held in
                                // resources.
                                addOrderJudge();
                                getResourcesList(companies.get(position).getCompanyNo());
                                companyInfo = companies.get(position);
                            }
                        });
                        companyInfo = companies.get(resourcesLeftAdapter.getTagPosition());
                        getResourcesList(companies.get(resourcesLeftAdapter.getTagPosition()).getCompanyNo());
                        empty_view.setVisibility(View.GONE);
                        recyclerLeft.setVisibility(View.VISIBLE);
                        save.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(ResourcesChooseActivity.this, message);
                    }
                });

    }

    /**
     * Replaces the current company's order with one rebuilt from the current checks. Only the
     * first matching order is removed, so the list keeps at most one order per company. If nothing
     * is checked, the old order is dropped and none is added, so unchecking everything clears that
     * company. Without a loaded catalog the company's order stays as it is.
     */
    private void addOrderJudge() {
        if (resources == null) {
            return;
        }
        if (newPublishOrders != null && !newPublishOrders.isEmpty()) {
            boolean isHave = false;
            for (int i = 0; i < newPublishOrders.size(); i++) {
                if (newPublishOrders.get(i).getReceiveCompanyNo() != null && newPublishOrders.get(i).getReceiveCompanyNo().equals(companyInfo.getCompanyNo())) {
                    // addPublishOrderInfo appends, so the rebuilt order moves to the end of the
                    // list instead of staying at index i.
                    newPublishOrders.remove(i);
                    isHave = true;
                    addPublishOrderInfo();
                    break;
                }
            }
            if (!isHave) {
                addPublishOrderInfo();
            }

        } else {
            addPublishOrderInfo();
        }
    }

    /**
     * Builds one order for companyInfo from the checked items in resources and appends it. Each
     * checked item becomes a detail line, and the total counts each group's weight once. A group
     * of weight 2.5 with two checked items yields two lines of quantity 2.5 and adds 2.5 to the
     * total.
     */
    private void addPublishOrderInfo() {
        List<PublishOrderResourcesInfo> details = new ArrayList<>();
        Double totalWeight = 0.00;
        if (resources != null) {
            for (ResourcesInfo info : resources) {
                boolean isRightCheck = false;
                for (ResourcesDetailInfo detailInfo : info.getResourceCatalogVoList()) {
                    if (detailInfo.isCheck()) {
                        PublishOrderResourcesInfo orderResourcesInfo = new PublishOrderResourcesInfo();
                        orderResourcesInfo.setResourceNo(detailInfo.getResourceNo());
                        orderResourcesInfo.setResourceName(detailInfo.getResourceName());
                        orderResourcesInfo.setResourceUnit(detailInfo.getResourceUnit());
                        // Quantity is the group's weight, not a per-item value, so every checked
                        // item in one group carries the same number.
                        orderResourcesInfo.setQuantity(info.getParentWeight());
                        // The string concatenation converts the price to text for the order
                        // detail.
                        orderResourcesInfo.setUnitPrice(detailInfo.getUnitPrice() + "");
                        details.add(orderResourcesInfo);
                        isRightCheck = true;
                    }

                }
                // Adds the group weight once, however many of its items are checked.
                if (isRightCheck) {
                    totalWeight = AndroidKit.add(totalWeight, info.getParentWeight());
                }
            }
        }
        // details is never null here; an empty list means nothing was checked, and then no order
        // is added.
        if (details != null && !details.isEmpty()) {
            PublishOrderInfo publishOrderInfo = new PublishOrderInfo();
            publishOrderInfo.setReceiveCompanyNo(companyInfo.getCompanyNo());
            publishOrderInfo.setReceiveCompanyName(companyInfo.getCompanyName());
            publishOrderInfo.setTotalWeight(totalWeight);
            // New orders are created flagged, the same flag the company list reads to show a red
            // point.
            publishOrderInfo.setRedPointFlag(true);
            publishOrderInfo.setDetailList(details);
            if (newPublishOrders == null) {
                newPublishOrders = new ArrayList<>();
            }
            newPublishOrders.add(publishOrderInfo);
        }
    }

    /**
     * 获取资源类目
     *
     * @param companyNo
     */
    private void getResourcesList(String companyNo) {
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(catalogListTask, new ResourcesCatalogListTask.Request(companyNo),
                new UseCase.UseCaseCallback<ResourcesCatalogListTask.Response>() {
                    @Override
                    public void onSuccess(ResourcesCatalogListTask.Response response) {
                        progressDialog.dismiss();
                        resources = response.getList();
                        // The right list is still replaced so the previous company's items
                        // disappear. An empty but non-null list lets a later addOrderJudge drop
                        // this company's order, since nothing can be checked.
                        if (resources == null || resources.isEmpty()) {
                            ResourcesRightAdapter resourcesRightAdapter = new ResourcesRightAdapter(ResourcesChooseActivity.this, resources, ResourcesChooseActivity.this);
                            recyclerRight.setAdapter(resourcesRightAdapter);
                            AndroidKit.shortToast(ResourcesChooseActivity.this, "当前公司没有对应的资源类目可供选择");
                            return;
                        }
                        // Restores the saved selection: each detail of this company's order checks
                        // the catalog item with the same resource number.
                        if (newPublishOrders != null) {
                            for (PublishOrderInfo order : newPublishOrders) {
                                if (order.getReceiveCompanyNo() != null && order.getReceiveCompanyNo().equals(companyInfo.getCompanyNo())) {
                                    List<PublishOrderResourcesInfo> details = order.getDetailList();
                                    for (PublishOrderResourcesInfo detail : details) {
                                        for (ResourcesInfo info : resources) {
                                            for (ResourcesDetailInfo detailInfo : info.getResourceCatalogVoList()) {
                                                if (detail.getResourceNo() != null && detail.getResourceNo().equals(detailInfo.getResourceNo())) {
                                                    detailInfo.setCheck(true);
                                                    // Copies the saved quantity back into the group
                                                    // weight, undoing the fan-out in
                                                    // addPublishOrderInfo.
                                                    info.setParentWeight(detail.getQuantity());

                                                }
                                            }
                                        }
                                    }
                                    // Only the first order for the company is applied.
                                    break;
                                }
                            }
                        }
                        // The adapter also receives this activity, in its third argument.
                        ResourcesRightAdapter resourcesRightAdapter = new ResourcesRightAdapter(ResourcesChooseActivity.this, resources, ResourcesChooseActivity.this);
                        recyclerRight.setAdapter(resourcesRightAdapter);
                        resourcesRightAdapter.setRecycleViewItemClickListener(new ResourcesRightAdapter.OnRecycleViewItemClickListener() {
                            @Override
                            public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                            }
                        });
                        recyclerRight.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        // The shown items belong to the previous company: drop them.
                        resources = null;
                        // The adapter is built with a null list, which clears the right list.
                        recyclerRight.setAdapter(new ResourcesRightAdapter(ResourcesChooseActivity.this, resources, ResourcesChooseActivity.this));
                        AndroidKit.shortToast(ResourcesChooseActivity.this, message);
                    }
                });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resources_choose_sure:
                // The company on screen is rebuilt first, so its latest checks are included in the
                // result.
                addOrderJudge();
                Intent intent = new Intent();
                if (newPublishOrders != null && !newPublishOrders.isEmpty()) {
                    intent.putExtra("publishOrders", JsonSerializer.getInstance().getGson().toJson(newPublishOrders));
                } else {
                    // An empty string, not a missing extra, signals no orders to the caller.
                    intent.putExtra("publishOrders", "");
                }
                // RESULT_OK is set on every save, even when no orders remain.
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                break;
        }
    }
}
