/*
 * Follows video 7 through the offline cache. The download starts from its play screen through
 * OkGo's DownloadManager. The cache screen then lists it as finished, and it is deleted in edit
 * mode. The download record is keyed by the video's resolved path, so one key confirms both
 * completion and removal. The steps must run in this order, because deletion works on the row
 * found earlier.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 离线缓存: a video downloaded from its detail, played from the cache list, then deleted there. */
@RunWith(RobolectricTestRunner.class)
public class VideoAllDownloadActivityTest {

    @Test
    public void downloadsAVideoPlaysItFromTheCacheAndDeletesIt() throws Exception {
        Backend.loginAs("zhangsan");
        JsonObject video = Backend.start().store.byId("videos", 7);
        // videoPath holds a {base} placeholder, which is replaced by the stub server's URL. That
        // gives the key under which DownloadManager stores the task.
        final String path = video.get("videoPath").getAsString().replace("{base}", Backend.start().url());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_id", 7);
        final VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // A non-empty title shows the detail has loaded, so the download is started only after
        // that.
        Backend.await(() -> ((TextView) player.findViewById(R.id.activity_video_play_title_tv)).getText().length() > 0);
        Frames.tap(player.findViewById(R.id.activity_video_play_download_tv));
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        // The null check covers the moment before the record exists. Status FINISH marks the
        // download as complete.
        Backend.await(() -> DownloadManager.getInstance().get(path) != null && DownloadManager.getInstance().get(path).status == Progress.FINISH);
        final File file = new File(DownloadManager.getInstance().get(path).filePath);
        // The finished file must exist on disk and hold at least one byte.
        assertTrue(file.isFile() && file.length() > 0);

        VideoAllDownloadActivity cache = Robolectric.buildActivity(VideoAllDownloadActivity.class).setup().get();
        RecyclerView list = (RecyclerView) cache.findViewById(R.id.activity_video_download_rv);
        Frames.run(100);
        int at = -1;
        // Rows are scrolled in one at a time because holders exist only for laid-out positions.
        // The loop stops at the first row whose name matches; if none does, at stays -1 and the
        // next assertion fails.
        for (int i = 0; i < list.getAdapter().getItemCount() && at < 0; i++) {
            list.scrollToPosition(i);
            Frames.run(50);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (video.get("name").getAsString().equals(((TextView) row.findViewById(R.id.video_name_tv)).getText().toString())) at = i;
        }
        assertTrue(at >= 0);
        View row = list.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("下载完成", ((TextView) row.findViewById(R.id.video_item_status_tv)).getText().toString());
        row.performClick();
        assertEquals(7, shadowOf(cache).getNextStartedActivity().getIntExtra("video_id", 0));

        // deleting needs a choice
        Frames.tap(cache.findViewById(R.id.include_title_bar_right_tv));
        // The title bar's right button has just switched on edit mode. Deleting with nothing
        // checked only shows a toast and removes nothing.
        Frames.tap(cache.findViewById(R.id.delete_all_tv));
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
        Frames.run(50);
        // The holder is fetched again after frames have run, since entering edit mode may have
        // rebound the row.
        row = list.findViewHolderForAdapterPosition(at).itemView;
        ((CheckBox) row.findViewById(R.id.video_check_box)).performClick();
        int before = list.getAdapter().getItemCount();
        Frames.tap(cache.findViewById(R.id.delete_all_tv));
        Frames.run(50);
        // Deleting the one checked row shrinks the list by one and removes both the download
        // record and the file.
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertNull(DownloadManager.getInstance().get(path));
        assertFalse(file.exists());
    }
}
