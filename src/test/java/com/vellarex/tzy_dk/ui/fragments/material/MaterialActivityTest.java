/*
 * Runs MaterialActivity as a picker. The caller hands it a MaterialTemp holding an earlier choice.
 * The list shows type-1 materials from the store ten at a time, with that earlier choice ticked.
 * The title bar's right button returns RESULT_OK with the updated MaterialTemp. ticked builds a
 * row through the adapter and reads its CheckedTextView, so the checks do not depend on which rows
 * are laid out.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.MaterialBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 素材库 as the task editor's picker: a category page by page, the earlier choice ticked, the new choice back. */
@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

    private static boolean ticked(ListView list, int position) {
        // getView with no convertView builds a new row for the position, so the tick reflects the
        // adapter's state for that item.
        return ((CheckedTextView) list.getAdapter().getView(position, null, list).findViewById(R.id.material_list_item_tv)).isChecked();
    }

    @Test
    public void picksMaterialsStartingFromTheEarlierChoice() throws Exception {
        Backend.loginAs("zhangsan");
        // Type-1 materials in store order. The screen is expected to list them in this same order,
        // with index 1 as the earlier choice.
        List<JsonObject> articles = Backend.start().store.find("wx_materials", m -> m.get("type").getAsInt() == 1);
        MaterialBean earlier = new MaterialBean();
        earlier.setMedia_id(articles.get(1).get("media_id").getAsString());
        earlier.setTitle(articles.get(1).get("title").getAsString());
        MaterialTemp temp = new MaterialTemp();
        // The earlier choice carries only the media_id and title this test sets on it.
        temp.imgAndCharType.add(earlier);

        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class,
                MaterialActivity.newIntent(RuntimeEnvironment.getApplication(), temp)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.multi_ptr_listview);
        // Any row beyond the footer means the first page has loaded.
        Backend.await(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        assertEquals(articles.get(0).get("title").getAsString(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.material_list_item_title_tv)).getText().toString());
        // Item 0 is not ticked, while item 1, the earlier choice, is.
        assertFalse(ticked(list, 0));
        assertTrue(ticked(list, 1));

        // the footer loads the rest of the category
        assertEquals(Math.min(10, articles.size()), list.getAdapter().getCount() - list.getFooterViewsCount());
        // The last adapter position is the footer, and clicking its view asks for the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // With 15 type-1 materials this waits for 15 items, and with 30 it waits for 20.
        Backend.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == Math.min(20, articles.size()));

        // Ticks item 0 as well as the earlier choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Frames.tap(activity.findViewById(R.id.include_title_bar_right_tv));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MaterialTemp chosen = shadowOf(activity).getResultIntent().getParcelableExtra(MaterialActivity.MATERIAL_DATA);
        // Two choices, with the earlier one first and the new pick second, so new picks are
        // appended after those passed in.
        assertEquals(2, chosen.imgAndCharType.size());
        assertEquals(articles.get(1).get("media_id").getAsString(), chosen.imgAndCharType.get(0).getMedia_id());
        assertEquals(articles.get(0).get("media_id").getAsString(), chosen.imgAndCharType.get(1).getMedia_id());
    }
}
