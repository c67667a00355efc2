/*
 * Binds each Taskcent row to its title, type text and creation date, plus two icons: a level icon
 * chosen from four mipmaps and a status icon chosen by comparing the deadline with the current
 * time. Both chosen resource ids are also written back onto the Taskcent item. Other code reading
 * levelResourceId or statusResourceId therefore sees the values from the last time that row was
 * bound.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.Date;

public class TaskcentAdapter extends SimpleBaseAdapter<Taskcent> {
    /**
     * Indexed by level minus one, so level 1 maps to the first entry and level 4 to the last.
     */
    private int[] icons = {R.mipmap.tip_general, R.mipmap.tip_important, R.mipmap.tip_emergency, R.mipmap.tip_te};

    public TaskcentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_taskcent;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        TextView title = ABViewUtil.obtainView(convertView, R.id.item_taskcent_title_tv);
        TextView time = ABViewUtil.obtainView(convertView, R.id.item_taskcent_time_tv);
        TextView taskType = ABViewUtil.obtainView(convertView, R.id.item_taskcent_tasktype_tv);
        ImageView typeIcon = ABViewUtil.obtainView(convertView, R.id.item_taskcent_level_icon_iv);
        ImageView statusIcon = ABViewUtil.obtainView(convertView, R.id.item_taskcent_status_iv);

        Taskcent taskcent = getItem(position);
        title.setText(taskcent.title);
        taskType.setText(taskcent.typeStr);
        time.setText(ABTimeUtil.millisToStringDate(taskcent.createDate));

        int levelResId;
        int level = taskcent.level;
        // Levels outside 1 to 4 fall back to 1 to keep the index in range. For example, level 0 or
        // level 7 shows icons[0], while level 3 uses icons[2].
        if (level < 1 || level > 4) {
            level = 1;
        }

        levelResId = icons[level - 1];
        taskcent.levelResourceId = levelResId;
        typeIcon.setImageResource(levelResId);

        int statusResId = dealStatusResID(taskcent.dateline);
        taskcent.statusResourceId = statusResId;
        statusIcon.setImageResource(statusResId);

    }

    /**
     * Compares dateline with Date.getTime, which is in epoch milliseconds. A deadline still in the
     * future gives the first icon, and one at or before now gives the second. The result depends
     * on the clock at bind time, so a row can switch icons when it is rebound later.
     */
    private int dealStatusResID(long dateline) {
        Date now = new Date();
        if (dateline > now.getTime()) {
            return R.mipmap.tip_chuli;
        } else {
            return R.mipmap.tip_end;
        }
    }
}
