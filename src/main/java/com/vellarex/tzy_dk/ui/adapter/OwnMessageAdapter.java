/*
 * Lists SpiderArticle items showing the author, the title, a relative post time and a stats line
 * with three counters, plus a website section that can be hidden for all rows at once. Callers
 * swap in both the list and the showCount flag, and neither setter refreshes the view, so
 * notifyDataSetChanged must follow.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OwnMessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount returns zero before a list is set.
     */
    private List<SpiderArticle> mList = new ArrayList<>();

    /**
     * When true, each row shows its website section; the flag is read on every bind.
     */
    private boolean showCount = true;

    public OwnMessageAdapter(Context context) {
        this.mContext = context;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public List<SpiderArticle> getmList() {
        return mList;
    }

    public void setmList(List<SpiderArticle> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Rows are inflated against the parent without attaching, and a recycled view is
            // reused when one comes back.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_statistics, viewGroup, false);
        }
        TextView nickNameTv = ABViewUtil.obtainView(view, R.id.item_user_statistics_nickname_tv);
        TextView timeTv = ABViewUtil.obtainView(view, R.id.item_user_statistics_time_tv);
        TextView titleTv = ABViewUtil.obtainView(view, R.id.item_user_statistics_title_tv);
        ImageView icon = ABViewUtil.obtainView(view, R.id.item_item_user_statistics_website_icon);
        TextView commentTv = ABViewUtil.obtainView(view, R.id.item_item_user_statistics_comment_tv);
        LinearLayout websiteLl = ABViewUtil.obtainView(view, R.id.item_item_user_statistics_website_ll);

        SpiderArticle article = (SpiderArticle) getItem(i);

        // Setting visibility both ways keeps recycled rows in step with the current flag.
        if (isShowCount()) {
            websiteLl.setVisibility(View.VISIBLE);
        } else {
            websiteLl.setVisibility(View.GONE);
        }

        nickNameTv.setText(article.author);
        titleTv.setText(article.title);
        // tmPost is taken as milliseconds and turned into a readable relative time.
        timeTv.setText(ABTimeUtil.millisToLifeString(article.tmPost));
        // The three counts fill the format's placeholders in this order: replyCount, likeCnt, then
        // rplyCnt, so the string resource must expect them in that order.
        commentTv.setText(String.format(ResourceUtil.getString(R.string.format_statics_des), article.replyCount, article.likeCnt, article.rplyCnt));

        return view;
    }
}
