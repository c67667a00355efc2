/*
 * Drives three command screens against the stub backend through Robolectric: a number's info page
 * with its avatar upload, the list of tasks the number sent, and the completion web page. Each
 * test logs in before its activity is built, then waits on the screen's asynchronous load before
 * asserting. The avatar test changes the shared store's record for number 1 and writes the seeded
 * icon back at its end, so later reads of that record see the seed data. The web page test replays
 * the WebView's last URL and extra headers through OkHttp to read the served HTML, because the
 * shadow WebView only records the load.
 */
package com.vellarex.tzy_dk.ui.command.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.command.checklist.CheckListActivity;
import com.vellarex.tzy_dk.ui.command.commandlist.CommandListActivity;
import com.vellarex.tzy_dk.ui.message.info.TaskMessageInfoActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommandInfoActivityTest {

    /**
     * Runs before every test, so each screen's requests go out with a logged-in session.
     */
    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    /**
     * Reads a view's current text as a String; a ClassCastException means the id is not a
     * TextView, and a NullPointerException means it is not in the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNumbersDetailsAndItsOwnerChangesTheAvatar() throws Exception {
        // Keeps the seeded icon of number 1, both to detect the change and to put it back
        // afterwards.
        String icon = Backend.start().store.byId("numbers", 1).get("icon").getAsString();
        // NUMBER_ID 1 picks the record and KEY_CHANGE is true, the setting under which the avatar
        // click below is expected to open the picker.
        CommandInfoActivity a = Robolectric.buildActivity(CommandInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommandInfoActivity.class).putExtra("NUMBER_ID", 1).putExtra("title", "青春网信").putExtra("KEY_CHANGE", true)).setup().get();
        // The real name only appears once the load has returned, so the test waits for it before
        // reading the fields filled from the same response.
        Backend.await(() -> text(a, R.id.command_info_realname_tv).equals("张三"));
        assertEquals("青春市", text(a, R.id.command_info_city_tv));
        assertEquals("青春市人民路1号", text(a, R.id.command_info_address_tv));
        assertEquals("团长号", text(a, R.id.id_command_name_tv));

        a.findViewById(R.id.command_info_avatar_layout).performClick();
        // Idling the main looper runs the work the click posted, so the picker start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40×40 PNG in the cache dir gives the upload a readable file; the picker result
        // below carries only its path.
        File photo = new File(a.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands back the single item under RESULT_CODE_ITEMS, the way ImagePicker answers the
        // request it was started with.
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Upload and record update are asynchronous; the test waits until the stored icon differs
        // from the seeded one.
        Backend.await(() -> !Backend.start().store.byId("numbers", 1).get("icon").getAsString().equals(icon));
        assertTrue(Backend.start().store.byId("numbers", 1).get("icon").getAsString().contains("/files/"));
        // Restores the seeded icon in the shared store.
        Backend.start().store.byId("numbers", 1).addProperty("icon", icon);
    }

    @Test
    public void listsTheNumbersSentTasksByMonthAndOpensThem() throws Exception {
        CommandListActivity a = Robolectric.buildActivity(CommandListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommandListActivity.class).putExtra("NUMBER_ID", 1)).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) a.findViewById(R.id.sticky_header_listview);
        // At least two entries are needed before row 0 and a click on it mean anything.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // Row 0 is built through the adapter, with the wrapped list as parent, instead of being
        // read as a laid-out child.
        android.view.View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("网络安全宣传周活动", ((TextView) row.findViewById(R.id.item_command_list_title_tv)).getText().toString());
        // Item clicks go to the wrapped ListView, whose listener opens the task message.
        list.getWrappedList().performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskMessageInfoActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theCompletionPageListsTheNumbersTasks() throws Exception {
        CheckListActivity a = Robolectric.buildActivity(CheckListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckListActivity.class).putExtra("number_id", "1")).setup().get();
        // The webView id names a container; the WebView itself is its first child.
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.webView)).getChildAt(0));
        HttpUrl url = HttpUrl.parse(web.getLastLoadedUrl());
        assertEquals("/t-gj-tzy-mobile/mobile/check/commandListPage", url.encodedPath());
        // Same path and query, but aimed at the stub server's base URL, so the page comes from the
        // test backend.
        Request.Builder request = new Request.Builder().url(Backend.start().url() + url.encodedPath() + "?" + url.encodedQuery());
        // Copies the headers the activity passed with the load, so the server gets the same
        // request the WebView would have sent.
        for (Map.Entry<String, String> h : web.getLastAdditionalHttpHeaders().entrySet()) request.header(h.getKey(), h.getValue());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String page = response.body().string();
            assertTrue(page.contains("关于转发青年网络文明倡议的通知：已响应4/5"));
        }
    }
}
