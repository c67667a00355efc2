/*
 * Drives the follow screens as the seeded user. FollowedActivity with type 0 lists the people the
 * user follows, and its title bar's right button switches to the numbers followed; type 1 lists
 * followers. FollowAddActivity searches numbers and follows one. The helpers read whichever
 * fragment is visible and flatten its adapter into a comma-joined string of names, so one contains
 * or equals check covers a whole list. Tests that change the number_follows table put the row back
 * at the end, so the seeded data is as before for later tests.
 */
package com.vellarex.tzy_dk.ui.follow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.CommandBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowedActivityTest {

    private int uid;

    @Before
    public void setUp() throws Exception {
        uid = Backend.loginAs("zhangsan");
    }

    private static FollowedActivity open(int type) {
        FollowedActivity a = Robolectric.buildActivity(FollowedActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FollowedActivity.class).putExtra("type", type)).setup().get();
        // Runs 300 ms of main-looper time so work posted during setup gets to run before the test
        // looks for lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    /** The list of the fragment now showing. */
    private static ListView shownList(FollowedActivity a) {
        // Returns the list of the first fragment that is added, not hidden and has a view, or null
        // if none qualifies. After a tab switch the previous fragment is hidden, so this lands on
        // the new one.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) return (ListView) f.getView().findViewById(R.id.multi_ptr_listview);
        }
        return null;
    }

    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter();
        // A missing adapter yields an empty string instead of throwing. Items of other types are
        // skipped. Each name ends with a comma, so contains("X,") cannot match a longer name that
        // merely starts with X.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (o instanceof UserInfoBean) b.append(((UserInfoBean) o).nickName).append(',');
            if (o instanceof CommandBean) b.append(((CommandBean) o).getName()).append(',');
        }
        return b.toString();
    }

    @Test
    public void listsWhomTheUserFollowsAndUnfollowsANumber() throws Exception {
        FollowedActivity a = open(0);
        Backend.await(() -> names(shownList(a)).contains("王五,"));
        // Switches to the followed-numbers list. The idle that follows lets the fragment swap run.
        a.findViewById(R.id.follow_titlebar_right_rbtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView numbers = shownList(a);
        Backend.await(() -> names(numbers).equals("青年之声,"));
        // getView builds a fresh row for item 0. Clicking that row's status icon runs whatever
        // click handling the adapter attached to it, without the row having to be laid out in the
        // list.
        numbers.getAdapter().getView(0, null, numbers).findViewById(R.id.follow_item_status_iv).performClick();
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        // Unfollowing is confirmed in a dialog, and then the store row for number 3 must
        // disappear.
        Backend.await(() -> Backend.start().store.first("number_follows", f -> f.get("userId").getAsInt() == uid
                && f.get("numberId").getAsInt() == 3) == null);
        // Nothing followed any more: the empty view takes the list's place.
        Backend.await(() -> numbers.getVisibility() == View.GONE);
        // Reinserts the follow for number 3 so the seeded data is as before for other tests.
        JsonObject back = new JsonObject();
        back.addProperty("userId", uid);
        back.addProperty("numberId", 3);
        Backend.start().store.insert("number_follows", back);
    }

    @Test
    public void listsWhoFollowsTheUser() throws Exception {
        FollowedActivity a = open(1);
        Backend.await(() -> names(shownList(a)).contains("李四,"));
        // Type 1 must show a different list from type 0: a name from the following list is absent
        // here.
        assertTrue(!names(shownList(a)).contains("王五,"));
    }

    @Test
    public void findsANumberByNameAndFollowsIt() throws Exception {
        FollowAddActivity a = Robolectric.buildActivity(FollowAddActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.multi_ptr_listview);
        // Before the search, the add list holds numbers not yet followed. Number 5's name is
        // there, and the already followed number is not.
        Backend.await(() -> names(list).contains("青春普法,"));
        assertTrue(!names(list).contains("青年之声,"));
        EditText search = (EditText) a.findViewById(R.id.follow_add_search_et);
        search.setText("普法");
        search.requestFocus();
        // setCurrentFocus makes getCurrentFocus return the search field, as it would after a real
        // tap.
        shadowOf(a).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The test uses equals rather than contains, because the filtered list must hold exactly
        // the one match.
        Backend.await(() -> names(list).equals("青春普法,"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.follow_item_status_iv).performClick();
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> Backend.start().store.first("number_follows", f -> f.get("userId").getAsInt() == uid
                && f.get("numberId").getAsInt() == 5) != null);
        // Once followed, the number drops out of the add list, which leaves the list empty.
        Backend.await(() -> names(list).isEmpty());
        // Deletes the new follow so the seeded data is unchanged for other tests.
        Backend.start().store.delete("number_follows", f -> f.get("userId").getAsInt() == uid && f.get("numberId").getAsInt() == 5);
    }

    @Test
    public void searchingNeedsAKeyword() throws Exception {
        FollowAddActivity a = Robolectric.buildActivity(FollowAddActivity.class).setup().get();
        EditText search = (EditText) a.findViewById(R.id.follow_add_search_et);
        search.requestFocus();
        shadowOf(a).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With an empty field the search action only raises a toast, and the toast's text is what
        // is checked.
        assertEquals("请输入关键字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
