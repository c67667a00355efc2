/*
 * Tests the work-unit editor reached from the profile, and the map screen it uses to pick a place,
 * against the stub backend. The first test runs the profile, then the unit editor with a map
 * result delivered directly, and checks the fields written to the stored user row. It then hands
 * the editor's result back to the profile and waits for both profile labels to show the new unit.
 * The second test drives the map screen's search and feeds a result list straight into its
 * callbacks.
 */
package com.vellarex.tzy_dk.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.user.area.UserAreaActivity;
import com.vellarex.tzy_dk.ui.user.location.AMapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAreaActivityTest {

    /** From "我的资料": the work unit row, edited and saved, comes back into the profile. */
    @Test
    public void editsTheWorkUnitFromTheProfile() throws Exception {
        // Later assertions read this user object directly, so they rely on the store updating it
        // in place.
        StubServer server = Backend.start();
        int uid = Backend.loginAs("linger");
        JsonObject user = server.store.byId("users", uid);
        // A bare activity serves only as the caller that UserInfoActivity.start launches from; the
        // intent it starts opens the profile.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UserInfoBean bean = new UserInfoBean();
        bean.nickName = user.get("nickName").getAsString();
        UserInfoActivity.start(from, bean);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, UserInfoActivityTest.next(from)).setup().get();
        // Waits until the profile shows the stored organisation name, so later clicks act on
        // loaded data.
        Backend.await(() -> UserInfoActivityTest.text(profile, R.id.fragment_user_info_organization_tv).equals(user.get("orgName").getAsString()));

        profile.findViewById(R.id.fragment_user_info_organization_layout).performClick();
        Intent edit = UserInfoActivityTest.next(profile);
        assertEquals(UserAreaActivity.class.getName(), edit.getComponent().getClassName());
        UserAreaActivity area = Robolectric.buildActivity(UserAreaActivity.class, edit).setup().get();
        EditText name = (EditText) area.findViewById(R.id.user_unit_name_et);
        EditText address = (EditText) area.findViewById(R.id.user_area_address_et);
        // The unit form counts as loaded once its government option is present and checked.
        Backend.await(() -> area.findViewById(R.id.user_unit_government_rb) != null
                && ((android.widget.RadioButton) area.findViewById(R.id.user_unit_government_rb)).isChecked());

        // Emptying the name makes submit fail at once, before any idling, so the toast can be read
        // straight away.
        name.setText("");
        area.findViewById(R.id.user_area_submit_btn).performClick();
        assertEquals("请填写职务及工作单位", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // the place picked on the map
        area.findViewById(R.id.user_area_name_layout).performClick();
        Intent map = UserInfoActivityTest.next(area);
        assertEquals(AMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The place carries a province, city, district and adcode, which feed the saved address
        // and area code.
        PoiItem poi = new PoiItem("B0001", new LatLonPoint(30.27, 120.13), "西湖区人民政府", "文三路100号");
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        poi.setAdName("西湖区");
        poi.setAdCode("330106");
        // The result is delivered directly: the title fills the unit-name row and the snippet
        // fills the address field.
        shadowOf(area).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra(AMapLocationActivity.RESULT_DATA, poi));
        assertEquals("西湖区人民政府", UserInfoActivityTest.text(area, R.id.user_area_name_tv));
        assertEquals("文三路100号", address.getText().toString());

        name.setText("西湖区团委");
        ((EditText) area.findViewById(R.id.user_area_phone_et)).setText("0571-88001234");
        shadowOf(Looper.getMainLooper()).idle();
        area.findViewById(R.id.user_area_submit_btn).performClick();
        Backend.await(area::isFinishing);
        assertEquals("西湖区团委", user.get("unitShortName").getAsString());
        assertEquals("西湖区人民政府", user.get("unitFullName").getAsString());
        assertEquals("330106", user.get("areacode").getAsString());
        // The saved address joins province, city, district and the street snippet with no
        // separators.
        assertEquals("浙江省杭州市西湖区文三路100号", user.get("address").getAsString());
        assertEquals("0571-88001234", user.get("phone").getAsString());

        // the unit name comes back as the profile's work unit
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The profile saves the returned unit name as workUnit; the wait watches the stored user
        // row.
        Backend.await(() -> user.get("workUnit").getAsString().equals("西湖区团委"));
        assertEquals("西湖区团委", UserInfoActivityTest.text(profile, R.id.fragment_user_info_organization_tv));
        // Only the start of the personal-centre label is checked: the unit name followed by a dot.
        Backend.await(() -> UserInfoActivityTest.text(profile, R.id.personal_center_organization_tv).startsWith("西湖区团委."));
    }

    /** The map screen: the map comes up, a keyword search goes to AMap's service, a place found is handed back. */
    @Test
    public void mapScreenSearchesAndHandsBackAPlace() throws Exception {
        Backend.start();
        Backend.loginAs("linger");
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // Location permission is granted before the map screen is built.
        shadowOf(from.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationActivity map = Robolectric.buildActivity(AMapLocationActivity.class,
                AMapLocationActivity.newIntent(from, null)).setup().get();
        assertTrue(map.getMapView().getMap() != null);

        EditText search = (EditText) map.findViewById(R.id.search_et);
        shadowOf(map).setCurrentFocus(search);
        // A search with an empty field is refused with a toast.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search.setText("西湖区人民政府");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        // what AMap's search answers is listed; a tap hands the place back
        PoiItem poi = new PoiItem("B0001", new LatLonPoint(30.27, 120.13), "西湖区人民政府", "文三路100号");
        // The success callback is called directly with one place, so the list does not depend on
        // the map service answering.
        map.onSearchSuccess(java.util.Collections.singletonList(poi));
        map.onSearchListVisibility(android.view.View.VISIBLE);
        android.widget.ListView found = (android.widget.ListView) map.findViewById(R.id.search_address_list_view);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // Tapping a found place finishes the screen, with that place under RESULT_DATA.
        assertTrue(map.isFinishing());
        PoiItem back = shadowOf(map).getResultIntent().getParcelableExtra(AMapLocationActivity.RESULT_DATA);
        assertEquals("西湖区人民政府", back.getTitle());
    }
}
