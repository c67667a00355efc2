/*
 * Edits the user's work unit: unit name, location, address, phone, house number and unit type.
 * init() wires a UserAreaPresenter to this viewer and asks it for the saved unit, which returns
 * through onGetArea to fill the form. Tapping the location row opens the map picker for a result,
 * and onActivityResult keeps the chosen PoiItem and shows its title and snippet. Submitting checks
 * the fields, prefixes the address with the POI's region names and takes its adcode, then sends
 * everything through the presenter. onUpdateArea returns the unit name to the caller and closes.
 * mPoiItem, areaCode and type are shared by these steps.
 */
package com.vellarex.tzy_dk.ui.user.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.WorkUnitBean;
import com.vellarex.tzy_dk.ui.user.location.AMapLocationActivity;

public class UserAreaActivity extends BaseActivity implements UserAreaViewer {

    /**
     * Sent with the picker launch and checked in onActivityResult, so only that result is handled.
     */
    private static final int REQUEST_LOCATION = 0x12;
    private static final String KEY_AREA_NAME = "areaName";
    private static final String KEY_AREA_ADDRESS = "areaAddress";
    private static final String KEY_AREA_CODE = "areaCode";
    /**
     * The first newIntent overload omits this extra, so init() falls back to true.
     */
    private static final String KEY_AREA_NEED_TYPE = "needType";
    /**
     * Extra key under which onUpdateArea returns the unit name to the caller.
     */
    public static final String RESULT_DATA = "RESULT_DATA";

    TextView mUserAreaNameTv;

    EditText mUserAreaAddressEt;

    EditText unitNameEt;

    RadioGroup unitTypeRg;

    EditText userAreaPhoneEt;

    EditText addressDetailEt;

    /**
     * Unit type code from 1 to 4. onGetArea checks child (type - 1) of the radio group, so the
     * group's children must follow this numbering.
     */
    private int type = 1;

    /**
     * Null until a location is picked. When set, it decides the adcode and the address prefix on
     * submit.
     */
    private PoiItem mPoiItem;

    private UserAreaPresenter mPresenter;

    private boolean needType;

    /**
     * Starts as the intent extra, then is replaced by the saved unit's code in onGetArea and by
     * the picked POI's adcode on submit.
     */
    private String areaCode;


    public static Intent newIntent(Context context, String areaName, String areaAddress, String areaCode){
        Intent intent = new Intent(context, UserAreaActivity.class);
        intent.putExtra(KEY_AREA_NAME, areaName);
        intent.putExtra(KEY_AREA_ADDRESS, areaAddress);
        intent.putExtra(KEY_AREA_CODE, areaCode);
        return intent;
    }

    public static Intent newIntent(Context context, String areaName, String areaAddress, String areaCode, boolean needType){
        Intent intent = new Intent(context, UserAreaActivity.class);
        intent.putExtra(KEY_AREA_NAME, areaName);
        intent.putExtra(KEY_AREA_ADDRESS, areaAddress);
        intent.putExtra(KEY_AREA_CODE, areaCode);
        intent.putExtra(KEY_AREA_NEED_TYPE, needType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_area);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The presenter gets this viewer before getArea() runs, because its callbacks call back into
     * the viewer.
     */
    private void init() {
        showBackView();
        setTitleBar(R.string.text_address_position);
        mPresenter = new UserAreaPresenter();
        mPresenter.setViewer(this);

        areaCode = getIntent().getStringExtra(KEY_AREA_CODE);
        needType = getIntent().getBooleanExtra(KEY_AREA_NEED_TYPE, true);

        if(needType){
            unitTypeRg.setVisibility(View.GONE);
            // Maps each radio id to its type code; for example, checking the company button sets
            // type to 3.
            unitTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i){
                        case R.id.user_unit_government_rb:
                            type = 1;
                            break;
                        case R.id.user_unit_college_rb:
                            type = 2;
                            break;
                        case R.id.user_unit_company_rb:
                            type = 3;
                            break;
                        case R.id.user_unit_other_rb:
                            type = 4;
                            break;
                    }
                }
            });
        }else{
            unitTypeRg.setVisibility(View.GONE);
        }

        // Loads the saved unit, which fills the form through onGetArea.
        getArea();
    }

    /**
     * Called through the debounced listeners set up in the ViewBinding class, for the location row
     * and the submit button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_area_name_layout:
                // The picked POI comes back in onActivityResult under REQUEST_LOCATION.
                startActivityForResult(AMapLocationActivity.newIntent(context, null), REQUEST_LOCATION);
                break;
            case R.id.user_area_submit_btn:
                String address = mUserAreaAddressEt.getText().toString();
                String unitName = unitNameEt.getText().toString();
                String phone = userAreaPhoneEt.getText().toString();
                String houseNumber = addressDetailEt.getText().toString();

                // The unit name is checked first, so a blank name is reported before any address
                // problem.
                if(TextUtils.isEmpty(unitName)){
                    showToastMessage("请填写职务及工作单位");
                    return;
                }
                // With no areaCode yet, a picked POI is required because it is the only remaining
                // source of a code; with a code, a typed address is enough.
                if(TextUtils.isEmpty(areaCode)){
                    if(mPoiItem == null || TextUtils.isEmpty(address)){
                        showToastMessage("请填写地址");
                        return;
                    }
                }else{
                    if(TextUtils.isEmpty(address)){
                        showToastMessage("请填写地址");
                        return;
                    }
                }

                // When a POI was picked, its region names are put before the typed address and its
                // adcode replaces any earlier code.
                if(mPoiItem != null){
                    address = getFormatAddress(mPoiItem, address);
                    areaCode = mPoiItem.getAdCode();
                }
                // The unit name goes as shortName and the location row text as fullName. Phone and
                // house number go as typed, so they may be empty strings.
                updateArea(unitName, mUserAreaNameTv.getText().toString(), type, houseNumber, phone, areaCode, address);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK and leaves the current POI and fields
        // untouched.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCATION:
                    // The key must match the one the location screen uses when it puts its result.
                    mPoiItem = (PoiItem) data.getParcelableExtra("result_data");
                    mPoiItem.getAdCode();
                    if(mPoiItem != null){
                        mUserAreaNameTv.setText(mPoiItem.getTitle());
                        mUserAreaNameTv.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
                        String address = mPoiItem.getSnippet();
                        mUserAreaAddressEt.setText(address);
                        // Puts the cursor after the filled-in address so the user can continue
                        // typing.
                        mUserAreaAddressEt.setSelection(address.length());
                    }
                    break;
            }
        }
    }

    /**
     * Joins province, city, district and address. With province P, city C, district A and address
     * X the result is "PCAX"; when the city equals the province it is "PAX"; with no province, X
     * is returned unchanged.
     */
    private String getFormatAddress(PoiItem mPoiItem, String address) {
        StringBuffer sb = new StringBuffer();
        String province =  mPoiItem.getProvinceName();
        String city = mPoiItem.getCityName();
        String area = mPoiItem.getAdName();
        if(province == null){
          return address;
        }
        // Skip the city when it repeats the province name
        if(province.equals(city)){
            sb.append(province).append(area);
        }else{
            sb.append(province).append(city).append(area);
        }
        sb.append(address);
        return sb.toString();
    }

    @Override
    public void updateArea(String shortName, String fullName, int type, String houseNumber, String phone, String areaCode, String address) {
        mPresenter.updateArea(shortName, fullName, type, houseNumber, phone, areaCode, address);
    }

    @Override
    public void onUpdateArea() {
        Intent intent = getIntent();
        intent.putExtra(RESULT_DATA, unitNameEt.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void getArea() {
        mPresenter.getArea();
    }

    @Override
    public void onGetArea(WorkUnitBean bean) {
        // Null means no saved unit, so the first radio button is checked as the default.
        if(bean != null){
            unitNameEt.setText(bean.getShortName());
            userAreaPhoneEt.setText(bean.getPhone());
            addressDetailEt.setText(bean.getHouseNumber());
            mUserAreaAddressEt.setText(bean.getAddress());
            mUserAreaNameTv.setText(bean.getFullName());
            areaCode = bean.getAreacode();
            // A saved type of 1 selects child 0. The type must lie between 1 and the number of
            // radio buttons.
            RadioButton rb = (RadioButton) unitTypeRg.getChildAt(bean.getType() - 1);
            rb.setChecked(true);
            // Set directly as well, since the check-change listener is only attached when needType
            // is true.
            type = bean.getType();
        }else{
            RadioButton rb = (RadioButton) unitTypeRg.getChildAt(0);
            rb.setChecked(true);
        }
    }
}
