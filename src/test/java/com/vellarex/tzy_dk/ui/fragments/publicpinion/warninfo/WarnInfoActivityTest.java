/*
 * Opens WarnInfoActivity by WARN_ID for a logged-in user and checks its toolbar. Copy puts the
 * title and formatted warn time on the clipboard. The star adds a favourite record copied from the
 * warning and switches to the filled icon. The link opens WebActivity with the warning's URL,
 * whose {base} placeholder is resolved to the stub server's URL. Actions wait until no OkHttp
 * calls are running and the main looper is idle, so the loaded warning is what they act on.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion.warninfo;

import android.os.Looper;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.vellarex.framework.utils.CommonUtil;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.web.WebActivity;

import org.junit.Before;
import com.zhy.http.okhttp.OkHttpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarnInfoActivityTest {

    private StubServer server;
    /**
     * Set by loginAs in setUp; favourites are matched on it.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        uid = Backend.loginAs("zhangsan");
    }

    private WarnInfoActivity open(String aid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarnInfoActivity.class).putExtra("WARN_ID", aid);
        return Robolectric.buildActivity(WarnInfoActivity.class, intent).setup().get();
    }

    /**
     * A warning favourite is keyed by uid, type "1" as a string, and fkId equal to the warning's
     * aid; returns null when absent.
     */
    private JsonObject favorite(String aid) {
        return server.store.first("favorites", f -> f.get("uid").getAsInt() == uid
                && f.get("type").getAsString().equals("1") && f.get("fkId").getAsString().equals(aid));
    }

    @Test
    public void theToolbarActsOnTheLoadedWarning() throws Exception {
        // Removes any favourite of w1009 first, so the star starts empty and the later click must
        // create the record.
        server.store.delete("favorites", f -> f.get("uid").getAsInt() == uid && f.get("fkId").getAsString().equals("w1009"));
        JsonObject w = server.store.first("warnings", o -> o.get("aid").getAsString().equals("w1009"));
        WarnInfoActivity activity = open("w1009");
        ImageButton star = (ImageButton) activity.findViewById(R.id.include_warn_info_favorite_ibtn);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // the warning and its favourite state have arrived and been handled
        Backend.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        activity.findViewById(R.id.include_warn_info_copy_ibtn).performClick();
        String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("标题：" + w.get("title").getAsString()));
        // tmWarn is stored as a string of milliseconds, parsed and formatted with the app's own
        // CommonUtil, so the check does not depend on a date format.
        assertTrue(copied.contains("预警时间:" + CommonUtil.millisToStringDate(Long.parseLong(w.get("tmWarn").getAsString()))));

        // The new favourite copies the warning's title and site, and the star then switches to
        // bar_icon_star2.
        star.performClick();
        Backend.await(() -> favorite("w1009") != null);
        JsonObject f = favorite("w1009");
        assertEquals(w.get("title").getAsString(), f.get("title").getAsString());
        assertEquals(w.get("site").getAsString(), f.get("site").getAsString());
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.bar_icon_star2);

        activity.findViewById(R.id.include_warn_info_link_ibtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The stored URL holds a {base} placeholder; the intent must carry it with the stub
        // server's URL in its place.
        assertEquals(w.get("url").getAsString().replace("{base}", server.url()), next.getStringExtra("url"));
    }

    @Test
    public void aFavouriteWarningShowsAFilledStar() throws Exception {
        // Precondition: the seeded data already has w1002 as a favourite, so opening it alone must
        // fill the star.
        assertNotNull(favorite("w1002"));
        WarnInfoActivity activity = open("w1002");
        ImageButton star = (ImageButton) activity.findViewById(R.id.include_warn_info_favorite_ibtn);
        Backend.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.bar_icon_star2);
    }
}
