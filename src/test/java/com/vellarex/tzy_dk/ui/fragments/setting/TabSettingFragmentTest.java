/*
 * Hosts the collapsing settings tab through TabMeSetFragmentTest.host and seeds two read news
 * items with SettingThirdPlatFragmentTest.read. It then checks that history rows open the matching
 * news in the expected order and that the gear opens SetActivity.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Intent;
import android.widget.ListView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.setting.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collapsing settings tab, which no screen hosts: shown here in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class TabSettingFragmentTest {

    /**
     * The second news item is inserted last and must appear first. The list has header views, so
     * the first data row sits at getHeaderViewsCount() and each later row one position further.
     */
    @Test
    public void tappingAReadNewsOpensThatNewsAndTheGearOpensSettings() throws Exception {
        Backend.start();
        SettingThirdPlatFragmentTest.read(9101, "较早读过的新闻");
        SettingThirdPlatFragmentTest.read(9102, "刚读过的新闻");
        BaseActivity host = TabMeSetFragmentTest.host(new TabSettingFragment());
        ListView history = (ListView) host.findViewById(R.id.tab_setting_history_lv);
        history.performItemClick(null, history.getHeaderViewsCount(), 0);
        NewsArticle article = shadowOf(host).getNextStartedActivity().getParcelableExtra("INFO");
        assertEquals("刚读过的新闻", article.title);
        // The next row down is the earlier read, so its article must carry aid 9101.
        history.performItemClick(null, history.getHeaderViewsCount() + 1, 0);
        assertEquals(9101L, ((NewsArticle) shadowOf(host).getNextStartedActivity().getParcelableExtra("INFO")).aid.longValue());

        // The gear button must open SetActivity straight away, without idling the looper.
        host.findViewById(R.id.fragment_setting_ibtn).performClick();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
    }
}
