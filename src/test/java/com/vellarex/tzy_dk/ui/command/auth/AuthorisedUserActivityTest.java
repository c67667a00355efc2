/*
 * Grant and revoke of number authorisations, checked against the stub's number_auth table. On the
 * manage screen, a search narrows the candidates to one user, and tapping that user's status and
 * confirming must add a row. On the user list, the same tap and confirm must delete the row and
 * drop the user from the list, and clicking the last position opens the manage screen. setUp logs
 * in before each test, and helpers read the store and adapters directly.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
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
public class AuthorisedUserActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    /**
     * Reads the store directly, without going through the app.
     */
    private static boolean hasAuth(int numberId, int userId) throws Exception {
        return Backend.start().store.first("number_auth", o -> o.get("numberId").getAsInt() == numberId
                && o.get("userId").getAsInt() == userId) != null;
    }

    /**
     * Items that are not UserInfoBean, such as footer items, are skipped; -1 means the name is not
     * listed.
     */
    private static int rowOf(ListView list, String name) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof UserInfoBean && name.equals(((UserInfoBean) item).realName)) return i;
        }
        return -1;
    }

    private static void tapStatus(ListView list, int row) {
        // Builds a fresh row view from the adapter and clicks its status view, so no list layout
        // is needed; idle then lets the confirmation dialog appear.
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_user_status_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantsAUserFoundBySearchAndThenRevokesIt() throws Exception {
        AuthorisedManageActivity manage = Robolectric.buildActivity(AuthorisedManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorisedManageActivity.class).putExtra("NUMBER_ID", 1)).setup().get();
        ListView candidates = (ListView) manage.findViewById(R.id.fragment_loadmore_listview);
        // The adapter can still be null before the first load, hence the null check.
        Backend.await(() -> candidates.getAdapter() != null && rowOf(candidates, "孙七") >= 0);
        // A user who later shows up among the granted users must not be offered as a candidate.
        assertEquals(-1, rowOf(candidates, "王五"));
        EditText search = (EditText) manage.findViewById(R.id.fragment_search_et);
        search.requestFocus();
        // Sets the field as the activity's current focus, so getCurrentFocus returns it.
        shadowOf(manage).setCurrentFocus(search);
        search.setText("孙");
        // The search runs on the keyboard's search action, not as the text changes.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Footer views are subtracted, so exactly one real row must be left.
        Backend.await(() -> candidates.getAdapter().getCount() - candidates.getFooterViewsCount() == 1);
        tapStatus(candidates, rowOf(candidates, "孙七"));
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> hasAuth(1, 5));

        AuthorisedUserActivity users = Robolectric.buildActivity(AuthorisedUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorisedUserActivity.class).putExtra("number_id", 1).putExtra("OWNER", 0)).setup().get();
        ListView list = (ListView) users.findViewById(R.id.authorised_user_lv);
        Backend.await(() -> rowOf(list, "孙七") >= 0);
        assertTrue(rowOf(list, "王五") >= 0);
        tapStatus(list, rowOf(list, "孙七"));
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        // The row must be gone from both the store and the list.
        Backend.await(() -> !hasAuth(1, 5) && rowOf(list, "孙七") < 0);

        // The last position of the list is the one that opens the manage screen.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertEquals(AuthorisedManageActivity.class.getName(), shadowOf(users).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void revokingTheLastGrantEmptiesTheList() throws Exception {
        // Replaces the session that setUp wrote.
        Backend.loginAs("lisi");
        com.google.gson.JsonObject a = new com.google.gson.JsonObject();
        a.addProperty("numberId", 2);
        a.addProperty("userId", 6);
        // Seeds the grant straight into the store instead of going through the UI.
        Backend.start().store.insert("number_auth", a);
        AuthorisedUserActivity users = Robolectric.buildActivity(AuthorisedUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorisedUserActivity.class).putExtra("number_id", 2).putExtra("OWNER", 0)).setup().get();
        ListView list = (ListView) users.findViewById(R.id.authorised_user_lv);
        Backend.await(() -> rowOf(list, "周八") >= 0);
        tapStatus(list, rowOf(list, "周八"));
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> !hasAuth(2, 6));
        // The list is awaited separately because it may update after the backend has already
        // removed the row.
        Backend.await(() -> rowOf(list, "周八") < 0);
    }

    @Test
    public void theSameUnitScreenListsUsersToAuthorise() throws Exception {
        AuthNoUserActivity a = Robolectric.buildActivity(AuthNoUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AuthNoUserActivity.class).putExtra("NUMBER_ID", 1).putExtra("TYPE", 1)).setup().get();
        // Lets 100 ms of fake time pass so delayed start-up tasks run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = (ListView) a.findViewById(R.id.fragment_loadmore_listview);
        Backend.await(() -> list.getAdapter() != null && rowOf(list, "周八") >= 0);
    }
}
