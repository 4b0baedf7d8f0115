/*
 * Drives the on-site recycling order form: it loads the user's default pickup address, lets the
 * user pick recyclable items in a separate screen, attach up to three photos and choose a one-hour
 * slot over the next seven days, then submits everything as one request. Address, item and photo
 * choices come back through onActivityResult and are kept in fields that the release click later
 * reads. communityNo and addNo are set only by setValue, from either the default-address task or
 * the address list screen, and switching to a different community discards the chosen items. Views
 * must be bound before the picker data and address are filled, and onCreate's call order ensures
 * this.
 */
package ui.onsiterecycling;

import adapter.ResourcesCheckAdapter;
import adapter.ResourcesImgAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import data.cache.pojo.AddressInfo;
import data.cache.pojo.PhotoInfo;
import data.cache.pojo.PublishOrderInfo;
import data.cache.pojo.User;
import data.cache.serializer.JsonSerializer;
import data.source.Source;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.GetUserDefaultAddressTask;
import networking.interactor.OnsiteRecycleTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.address.AddressListActivity;
import ui.fixtime.ImageLookActivity;
import ui.onsiterecycling.widget.OptionBean;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * 上门回收界面
 */
public class OnSiteRecycleActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvUserName;
    private TextView tvPhoneNo;
    private TextView tvUserAddress;
    private LinearLayout ll;
    private Button btnRelease;
    private RecyclerView recycler;
    /**
     * Items chosen in ResourcesChooseActivity; the list object is replaced on each return from
     * that screen or on a community change, so the adapter is handed the new list through setList
     * each time.
     */
    private List<PublishOrderInfo> publishOrders;
    /**
     * Photos picked through the gallery; it only grows by appends in onActivityResult, and its
     * size caps the next gallery selection and toggles the add-photo button.
     */
    private List<PhotoInfo> checkedPhotos;
    private ResourcesCheckAdapter resourcesCheckAdapter;
    private RelativeLayout selectTime;
    private TextView currentTime;
    private TextView elevator;
    private TextView floors;
    private ProgressDialog progressDialog;
    /**
     * Community of the current address; sent to the item chooser and compared against a newly
     * chosen address to decide whether the chosen items are dropped.
     */
    private String communityNo;
    /**
     * Address number stamped onto every order when releasing.
     */
    private String addNo;
    /**
     * Picker first column: one entry per day, today plus the next six, formatted yyyy-MM-dd.
     */
    private ArrayList<OptionBean> options1Items = new ArrayList<>();
    /**
     * Picker second column, parallel to options1Items: index d holds the hour slots offered for
     * day d.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private OptionsPickerView timeOptions;
    private TextView addTip;
    private TextView addButton;
    private ImageView addPhoto;
    private RecyclerView recyclerImg;
    private ResourcesImgAdapter checkedPhotosAdapter;
    /**
     * Request code for the address list screen; REQUEST_CODE_RESOURCES is for the item chooser,
     * and gallery results use the selector's own CHOOSE_REQUEST.
     */
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_CODE_RESOURCES = 2;
    private GetUserDefaultAddressTask getUserDefaultAddressTask = new GetUserDefaultAddressTask();
    private OnsiteRecycleTask onsiteRecycleTask = new OnsiteRecycleTask();
    /**
     * Logged-in user read in InitData; its account keys the address lookup and becomes each
     * order's placeUserCode.
     */
    User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onsite);
        // initView runs first because getOptionData writes the default slot into currentTime and
        // setValue fills the address text views, both of which need the views bound.
        initView();
        InitData();
        initDatePicker();
    }

    private void initView() {
        setTitle(getString(R.string.site_recycle_title));

        tvUserName = (TextView) findViewById(R.id.tv_userName);
        tvPhoneNo = (TextView) findViewById(R.id.tv_phoneNo);
        tvUserAddress = (TextView) findViewById(R.id.tv_userAddress);
        btnRelease = (Button) findViewById(R.id.btn_release);
        ll = (LinearLayout) findViewById(R.id.traceroute_rootview);
        selectTime = (RelativeLayout) findViewById(R.id.selectTime);
        currentTime = (TextView) findViewById(R.id.currentTime);
        elevator = (TextView) findViewById(R.id.site_elevator);
        floors = (TextView) findViewById(R.id.site_floors);
        recycler = (RecyclerView) findViewById(R.id.order_resources);
        addTip = (TextView) findViewById(R.id.site_add_tip);
        addButton = (TextView) findViewById(R.id.site_add_catalog);
        addPhoto = (ImageView) findViewById(R.id.site_add_photo);
        recyclerImg = (RecyclerView) findViewById(R.id.order_photos);

        // Photos scroll horizontally; the item list uses the default vertical layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerImg.setLayoutManager(linearLayoutManager);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        publishOrders = new ArrayList<>();
        checkedPhotos = new ArrayList<>();
        resourcesCheckAdapter = new ResourcesCheckAdapter(this, publishOrders);
        recycler.setAdapter(resourcesCheckAdapter);
        resourcesCheckAdapter.setRecycleViewItemClickListener(new ResourcesCheckAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
            }

        });

        checkedPhotosAdapter = new ResourcesImgAdapter(this, checkedPhotos, addPhoto);
        recyclerImg.setAdapter(checkedPhotosAdapter);
        checkedPhotosAdapter.setRecycleViewItemClickListener(new ResourcesImgAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                // Previews the tapped photo full screen from its compressed file path, with type
                // "0".
                Intent intent = new Intent(OnSiteRecycleActivity.this, ImageLookActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("imgStr", checkedPhotos.get(position).getCompressPath());
                startActivity(intent);
            }
        });

        try {
            // Clears the picture selector's cache directory so compressed files from an earlier
            // session do not linger.
            PictureFileUtils.deleteCacheDirFile(this);
        } catch (Exception e) {
            //清理缓存失败时忽略
        }

    }


    /**
     * getOptionData must run before setPicker, because setPicker reads the two lists it fills.
     */
    private void initDatePicker() {
        getOptionData();
        timeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // options1 is the day index and options2 the slot index within options2Items for that
            // day.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // From 22:00 today has no slots, so no time is set.
                if (options2Items.get(options1).isEmpty()) {
                    return;
                }
                // Joins day and slot with a space, the same format as the default text; this
                // string becomes each order's reservation time on release.
                String tx = options1Items.get(options1).getPickerViewText()
                        + " "
                        + options2Items.get(options1).get(options2);

                currentTime.setText(tx);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.bg_blue_dark))
                .setCancelColor(Color.GRAY)
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();
        timeOptions.setPicker(options1Items, options2Items);
    }

    /**
     * Fills options1Items and options2Items for seven days and writes today's first open slot into
     * currentTime as the default.
     */
    private void getOptionData() {
        String defultDateText = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();    //获取当前日期
        calendar.setTime(new Date());
        List<String> defultTime = new ArrayList<>();

        // Builds 15 one-hour slots: i = 0 gives 7:00~8:00 and i = 14 gives 21:00~22:00.
        for (int i = 0; i < 15; i++) {
            defultTime.add((i + 7) + ":00~" + (i + 8) + ":00");
        }
        for (int i = 0; i < 7; i++) {
            // Adds nothing on the first pass and one day on each later pass, so the calendar walks
            // today through today+6; the hour of day is not changed by this.
            calendar.add(Calendar.DATE, i == 0 ? 0 : 1);
            Date date = calendar.getTime();
            OptionBean optionBean = new OptionBean(i, dateFormat.format(date), "", "");
            options1Items.add(optionBean);
            // Today is trimmed only from 8 o'clock on; at 7 or earlier it takes the else branch,
            // gets all 15 slots and no default text is set, so currentTime stays empty until the
            // user picks.
            if (i == 0 && calendar.get(Calendar.HOUR_OF_DAY) > 7) {
                ArrayList<String> nowOptData = new ArrayList<>();
                if (calendar.get(Calendar.HOUR_OF_DAY) < 22) {
                    int min = calendar.get(Calendar.HOUR_OF_DAY);
                    for (int j = 0; j < defultTime.size(); j++) {
                        // Keeps slots starting at or after the current hour, so the running hour's
                        // slot stays: at 10:35, min is 10 and j = 3 (10:00~11:00) is the first
                        // kept.
                        if (min <= j + 7) {
                            nowOptData.add(defultTime.get(j));
                        }
                    }
                }
                // Added even when empty so that index 0 still lines up with today in
                // options1Items; the select listener checks for that empty list.
                options2Items.add(nowOptData);
                if (!nowOptData.isEmpty()) {
                    defultDateText = options1Items.get(0).getName() + " " + nowOptData.get(0);
                }
            } else {
                ArrayList<String> optData = new ArrayList<>();
                for (int j = 0; j < defultTime.size(); j++) {
                    optData.add(defultTime.get(j));
                }
                options2Items.add(optData);
            }
        }
        currentTime.setText(defultDateText);
    }

    private void InitData() {
        user = Source.userRepository.getUser();
        // The default address arrives asynchronously; until then communityNo and addNo are null.
        UseCaseHandler.getInstance().execute(getUserDefaultAddressTask, new GetUserDefaultAddressTask.Request(user.getAccount()), new UseCase.UseCaseCallback<GetUserDefaultAddressTask.Response>() {
            @Override
            public void onSuccess(GetUserDefaultAddressTask.Response response) {
                AddressInfo addressInfo = response.getUserDefaultAddress();
                // Fills the form and sets communityNo and addNo, which the item chooser and the
                // release both read.
                setValue(addressInfo);
            }

            @Override
            public void onError(String message, String code) {
                // The address fields stay empty.
                AndroidKit.shortToast(OnSiteRecycleActivity.this, message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Release checks in order: at least one item, a chosen time, then a non-zero weight per
        // item; the first failure shows a toast and stops.
        if (v.getId() == R.id.btn_release) {
            //发布
            if (publishOrders == null || publishOrders.isEmpty()) {
                AndroidKit.shortToast(this, getString(R.string.site_recycle_resources_tip));
                return;
            }
            if (TextUtils.isEmpty(currentTime.getText().toString())) {
                AndroidKit.shortToast(this, getString(R.string.site_recycle_time_tip));
                return;
            }
            // Each order is stamped with the address, user and time as it passes the weight check;
            // orders before a failing one are already stamped, and every stamp is written again on
            // the next attempt.
            for (PublishOrderInfo publishOrderInfo : publishOrders) {
                if (publishOrderInfo.getTotalWeight() == null || publishOrderInfo.getTotalWeight().doubleValue() == 0.0) {
                    AndroidKit.shortToast(this, publishOrderInfo.getReceiveCompanyName() + ":" + getString(R.string.site_recycle_weight_tip));
                    return;
                }
                publishOrderInfo.setAddNo(addNo);
                publishOrderInfo.setPlaceUserCode(user.getAccount());
                publishOrderInfo.setReservationTime(currentTime.getText().toString());
            }
            releaseOrderList(publishOrders);
        } else if (v.getId() == R.id.selectTime) {
            timeOptions.show();
        } else if (v.getId() == R.id.traceroute_rootview) {
            // Tapping the root layout dismisses the soft keyboard.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else if (v.getId() == R.id.tv_address_all) {
            Intent intent = new Intent(this, AddressListActivity.class);
            // Passes page 1 to the address list; the chosen address returns under REQUEST_CODE.
            intent.putExtra("page", 1);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (v.getId() == R.id.site_add_catalog) {
            Intent intent = new Intent(this, ResourcesChooseActivity.class);
            intent.putExtra("communityNo", communityNo);
            // The current items go out as JSON, or as an empty string when there are none, so the
            // chooser starts from what is already picked.
            if (publishOrders == null || publishOrders.isEmpty()) {
                intent.putExtra("publishOrders", "");
            } else {
                intent.putExtra("publishOrders", JsonSerializer.getInstance().getGson().toJson(publishOrders));
            }
            startActivityForResult(intent, REQUEST_CODE_RESOURCES);
        } else if (v.getId() == R.id.site_add_photo) {
            showPicSeleDialog();

        }
    }

    private void showPicSeleDialog() {

        PictureSelectionModel selectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        // Limits the pick to the room left under three photos: with one photo attached, at most
        // two more can be chosen.
        selectionModel.maxSelectNum(3 - checkedPhotos.size());
        selectionModel.theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(PictureMimeType.PNG)
                .compress(true)
                .minimumCompressSize(200)
                .synOrAsy(true)
                .cropCompressQuality(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }

    /**
     * Sends all orders and the attached photos in one request under a loading dialog, which is
     * dismissed on both outcomes.
     */
    private void releaseOrderList(List<PublishOrderInfo> publishOrders) {
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_publishing));
        UseCaseHandler.getInstance().execute(onsiteRecycleTask, new OnsiteRecycleTask.Request(publishOrders, checkedPhotos), new UseCase.UseCaseCallback<OnsiteRecycleTask.Response>() {
            @Override
            public void onSuccess(OnsiteRecycleTask.Response response) {
                progressDialog.dismiss();
                try {
                    // Clears the compressed photo files once they have been sent, then opens the
                    // result screen with the returned order number and finishes this one.
                    PictureFileUtils.deleteCacheDirFile(OnSiteRecycleActivity.this);
                } catch (Exception e) {
                    //清理缓存失败时忽略
                }
                Intent intent = new Intent(OnSiteRecycleActivity.this, RecycleResultActivity.class);
                intent.putExtra("orderNo", response.getOrderNo());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message, String code) {
                progressDialog.dismiss();
                AndroidKit.shortToast(OnSiteRecycleActivity.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and all state stays unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                //地址选择
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                //如果修改了小区
                if (addressInfo.getCommunityNo() != null && !addressInfo.getCommunityNo().equals(communityNo)) {
                    // Reached only when the new address has a community that differs from the
                    // stored one; a null community keeps the items.
                    publishOrders = new ArrayList<>();
                    resourcesCheckAdapter.setList(publishOrders);
                    resourcesCheckAdapter.notifyDataSetChanged();
                }
                // Runs after the comparison, because setValue overwrites communityNo.
                setValue(addressInfo);
            } else if (requestCode == REQUEST_CODE_RESOURCES) {
                // The chooser returns the full item list as JSON; an empty string means nothing is
                // chosen, which hides the list and restores the add prompt.
                String orderStr = data.getStringExtra("publishOrders");
                if (!TextUtils.isEmpty(orderStr)) {
                    // TypeToken keeps the generic element type so Gson builds PublishOrderInfo
                    // objects rather than maps.
                    Type listType = new TypeToken<List<PublishOrderInfo>>() {
                    }.getType();
                    publishOrders = JsonSerializer.getInstance().getGson().fromJson(orderStr, listType);
                    addTip.setVisibility(View.GONE);
                    addButton.setText(R.string.site_add2);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    publishOrders = new ArrayList<>();
                    addTip.setVisibility(View.VISIBLE);
                    addButton.setText(R.string.site_add);
                    recycler.setVisibility(View.GONE);
                }
                resourcesCheckAdapter.setList(publishOrders);
                resourcesCheckAdapter.notifyDataSetChanged();
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Each picked image adds its compressed and original paths; the add button hides
                // once three photos are attached (size > 2) and shows otherwise.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setCompressPath(localMedia.getCompressPath()); //压缩完的地址
                        photoInfo.setOriginalPath(localMedia.getPath()); //原始地址
                        checkedPhotos.add(photoInfo);
                    }
                    checkedPhotosAdapter.notifyDataSetChanged();
                    if (checkedPhotos.size() > 2) {
                        addPhoto.setVisibility(View.GONE);
                    } else {
                        addPhoto.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }


    /**
     * Copies the address into the form and stores communityNo and addNo; the full address is the
     * province-to-detail parts joined with no separator.
     */
    private void setValue(AddressInfo addressInfo) {
        this.communityNo = addressInfo.getCommunityNo();
        this.addNo = addressInfo.getAddNo();
        tvUserName.setText(addressInfo.getUserName());
        tvPhoneNo.setText(addressInfo.getPhone());
        tvUserAddress.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getAreaName() + addressInfo.getStreetName() + addressInfo.getCommitteeName() + addressInfo.getCommunityName() + addressInfo.getDetailAddress());
        // Only an elevatorFlag of "1" shows 有 (has); any other value, null included, shows 无
        // (none).
        if ("1".equals(addressInfo.getElevatorFlag())) {
            elevator.setText("有");
        } else {
            elevator.setText("无");
        }
        floors.setText(addressInfo.getFloors());

    }
}
