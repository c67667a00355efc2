/*
 * Lets the user pick an address on a map and returns it to the caller as a PoiItem. The activity
 * binds its views, forwards each MapView lifecycle call, and hands map, location and search work
 * to UserLocationPresenter, which reports back through the UserLocationViewer methods. Points of
 * interest near the settled map centre fill the nearby list, and keyword searches fill a separate
 * search list. Tapping a row in either list ends the activity with that item under RESULT_DATA.
 */
package com.vellarex.tzy_dk.ui.user.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.adapter.SearchAddressAdapter;

import java.util.List;

public class AMapLocationActivity extends BaseActivity implements UserLocationViewer, AdapterView.OnItemClickListener{

    MapView mMapView;

    ClearEditText mSearchEt;

    ListView mNearAddressLv;

    LinearLayout mNearListEmptyLl;

    LinearLayout mNearAddressLl;

    ListView mSearchAddressLv;

    LinearLayout mSearchLl;

    /**
     * Extra key under which setResultData stores the chosen PoiItem in the result intent.
     */
    public static final String RESULT_DATA = "result_data";

    private UserLocationPresenter mPresenter;

    private SearchAddressAdapter mSearchAdapter;

    private SearchAddressAdapter mNearAdapter;

    private static final String KEY_LOCATION = "location";

    /**
     * Builds the launch intent with the given PoiItem under KEY_LOCATION; setResultData reuses
     * this same intent, so the result still carries that extra.
     */
    public static Intent newIntent(Context context, PoiItem location) {
        Intent intent = new Intent(context, AMapLocationActivity.class);
        intent.putExtra(KEY_LOCATION, location);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_location);
        // Binding must come first, because mMapView and the other view fields stay null until it
        // runs and everything below reads them.
        ButterKnife.bind(this);

        mMapView.onCreate(savedInstanceState);// 此方法必须调用

        // init runs after mMapView.onCreate, since the presenter takes the map from getMapView()
        // while setting up.
        init();
        requestPermission();
    }

    private void init() {
        showBackView();
        setTitleBar("地址");

        mPresenter = new UserLocationPresenter();
        mPresenter.setViewer(this);
        // The viewer is set before init because init calls back into getMapView() and
        // getContext().
        mPresenter.init();

        // Two separate adapters let keyword results and nearby results be replaced independently.
        mSearchAdapter = new SearchAddressAdapter(context);
        mNearAdapter = new SearchAddressAdapter(context);

        mSearchAddressLv.setAdapter(mSearchAdapter);
        mNearAddressLv.setAdapter(mNearAdapter);

        // Both lists share one click handler, and onItemClick tells them apart by the list's view
        // id.
        mSearchAddressLv.setOnItemClickListener(this);
        mNearAddressLv.setOnItemClickListener(this);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here; any other action returns
                // false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.
                            hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = mSearchEt.getText().toString();
                    // An empty keyword shows a prompt and is not consumed. A non-empty keyword
                    // starts a keyword search and consumes the action.
                    if ("".equals(keyword)) {
                        showToastMessage("请输入关键字");
                        return false;
                    } else {
                        searchByKeyword(keyword);
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchEt.setOnClearEditChangeListener(new ClearEditText.ClearEditChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the keyword results and drops their data; a later
                // search refills the list through onSearchSuccess.
                if(s.length() == 0){
                    mSearchLl.setVisibility(View.GONE);
                    mSearchAdapter.getList().clear();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onSearchSuccess(List<PoiItem> list) {
        // The list is replaced rather than appended to, so each search shows only its own results.
        mSearchAdapter.getList().clear();
        mSearchAdapter.getList().addAll(list);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNearbySuccess(List<PoiItem> list) {
        // Same replace-and-notify step for the nearby list.
        mNearAdapter.getList().clear();
        mNearAdapter.getList().addAll(list);
        mNearAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchByKeyword(String keyword) {
        mPresenter.searchByKeyword(keyword);
    }

    @Override
    public void onSearchListVisibility(int visibility) {
        mSearchLl.setVisibility(visibility);
    }

    @Override
    public void getCityCode(String cityCode) {

    }

    /**
     * The view binding wires the location icon to this method. It moves the map back to the last
     * settled centre, or restarts locating if there is none yet.
     */
    public void onClick() {
        mPresenter.refreshLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The map calls activate() again, which gives the presenter back the listener that
        // deactivate() cleared on pause; refreshLocation() lets the next fix centre the map again.
        mMapView.getMap().setMyLocationEnabled(true);
        mPresenter.refreshLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Location updates stop on pause and are restarted in onResume.
        mPresenter.deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list id picks which adapter to read from, since both lists send their clicks here.
        int parentId = parent.getId();
        if(parentId == R.id.near_address_list){
            setResultData((PoiItem) mNearAdapter.getItem(position));
        }
        if(parentId == R.id.search_address_list_view){
            setResultData((PoiItem) mSearchAdapter.getItem(position));
        }
    }

    private void setResultData(PoiItem item) {
        // The launching intent is reused as the result, so the caller also gets back the extras it
        // sent.
        Intent intent = getIntent();
        intent.putExtra(RESULT_DATA, item);
        // Finishing right after setResult delivers the chosen item to the caller's
        // onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_COARSE_LOCATION_REQUEST_CODE: {
                // An empty result array means the request was cancelled, so the screen stays open
                // without a decision.
                if(grantResults.length < 1){
                    return;
                }

                // Only one permission is requested, so index 0 holds its result. A denial shows a
                // message and closes the screen.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToastMessage("请打开手机定位");
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    private String[] permissions =  {Manifest.permission.ACCESS_COARSE_LOCATION};
    private final static int WRITE_COARSE_LOCATION_REQUEST_CODE = 200;
    /**
     * Asks for coarse location only when it isn't already granted; the answer arrives in
     * onRequestPermissionsResult under WRITE_COARSE_LOCATION_REQUEST_CODE.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, WRITE_COARSE_LOCATION_REQUEST_CODE);
        }
    }
}
