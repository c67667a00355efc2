/*
 * Shows warnings in a ListView, one row per entry of a list the host sets and may later read back
 * through getList. getView reuses or inflates a row, then maps the level to a label and colour,
 * renders the title as HTML, picks and formats a time, and shows the favorite mark only when the
 * favorite flag is off. Both setList and setFavorite refresh the list at once, so they can be
 * called in any order.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.config.variables.Variables;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Warning rows: level tag (red urgent, yellow important, blue ordinary), title, site and warning
 * time. Outside the favorites list a row also shows "已收藏" when the warning is a favorite. The
 * positions are those of the list only: a host whose ListView has header rows subtracts them.
 */
public class WarnListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Used only as the inflation parent when getView is given none, so the row's layout params
     * still come from a list.
     */
    private final ListView mListView;
    /**
     * Never null, because setList replaces a null argument with an empty list. getCount and
     * getView therefore need no null check.
     */
    private List<Warn> mList = new ArrayList<>();
    private boolean mFavorite;

    public WarnListAdapter(ListView listView, Context context) {
        mListView = listView;
        mContext = context;
    }

    public List<Warn> getList() {
        return mList;
    }

    /**
     * The list is kept as given (null means empty), so later changes to it show after
     * notifyDataSetChanged.
     */
    public void setList(List<Warn> list) {
        mList = list != null ? list : new ArrayList<Warn>();
        notifyDataSetChanged();
    }

    /**
     * Whether this is the favorites list, where every row is a favorite and needs no mark.
     */
    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching, since the ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_warn_list,
                    parent != null ? parent : mListView, false);
        }
        TextView levelTv = ABViewUtil.obtainView(convertView, R.id.item_warn_level_tv);
        TextView titleTv = ABViewUtil.obtainView(convertView, R.id.item_warn_title_tv);
        TextView siteTv = ABViewUtil.obtainView(convertView, R.id.item_warn_site_tv);
        TextView timeTv = ABViewUtil.obtainView(convertView, R.id.item_warn_time_tv);
        TextView favoriteTv = ABViewUtil.obtainView(convertView, R.id.item_warn_favorite_tv);

        Warn warn = mList.get(position);

        int level = warn.getLevel();
        // Any level other than the two named constants, including unknown ones, falls through to
        // the ordinary blue tag.
        if (Variables.WARN_LEVEL_URGENT == level) {
            levelTv.setText(R.string.text_urgency);
            levelTv.setBackgroundResource(R.color.color_warn_level_red);
        } else if (Variables.WARN_LEVEL_EMERGENCY == level) {
            levelTv.setText(R.string.text_importance);
            levelTv.setBackgroundResource(R.color.color_warn_level_yellow);
        } else {
            levelTv.setText(R.string.text_common);
            levelTv.setBackgroundResource(R.color.color_warn_level_blue);
        }

        // The title is trimmed before HTML parsing, so surrounding whitespace never shows. A null
        // title gives empty text.
        titleTv.setText(warn.getTitle() == null ? "" : Html.fromHtml(warn.getTitle().trim()));
        siteTv.setText(warn.getSite() == null ? "" : warn.getSite());

        // The warning time, or the publishing time when the warning has none (both epoch millis).
        String time = !TextUtils.isEmpty(warn.getTmWarn()) ? warn.getTmWarn() : warn.getTmPost();
        timeTv.setText(formatMillis(time));

        // Set both ways because a reused row may still carry the mark from an earlier warning.
        // Example: in the favorites list mFavorite is true, so the mark stays hidden even for a
        // favorite. Elsewhere it shows only when isFavorite() is true.
        favoriteTv.setVisibility(!mFavorite && warn.isFavorite() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static String formatMillis(String millis) {
        // Empty or null input gives empty text. Surrounding spaces are trimmed before parsing, so
        // " 1500000000000 " still parses and is formatted by ABTimeUtil.
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return ABTimeUtil.millisToStringDate(Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            // Already a readable date.
            return millis;
        }
    }
}
