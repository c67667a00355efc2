/*
 * Checks the settings tab of the main screen while logged out. The reading history comes from the
 * local news database and refreshes when a read-news event is posted on EventBus. A tapped history
 * item opens in NewsInfoActivity, and the settings button opens SetActivity. The read helper
 * inserts a DBNewsInfo through the DAO session, which is the same store the history list reads
 * from. Other test classes reuse read to seed their own histories.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy.newsinfo.pojo.NewsReadEvent;
import com.vellarex.tzy.newsinfo.ui.NewsInfoActivity;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.vellarex.tzy_dk.ui.setting.set.SetActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingThirdPlatFragmentTest {

    /** A news the user has read, as the news screens keep it. */
    static DBNewsInfo read(long aid, String title) {
        DBNewsInfo news = new DBNewsInfo();
        news.setAid(aid);
        news.setTitle(title);
        news.setUrl("{base}/pages/news" + aid + ".html");
        news.setSiteName("新华网");
        news.setReplyCount(3);
        DatabaseFactory.getInstance().getDaoSession().getDBNewsInfoDao().insert(news);
        return news;
    }

    /**
     * Only the stub backend is started and nobody logs in, so the header must show the logged-out
     * label.
     */
    @Test
    public void theSettingsTabListsTheReadingHistoryAndOpensItsNewsAndSettings() throws Exception {
        Backend.start();
        read(9001, "网络安全宣传周启动");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.include_main_tab_rg);
        ((RadioButton) tabs.getChildAt(3)).performClick();
        // Idles so switching to the fourth tab takes effect before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未登录", ((TextView) activity.findViewById(R.id.fragment_setting_third_username_tv)).getText().toString());
        ListView history = (ListView) activity.findViewById(R.id.fragment_setting_third_history_lv);
        assertEquals("网络安全宣传周启动", ((DBNewsInfo) history.getAdapter().getItem(0)).getTitle());

        read(9002, "新版客户端上线");
        // The history is expected to refresh synchronously, since the next assertion runs without
        // idling. The newest read must come first.
        EventBus.getDefault().post(new NewsReadEvent(true));
        assertEquals("新版客户端上线", ((DBNewsInfo) history.getAdapter().getItem(0)).getTitle());

        // Once the newer entry sits at the top, position 1 is the older one. The launched article
        // must therefore carry aid 9001 and its title.
        history.performItemClick(null, 1, 1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), news.getComponent().getClassName());
        NewsArticle article = news.getParcelableExtra("INFO");
        assertEquals(9001L, article.aid.longValue());
        assertEquals("网络安全宣传周启动", article.title);

        // The settings image button must start SetActivity directly, with no dialog in between.
        activity.findViewById(R.id.fragment_setting_third_setting_ibtn).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
