/*
 * Form for adding, editing or only viewing one address of the logged-in user, chosen by the "page"
 * intent extra. Editing and viewing first load the address from the server to fill the fields and
 * the province, city, area and community codes; viewing also disables every input. The region
 * comes from a three-level picker filled from a server area list on each showArea tap. The floor
 * comes from the same picker reloaded with 50 fixed entries, and the community from
 * CommunityChooseActivity through an activity result. doSave validates the fields in a fixed
 * order, posts the address and finishes with RESULT_OK on success.
 */
package ui.address;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import data.cache.pojo.AddressInfo;
import data.source.Source;

import java.util.ArrayList;
import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.AddressDetailTask;
import networking.interactor.AreaListTask;
import networking.interactor.SaveAddressInfoTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.HomeTabActivity;
import recovery.com.recoveryresident.R;

import ui.widget.pickerview.bean.ProvinceBean;

import util.ActivityUtils;
import util.AndroidKit;

public class AddressDetailActivity extends BaseActivity {

    /**
     * Set in init from the logged-in user and sent with both the detail request and the saved
     * address.
     */
    private String account = "";

    private EditText name;
    private EditText phone;
    private EditText street;
    private RadioButton elevatorHas;
    private RadioButton elevatorNot;

    private TextView save;

    private TextView address;
    private TextView floor;
    private TextView community;
    /**
     * Filled only from a loaded address, so on the add page doSave sends them unset.
     */
    private String addNo, addressId;
    /**
     * 0 means add, 1 means edit, and any other value means view only.
     */
    private int page;
    private CheckBox isDefault;
    private OptionsPickerView pvOptions;

    /**
     * Set by a loaded address, by the region picker and by the community chooser; judgeNull
     * requires all four to be non-empty before saving.
     */
    private String provinceNo, cityNo, areaNo, communityNo;

    /**
     * Province list whose positions index the two lists below: options2Items.get(i) holds the
     * cities of province i, and options3Items.get(i).get(j) holds the areas of city j in that
     * province.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean.AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Fixed entries for floors 1 to 50, shown in the same picker as the region.
     */
    private ArrayList<ProvinceBean.AreaBean> floors = new ArrayList<>();

    private ProgressDialog progressDialog;
    /**
     * Tells the shared picker's listener what it is showing: 1 for region, 2 for floor, and 0
     * before either button is tapped.
     */
    private int curChoose = 0;

    private AreaListTask areaListTask = new AreaListTask();
    private AddressDetailTask addressDetailTask = new AddressDetailTask();
    private SaveAddressInfoTask saveAddressInfoTask = new SaveAddressInfoTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detail);

        init();

    }

    private void init() {

        name = (EditText) findViewById(R.id.address_detail_name);
        phone = (EditText) findViewById(R.id.address_detail_phone);
        street = (EditText) findViewById(R.id.address_detail_street);
        address = (TextView) findViewById(R.id.address_detail_address);
        community = (TextView) findViewById(R.id.address_detail_community);
        floor = (TextView) findViewById(R.id.address_detail_floor);
        isDefault = (CheckBox) findViewById(R.id.address_detail_default);
        elevatorHas = (RadioButton) findViewById(R.id.address_detail_has);
        elevatorNot = (RadioButton) findViewById(R.id.address_detail_not);

        save = (TextView) findViewById(R.id.address_detail_save);

        account = Source.userRepository.getUser().getAccount();
        Intent intent = getIntent();

        // 判断修改还是新增
        page = intent.getIntExtra("page", 0);
        if (page == 1) {
            setTitle(getString(R.string.address_detail_title2));
            addressId = intent.getStringExtra("id");
            getAddressDetail(addressId);
            // In edit mode the default box stays locked unless getAddressSuccess finds the address
            // is not the default one, so an existing default address can't be unset here.
            isDefault.setClickable(false);

        } else if (page == 0) {
            setTitle(getString(R.string.address_detail_title1));
        } else {
            setTitle(getString(R.string.address_detail_title3));
            addressId = intent.getStringExtra("id");
            getAddressDetail(addressId);
            // Inputs are disabled right away, while the detail request is still on its way.
            setUneditable();
        }

        // The picker is built before any data arrives, because showFloor uses pvOptions directly
        // without loading anything.
        initPickerView();

        initFloorData();

    }

    private void initFloorData() {
        // i runs from 1 to 50, and each entry's text and value are that number as a string, e.g.
        // "1" through "50".
        for (int i = 1; i < 51; i++) {
            ProvinceBean.AreaBean areaBean = new ProvinceBean.AreaBean();
            areaBean.setChildren("");
            areaBean.setText("" + i);
            areaBean.setValue("" + i);
            floors.add(areaBean);
        }
    }

    private void setUneditable() {
        name.setEnabled(false);
        phone.setEnabled(false);
        address.setEnabled(false);
        community.setEnabled(false);
        street.setEnabled(false);

        elevatorHas.setClickable(false);
        elevatorNot.setClickable(false);
        floor.setEnabled(false);
        isDefault.setClickable(false);

        save.setVisibility(View.GONE);
        // Hides the soft keyboard, since no field can take input in view mode.
        InputMethodManager inputMethodManager = (InputMethodManager) AddressDetailActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(AddressDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
    }

    private void getAddressDetail(String id) {
        // The returned dialog is stored so that both callbacks and onDestroy can dismiss it.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait),
                getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(addressDetailTask, new AddressDetailTask.Request(account, id),
                new UseCase.UseCaseCallback<AddressDetailTask.Response>() {
                    @Override
                    public void onSuccess(AddressDetailTask.Response response) {
                        progressDialog.dismiss();
                        getAddressSuccess(response.getAddressInfo());
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(AddressDetailActivity.this, message);
                    }
                });
    }

    private void getAddressSuccess(AddressInfo addressInfo) {

        addNo = addressInfo.getAddNo();
        addressId = addressInfo.getId();

        name.setText("" + addressInfo.getUserName());
        phone.setText("" + addressInfo.getPhone());

        street.setText("" + addressInfo.getDetailAddress());
        // The three names are joined with single spaces, in the same format as a region picked in
        // the picker.
        address.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " "
                + addressInfo.getAreaName());
        community.setText("" + addressInfo.getCommunityName());
        floor.setText("" + addressInfo.getFloors());

        // Only "1" counts as having an elevator; any other value checks "no elevator".
        if ("1".equals(addressInfo.getElevatorFlag())) {
            elevatorHas.setChecked(true);
        } else {
            elevatorNot.setChecked(true);
        }

        if ("1".equals(addressInfo.getDefaultFlag())) {
            isDefault.setChecked(true);
        } else {
            // In edit mode the default box is unlocked only for an address that is not already the
            // default.
            if (page == 1) isDefault.setClickable(true);

            isDefault.setChecked(false);
        }

        // The codes are kept, so a save without re-picking sends the loaded region and community
        // unchanged.
        provinceNo = addressInfo.getProvinceNo();
        cityNo = addressInfo.getCityNo();
        areaNo = addressInfo.getAreaNo();

        communityNo = addressInfo.getCommunityNo();
    }

    public void doSave(View view) {
        String nameStr = name.getText().toString();
        // Only the phone number is trimmed; name and street are sent as typed.
        String phoneStr = phone.getText().toString().trim();
        String streetStr = street.getText().toString();

        String floorStr = floor.getText().toString();
        // judgeNull shows a toast for the first invalid field and returns true, which stops the
        // save.
        if (judgeNull(nameStr, phoneStr, streetStr, floorStr)) return;

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setAccount(account);
        addressInfo.setAddNo(addNo);
        addressInfo.setId(addressId);

        addressInfo.setAccount(account);
        addressInfo.setUserName(nameStr);
        addressInfo.setPhone(phoneStr);
        addressInfo.setProvinceNo(provinceNo);
        addressInfo.setCityNo(cityNo);
        addressInfo.setAreaNo(areaNo);
        addressInfo.setCommunityNo(communityNo);
        addressInfo.setDetailAddress(streetStr);
        if (elevatorHas.isChecked()) {
            addressInfo.setElevatorFlag("1");

        } else if (elevatorNot.isChecked()) {
            addressInfo.setElevatorFlag("0");
        } else {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_elevator_hint));
        }
        addressInfo.setFloors(floorStr);

        // The default flag is sent as "1" or "0" from the checkbox state.
        if (isDefault.isChecked()) {
            addressInfo.setDefaultFlag("1");
        } else {
            addressInfo.setDefaultFlag("0");
        }

        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait),
                getString(R.string.progress_saving));
        UseCaseHandler.getInstance().execute(saveAddressInfoTask, new SaveAddressInfoTask.Request(addressInfo),
                new UseCase.UseCaseCallback<SaveAddressInfoTask.Response>() {
                    @Override
                    public void onSuccess(SaveAddressInfoTask.Response response) {
                        progressDialog.dismiss();
                        // The toast uses the home tab's context, and this activity then finishes
                        // with RESULT_OK for its caller.
                        AndroidKit.shortToast(HomeTabActivity.getInstance(), getString(R.string.address_save_success));
                        AddressDetailActivity.this.setResult(RESULT_OK);
                        AddressDetailActivity.this.finish();
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(AddressDetailActivity.this, message);
                    }
                });
    }

    /**
     * Checks run in this order: name, phone (empty or rejected by verifyPhone), province, city,
     * area, community, street, elevator choice, floor. Only the first failure is reported.
     */
    private boolean judgeNull(String nameStr, String phoneStr, String streetStr, String floorStr) {
        if (TextUtils.isEmpty(nameStr)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_name_hint));
            return true;
        } else if (TextUtils.isEmpty(phoneStr) || !AndroidKit.verifyPhone(phoneStr)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_phone_hint2));
            return true;
        } else if (TextUtils.isEmpty(provinceNo)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_province_hint));
            return true;
        } else if (TextUtils.isEmpty(cityNo)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_city_hint));
            return true;
        } else if (TextUtils.isEmpty(areaNo)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_area_hint));
            return true;
        } else if (TextUtils.isEmpty(communityNo)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_community_hint));
            return true;
        } else if (TextUtils.isEmpty(streetStr)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_street_hint));
            return true;
        } else if (!elevatorHas.isChecked() && !elevatorNot.isChecked()) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_elevator_hint));
            return true;
        } else if (TextUtils.isEmpty(floorStr)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_floor_hint));
            return true;
        }
        return false;
    }

    //从服务器获取地址数据
    private void getAreaJsonData() {
        // Runs on every showArea tap, so the area list is fetched from the server each time before
        // the picker opens.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait),
                getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(areaListTask, new AreaListTask.Request(),
                new UseCase.UseCaseCallback<AreaListTask.Response>() {
                    @Override
                    public void onSuccess(AreaListTask.Response response) {
                        progressDialog.dismiss();
                        setJsonData(response.getList());
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(AddressDetailActivity.this, message);
                    }
                });
    }

    private void setJsonData(List<ProvinceBean> options1Items) {
        // For each province i, adds a list of its cities to options2Items, and a list of per-city
        // copies of their area lists to options3Items.
        this.options1Items = options1Items;
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<ProvinceBean.CityBean> cities = new ArrayList<>();
            ArrayList<ArrayList<ProvinceBean.AreaBean>> areas = new ArrayList<>();
            for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {
                cities.add(options1Items.get(i).getChildren().get(j));

                ArrayList<ProvinceBean.AreaBean> areaBeen = new ArrayList<>();
                areaBeen.addAll(options1Items.get(i).getChildren().get(j).getChildren());
                areas.add(areaBeen);
            }
            options2Items.add(cities);
            options3Items.add(areas);

        }
        // init already builds the picker, so this check normally takes the first branch.
        if (pvOptions != null) {
            // 弹出窗口
            sureShowPickerView();
        } else {
            // 第一次从服务器获取地址数据，需要先创建窗口，然后再弹出窗口
            initPickerView();
            sureShowPickerView();
        }
    }

    private void initPickerView() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (curChoose == 1) {
                    String tx1 = "";
                    String tx2 = "";
                    String tx3 = "";
                    String newAreaNo = "";
                    //选项1
                    if (options1Items.size() > 0) {
                        tx1 = options1Items.get(options1)
                                .getPickerViewText();
                        provinceNo = options1Items.get(options1).getValue();
                    } else {
                        provinceNo = "";
                    }
                    //选项2
                    if (options2Items.size() > 0
                            && options2Items.get(options1).size() > 0) {
                        tx2 = options2Items.get(options1).get(option2).getText();
                        cityNo = options2Items.get(options1).get(option2).getValue();
                    } else {
                        cityNo = "";
                    }
                    //选项3
                    if (options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(option2).size() > 0) {
                        tx3 = options3Items.get(options1).get(option2).get(options3).getText();
                        newAreaNo = options3Items.get(options1).get(option2).get(options3).getValue();
                    }

                    String areaAssress = tx1 + " " + tx2 + " " + tx3;
                    address.setText(areaAssress);

                    // Example: if the stored area is X and Y is picked, communityNo and the
                    // community text are cleared, so judgeNull asks for a new community; picking X
                    // again keeps the community. A null areaNo differs from "" too, so it becomes
                    // "".
                    if (!newAreaNo.equals(areaNo)) {
                        communityNo = null;
                        community.setText("");
                        areaNo = newAreaNo;
                    }
                } else if (curChoose == 2) {

                    String floorStr = "";
                    if (floors.size() > 0) {
                        // options1 is the position in floors, so position 0 gives "1".
                        floorStr = floors.get(options1).getPickerViewText();
                    } else {
                        floorStr = "";
                    }

                    floor.setText(floorStr);
                } else {
                    // Reached only when curChoose is still 0, meaning the picker was confirmed
                    // before any picker button was tapped.
                    AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_choose_again));
                }
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.text_color_gray))
                .setCancelColor(getResources().getColor(R.color.text_color_gray))
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.title_green))
                .setLineSpacingMultiplier(1.85f)
                .setTextColorCenter(getResources().getColor(R.color.text_color_black1))
                .setContentTextSize(16)
                .build();
    }

    public void showArea(View view) {
        curChoose = 1;

        getAreaJsonData();

    }

    /**
     * Request code for the community chooser, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;

    public void showCommunity(View view) {
        // The chooser needs the area code as its "districtNo" extra, so a community can't be
        // picked before an area.
        if (TextUtils.isEmpty(areaNo)) {
            AndroidKit.shortToast(AddressDetailActivity.this, getString(R.string.address_area_hint));
        } else {
            Intent intent = new Intent(this, CommunityChooseActivity.class);
            intent.putExtra("districtNo", areaNo);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void showFloor(View view) {
        curChoose = 2;
        // Loading floors replaces the region lists in the shared picker; sureShowPickerView loads
        // the region lists again for the next region pick.
        pvOptions.setPicker(floors);
        pvOptions.show();
    }

    private void sureShowPickerView() {
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read only for a RESULT_OK reply to the community request, which sets the
        // community code and its shown name.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            String communityEntityName = "" + data.getStringExtra("communityName");
            communityNo = data.getStringExtra("communityNo");
            community.setText(communityEntityName);
        }
    }
}
