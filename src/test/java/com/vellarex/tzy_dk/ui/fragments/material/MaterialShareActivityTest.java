/*
 * Checks a number's shared-material list and the sync mode against a StubServer whose store is
 * read and written directly. The first test builds the share activity for number "1" and picks an
 * article and an image in MaterialActivity. It then feeds the result back, so the list must
 * reload, and deletes one row by long press. The second test opens the activity with a null
 * number, where the title-bar button syncs. One material's count is changed between selection and
 * sync, so the activity must report a partial sync. Row helpers read titles through the adapter,
 * so they don't depend on which rows are laid out.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 素材库: a number's shared materials (add from the WeChat library, delete) and syncing shared materials. */
@RunWith(RobolectricTestRunner.class)
public class MaterialShareActivityTest {

    /**
     * Data rows only: the adapter count minus header and footer views, so an empty list with a
     * pull-to-refresh header still gives 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Builds the row's view fresh from the adapter, with no convertView, and reads its title, so
     * rows that are not laid out can still be read.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.share_material_item_title_tv)).getText().toString();
    }

    /**
     * Linear search by exact title; returns -1 when no data row matches, which the awaits below
     * use to test presence and absence.
     */
    private static int find(ListView list, String title) {
        for (int i = 0; i < rows(list); i++) if (title.equals(title(list, i))) return i;
        return -1;
    }

    @Test
    public void aNumbersLibraryTakesMaterialsFromTheWechatLibraryAndLetsOneGo() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("zhangsan");
        String number = "1";
        // Expected rows are the store's shared materials whose numberId is "1", taken before the
        // activity loads.
        List<JsonObject> shared = server.store.find("shared_materials", m -> m.get("numberId").getAsString().equals(number));
        Intent intent = MaterialShareActivity.newIntent(RuntimeEnvironment.getApplication(), number);
        MaterialShareActivity activity = Robolectric.buildActivity(MaterialShareActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.multi_ptr_listview);
        // Loading does not finish in setup, so the test waits for any rows before asserting that
        // the count matches the store exactly.
        Backend.await(() -> rows(list) > 0);
        assertEquals(shared.size(), rows(list));
        assertEquals("添加", ((TextView) activity.findViewById(R.id.include_title_bar_right_tv)).getText().toString());

        // 添加: the WeChat library in share mode
        Frames.tap(activity.findViewById(R.id.include_title_bar_right_tv));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        MaterialActivity library = Robolectric.buildActivity(MaterialActivity.class, add.intent).setup().get();
        // Confirming with nothing selected must not finish the library; it only shows the "choose
        // a material to share" toast.
        Frames.tap(library.findViewById(R.id.include_title_bar_right_tv));
        assertEquals("请选择要共享的素材", ShadowToast.getTextOfLatestToast());

        ViewPager pager = (ViewPager) library.findViewById(R.id.activity_material_vp);
        final ListView articles = (ListView) pager.getChildAt(0).findViewById(R.id.multi_ptr_listview);
        Backend.await(() -> rows(articles) > 0);
        // The title is read from the same adapter position that is clicked next, so the later
        // store lookups match exactly what was selected.
        String picked = ((TextView) articles.getAdapter().getView(2, null, articles).findViewById(R.id.material_list_item_title_tv)).getText().toString();
        articles.performItemClick(articles.getAdapter().getView(2, null, articles), 2, 2);
        // and an image from the second tab
        ((TabLayout) library.findViewById(R.id.activity_material_tab_layout)).getTabAt(1).select();
        // The image page is searched for only after this, by its MATERIAL_TYPE argument 3 rather
        // than by pager position.
        Frames.run(100);
        ListView images = null;
        for (android.support.v4.app.Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("MATERIAL_TYPE") == 3) images = (ListView) f.getView().findViewById(R.id.multi_ptr_listview);
        }
        // Effectively final copy of images so the await lambda can capture it.
        final ListView imageList = images;
        Backend.await(() -> rows(imageList) > 0);
        String image = ((TextView) imageList.getAdapter().getView(0, null, imageList).findViewById(R.id.material_list_item_title_tv)).getText().toString();
        imageList.performItemClick(imageList.getAdapter().getView(0, null, imageList), 0, 0);
        Frames.tap(library.findViewById(R.id.include_title_bar_right_tv));
        // The library finishes only after the share request succeeds; the store is asserted only
        // after that, for both picked titles under the same number.
        Backend.await(library::isFinishing);
        assertNotNull(server.store.first("shared_materials", m -> m.get("numberId").getAsString().equals(number) && m.get("title").getAsString().equals(picked)));
        assertNotNull(server.store.first("shared_materials", m -> m.get("numberId").getAsString().equals(number) && m.get("title").getAsString().equals(image)));

        // Delivers RESULT_OK for the add request by hand; the share list has to refresh on this
        // result to show both new titles.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        Backend.await(() -> find(list, picked) >= 0 && find(list, image) >= 0);

        // a long press deletes
        final int at = find(list, picked);
        // Calls the long-click listener directly with position and id both equal to the row index;
        // the deletion waits on the confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(at, null, list), at, at);
        // The latest dialog is the delete confirmation. Its positive button removes the row from
        // both the list and the store.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> find(list, picked) < 0);
        assertNull(server.store.first("shared_materials", m -> m.get("numberId").getAsString().equals(number) && m.get("title").getAsString().equals(picked)));
    }

    @Test
    public void syncingMarksTheCheckedMaterialsAndReportsOnesSyncedMeanwhile() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("lisi");
        // two unsynced materials of their own
        JsonObject a = newShared(server, "同步素材甲"), b = newShared(server, "同步素材乙");
        // A null number puts the right title-bar button into sync mode; with no selection it only
        // shows a toast.
        MaterialShareActivity activity = Robolectric.buildActivity(MaterialShareActivity.class,
                MaterialShareActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.multi_ptr_listview);
        Backend.await(() -> find(list, "同步素材甲") >= 0 && find(list, "同步素材乙") >= 0);
        Frames.tap(activity.findViewById(R.id.include_title_bar_right_tv));
        assertEquals("请选择要同步的素材", ShadowToast.getTextOfLatestToast());

        // Selection is toggled through each row's own sync-item view, built fresh from the adapter
        // at the title's current position.
        for (String t : new String[]{"同步素材甲", "同步素材乙"}) {
            View row = list.getAdapter().getView(find(list, t), null, list);
            row.findViewById(R.id.share_material_list_item_tv).performClick();
        }
        // b was synced elsewhere in the meantime
        b.addProperty("count", 1);
        // The change to b happens after selection and before this tap. So one of the two checked
        // materials is already synced when the request runs.
        Frames.tap(activity.findViewById(R.id.include_title_bar_right_tv));
        // Polls the very object that was inserted, so the server must have raised a's count from 0
        // to 1 in place.
        Backend.await(() -> a.get("count").getAsInt() == 1);
        // The row of the newly synced material must show its sync marker once the list refreshes.
        Backend.await(() -> list.getAdapter().getView(find(list, "同步素材甲"), null, list)
                .findViewById(R.id.share_material_item_sync_tv).getVisibility() == View.VISIBLE);
        // Because b already had count 1, the final toast says some materials were synced before.
        assertEquals("部分素材已同步过", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts an unsynced material with count 0 and ownerId 2. "9" plus the nanosecond clock makes
     * a numberId distinct from the seeded ones and from the other call.
     */
    private static JsonObject newShared(StubServer server, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("numberId", "9" + System.nanoTime());
        m.addProperty("ownerId", 2);
        m.addProperty("media_id", "wx_media_01");
        m.addProperty("title", title);
        m.addProperty("author", "李四");
        m.addProperty("materialType", 1);
        m.addProperty("count", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        return server.store.insert("shared_materials", m);
    }
}
