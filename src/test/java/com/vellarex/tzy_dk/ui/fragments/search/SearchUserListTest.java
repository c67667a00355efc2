/*
 * Drives the search tab and the two user-list screens it leads to, using Robolectric against a
 * stub backend. It checks paging, keyword validation, the intent each tile launches, a
 * same-organisation list, and following a user from search results. Each test starts the stub
 * server, logs in a seeded user and reads the server's store to work out which rows the screen
 * should show, so expectations follow the seeded data rather than fixed counts. Asynchronous loads
 * are waited on with Backend.await, which polls a condition. Launches are collected through next,
 * which idles the main looper first.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.user.UserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchUserListTest {

    /**
     * Pages are ten rows long. With 25 other users the list shows 10, then 20 after the footer
     * click. With 7 it shows 7 both times, because Math.min caps the expectation at what the store
     * holds.
     */
    @Test
    public void searchTabListsUsersPagesAndOpensTheFilters() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("zhangsan");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabSearchFragment()).commitNow();

        // Counts every user except the logged-in one, because the list is expected to leave the
        // current user out.
        int others = server.store.find("users", o -> o.get("id").getAsInt() != uid).size();
        // Drains the main looper so work the fragment posted on creation has run before the list
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) host.findViewById(R.id.fragment_loadmore_listview);
        Backend.await(() -> rows(list) == Math.min(10, others));
        // Clicking the footer view asks for the next page. The footer sits at the adapter's last
        // position, past the data rows.
        footer(list).performClick();
        Backend.await(() -> rows(list) == Math.min(20, others));

        EditText keyword = (EditText) host.findViewById(R.id.tab_search_et);
        // Tapping the filter while the keyword box is still empty must only toast, not launch a
        // search.
        host.findViewById(R.id.tab_search_filter_tv).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        keyword.setText("李");
        host.findViewById(R.id.tab_search_filter_tv).performClick();
        Intent search = next(host);
        assertEquals(SearchUserListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("李", search.getStringExtra("keyword"));

        // the tiles: 最新 3, 同单位 1, 同城 2, 活跃 4
        RecyclerView tiles = (RecyclerView) host.findViewById(R.id.tab_search_rv);
        // A RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt would return null.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 200);
        int[] types = {3, 1, 2, 4};
        for (int i = 0; i < 4; i++) {
            // Child index i is the i-th tile. Each tap must start UserListActivity carrying that
            // tile's type from the array above.
            tiles.getChildAt(i).performClick();
            Intent open = next(host);
            assertEquals(UserListActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(types[i], open.getIntExtra("type", -1));
        }
    }

    /**
     * Colleagues are the other users whose orgName equals the logged-in user's. Users lacking the
     * field are dropped by the has check before getAsString could be called on a missing member.
     */
    @Test
    public void sameUnitListShowsColleagues() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("zhangsan");
        // Reads the logged-in user's organisation from the store. Gson's get returns null for a
        // missing member, so this user must have one.
        String org = server.store.byId("users", uid).get("orgName").getAsString();
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // The static start helper records its intent on the plain activity. next retrieves that
        // intent, so the real screen is built with the same extras.
        UserListActivity.start(from, "同单位", 1);
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, next(from)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.fragment_loadmore_listview);
        List<JsonObject> colleagues = server.store.find("users", o -> o.get("id").getAsInt() != uid && o.has("orgName") && org.equals(o.get("orgName").getAsString()));
        Backend.await(() -> rows(list) == colleagues.size());
        for (int i = 0; i < rows(list); i++) {
            assertEquals(org, ((UserInfoBean) list.getAdapter().getItem(i)).orgName);
        }
    }

    /**
     * Deleting any existing follow first gives a known starting state: the row must read the
     * unfollowed label, and the tap must create a follow record rather than remove one.
     */
    @Test
    public void keywordSearchFollowsAUserAndOpensTheirSpace() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("wujiu");
        JsonObject target = server.store.first("users", o -> o.get("username").getAsString().equals("zhengshi"));
        int tid = target.get("id").getAsInt();
        server.store.delete("follows", o -> o.get("userId").getAsInt() == uid && o.get("followedUserId").getAsInt() == tid);

        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // Searching by the target's nickname is expected to return exactly one row.
        SearchUserListActivity.start(from, target.get("nickName").getAsString());
        SearchUserListActivity activity = Robolectric.buildActivity(SearchUserListActivity.class, next(from)).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.include_title_bar_search_et);
        assertEquals(target.get("nickName").getAsString(), box.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.fragment_loadmore_listview);
        Backend.await(() -> rows(list) == 1);
        // getView with a null convert view builds a fresh row from the current item, so it
        // reflects the adapter's data at the moment of the call.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(target.get("nickName").getAsString(), ((TextView) row.findViewById(R.id.search_result_item_name_tv)).getText().toString());
        assertEquals("关注", ((TextView) row.findViewById(R.id.item_user_status_tv)).getText().toString());

        // Tapping the status area asks for confirmation in an alert. Only the positive button
        // sends the follow.
        row.findViewById(R.id.item_user_status_ll).performClick();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> server.store.first("follows", o -> o.get("userId").getAsInt() == uid && o.get("followedUserId").getAsInt() == tid) != null);
        Backend.await(() -> ((UserInfoBean) list.getAdapter().getItem(0)).iFollow);
        // Builds another fresh row, so the label comes from the updated item and not from the view
        // fetched before the follow.
        assertEquals("取消", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_user_status_tv)).getText().toString());

        // Clicking the first row must open the user's space screen, with the tapped user passed as
        // a parcelable carrying the same id.
        list.performItemClick(row, 0, 0);
        Intent space = next(activity);
        assertEquals(SearchUserInfoActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(tid, ((UserInfoBean) space.getParcelableExtra("user")).id);

        // a new keyword from the title bar's search box
        box.requestFocus();
        // Focus is set on both the view and the activity's shadow, so code that asks the activity
        // for its focused view finds the box.
        shadowOf(activity).setCurrentFocus(box);
        box.setText("团市委");
        // Sending IME_ACTION_SEARCH runs the box's editor action, which is expected to start a new
        // search with the typed text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Matches by substring, so organisations whose name merely contains the keyword are
        // expected too. The first row must still carry the exact name.
        List<JsonObject> found = server.store.find("users", o -> o.get("id").getAsInt() != uid && o.has("orgName") && o.get("orgName").getAsString().contains("团市委"));
        Backend.await(() -> rows(list) == found.size() && ((UserInfoBean) list.getAdapter().getItem(0)).orgName.equals("团市委"));
    }

    /** The list's rows without the load-more footer. */
    static int rows(ListView list) {
        // A null adapter counts as zero rows, so await can poll before the list has been given an
        // adapter.
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getFooterViewsCount();
    }

    /**
     * The cast needs the adapter wrapped by ListView, as it is once a header or footer view has
     * been added. The footer is then the last position.
     */
    static View footer(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return a.getView(a.getCount() - 1, null, list);
    }

    /**
     * Keeps the last AlertDialog among all dialogs shown so far, skipping other dialog types.
     * Fails the test when none was shown.
     */
    static AlertDialog lastAlert() {
        AlertDialog last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) last = (AlertDialog) d;
        }
        assertNotNull(last);
        return last;
    }

    /**
     * Idles the main looper so launches posted by click handlers are recorded. Then it takes the
     * next for-result launch off its queue and returns the next started intent, which is null when
     * nothing was started.
     */
    static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).getNextStartedActivityForResult();
        return shadowOf(a).getNextStartedActivity();
    }
}
