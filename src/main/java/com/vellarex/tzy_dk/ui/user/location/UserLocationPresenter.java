/*
 * Runs the map, device location, reverse geocoding and point-of-interest searches for the address
 * picker. init takes the map from the viewer and registers this class as its location source, so
 * the map calls activate, which starts the location client. Fixes go to the map's listener, and
 * the first one centres the camera. Each time the camera settles, the centre is reverse geocoded,
 * the city code is stored and a nearby search around that centre follows. Both kinds of search
 * share one callback, and mSearchType, set by whichever search ran last, decides which viewer list
 * receives the results.
 */
package com.vellarex.tzy_dk.ui.user.location;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.vellarex.framework.base.BasePresenter;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.List;

public class UserLocationPresenter extends BasePresenter<UserLocationViewer, ABNoneInteractorImpl> implements LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, TextWatcher {

    private AMapLocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener mLocationChangedListener;

    private AMap mAMap;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Map centre after the last camera move; it is the nearby search centre and the point
     * refreshLocation returns to.
     */
    private LatLonPoint mPoint;
    /**
     * City code from the last successful reverse geocode. It is null until one completes, and both
     * searches pass it to their queries.
     */
    private String mCityCode;

    /**
     * True until the first location result is handled; refreshLocation sets it again so the next
     * fix recentres the map.
     */
    private boolean isFirstLoc = true;

    private PoiSearch mPoiSearch;

    /**
     * The two values only need to differ, because they tag which search the next onPoiSearched
     * result belongs to.
     */
    private static final int SEARCH_TYPE_KEYWORD = 17;
    private static final int SEARCH_TYPE_NEARBY = 18;

    private int mSearchType = SEARCH_TYPE_NEARBY;

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);//定位圆圈的边框颜色
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);//定位圆圈的填充颜色

    void init() {
        // The map and its setup are fetched once, while the camera and geocode listeners are set
        // on every call.
        if (mAMap == null) {
            mAMap = viewer.getMapView().getMap();
            setUpMap();
        }
        mAMap.setOnCameraChangeListener(this);

        // Reverse geocode answers come back to onRegeocodeSearched.
        mGeocodeSearch = new GeocodeSearch(viewer.getContext());
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void setUpMap() {
        // Registering as the location source makes the map call activate and deactivate on this
        // presenter.
        mAMap.setLocationSource(this);// 设置定位监听

        UiSettings settings = mAMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);//隐藏地图自带的定位按钮
        settings.setLogoPosition(2);

        settings.setZoomControlsEnabled(false);//隐藏缩放按钮

        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        setupLocationStyle();
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mLocationChangedListener = listener;
        // The map's listener is kept so onLocationChanged can pass fixes to the location layer.
        startLocation();
    }

    private void startLocation() {
        // The null check stops a repeated activate or refreshLocation from starting a second
        // client while one exists. deactivate clears the field so the next start builds a new
        // client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(viewer.getContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Non-empty text searches only once a city code is known, and empty text hides the keyword
        // results.
        if (charSequence != null && charSequence.length() > 0) {
            if (mCityCode != null)
                searchByKeyword(charSequence.toString());
        } else {
            viewer.onSearchListVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Results are dropped after deactivate, because the map listener is null by then.
        if (mLocationChangedListener == null || location == null) {
            return;
        }

        // Error code 0 counts as a fix and goes to the map. Only the first fix since isFirstLoc
        // was set moves the camera, at zoom 14.
        if (location != null && location.getErrorCode() == 0) {
            mLocationChangedListener.onLocationChanged(location);
            if (isFirstLoc) {
                moveMapCamera(location.getLatitude(), location.getLongitude());
                isFirstLoc = false;
            }
        } else {
            // Every failure is logged, but the viewer hears only about a failure that arrives
            // before any first result.
            Logger.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
            if (isFirstLoc) {
                viewer.onError(location.getErrorInfo(), location.getErrorCode() + "");
                isFirstLoc = false;
            }
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so startLocation creates a fresh one later.
        mLocationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Both user drags and moveMapCamera end here, so every settled view leads to a reverse
        // geocode and then a nearby search at its centre.
        mPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
        getAddress(mPoint);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful answer with a formatted address updates the city code. The nearby
        // search runs after that update because its query uses mCityCode.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                mCityCode = result.getRegeocodeAddress().getCityCode();
                viewer.getCityCode(mCityCode);
                searchByBound(mPoint);
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                List<PoiItem> poiItems = result.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                // Keyword results are shown, and their list made visible, even when empty. Empty
                // nearby results leave the previous nearby list in place.
                if (mSearchType == SEARCH_TYPE_KEYWORD) {
                    // 搜索精确结果
                    viewer.onSearchSuccess(poiItems);
                    viewer.onSearchListVisibility(View.VISIBLE);

                    if (poiItems != null && poiItems.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (PoiItem poi : poiItems) {
                            sb.append(poi.getSnippet() + "\n");
                            String adCode = poi.getAdCode();
                            System.out.println("search adCode=" + adCode + " title= " + poi.getTitle()+" "+getFormatAddress(poi));
                        }
                    }
                } else {
                    //附近
                    if (poiItems != null && poiItems.size() > 0) {
                        viewer.onNearbySuccess(poiItems);

                        StringBuffer sb = new StringBuffer();
                        for (PoiItem poi : poiItems) {
                            sb.append(poi.getSnippet() + "\n");
                            String adCode = poi.getAdCode();
                            System.out.println("nearby adCode=" + adCode + " title= " + poi.getTitle()+" "+getFormatAddress(poi));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 响应geo搜索请求。
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Reverse geocodes within 200 metres of the point; the answer arrives asynchronously in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void moveMapCamera(double latitude, double longitude) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), 14));
    }

    private void searchByBound(LatLonPoint latLonPoint){
        // The type is set before the asynchronous request so the callback routes its results to
        // the nearby list.
        mSearchType = SEARCH_TYPE_NEARBY;
        // Uses an empty keyword with a fixed category filter, asks for the first page of 20, and
        // limits results to a 2000-metre circle around the point.
        PoiSearch.Query query = new PoiSearch.Query("", "公司企业|政府机构|社会团体|学校", mCityCode);
        query.setPageNum(0);
        query.setPageSize(20);
        mPoiSearch = new PoiSearch(viewer.getContext(), query);
        mPoiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000));
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();// 异步poi查询
    }

    void searchByKeyword(String keyword) {
        // Asks for page 0 of 10 results matching the keyword within the stored city, with no
        // distance bound.
        mSearchType = SEARCH_TYPE_KEYWORD;
        PoiSearch.Query query = new PoiSearch.Query(keyword, "公司企业|政府机构|社会团体|学校", mCityCode);
        query.setPageNum(0);// 设置查第一页
        query.setPageSize(10);//每页显示条数
        mPoiSearch = new PoiSearch(viewer.getContext(), query);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();// 异步poi查询
    }

    void refreshLocation() {
        // Setting the flag again lets the next successful fix recentre the camera.
        isFirstLoc = true;
        // With a known centre the camera moves back there. Otherwise startLocation runs, which
        // does nothing if a client already exists.
        if (mPoint != null) {
            moveMapCamera(mPoint.getLatitude(), mPoint.getLongitude());
        } else {
            startLocation();
        }
    }

    /**
     * Joins province, city, district and snippet, leaving out the city when it equals the
     * province. For example, province P, city P, district D and snippet S give "PDS" instead of
     * "PPDS". A null province returns only the snippet.
     */
    private String getFormatAddress(PoiItem item){
        StringBuffer sb = new StringBuffer();
        String provinceName = item.getProvinceName();
        String cityName = item.getCityName();
        String adName =  item.getAdName();
        if(provinceName==null){
            return item.getSnippet();
        }

        if(provinceName.equals(cityName)){
            sb.append(provinceName);
            sb.append(adName);
        }else{
            sb.append(provinceName);
            sb.append(cityName);
            sb.append(adName);
        }
        sb.append(item.getSnippet());
        return sb.toString();
    }
}
