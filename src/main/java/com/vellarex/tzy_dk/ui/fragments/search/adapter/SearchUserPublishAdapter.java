/*
 * Lists SpiderArticle entries, showing author, a text and a time chosen by the type field, and a
 * line of counts. Taps on a row's layout go to an optional listener together with the position and
 * the article. Callers set the data with setList and the mode with setType before binding; neither
 * setter refreshes the adapter, and setList stores the list itself. Row views are fetched through
 * obtainView on every bind.
 */
package com.vellarex.tzy_dk.ui.fragments.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserPublishAdapter extends ABRecyclerViewAdapter {

    private List<SpiderArticle> mList = new ArrayList<>();//帖子内容
    private Context mContext;
    /**
     * Only the value 1 selects the post branch below; any other value, not just 2, shows reply
     * content and reply time.
     */
    private int type = 1;//1帖子  2回帖

    public interface OnSpiderArticleItemClickListener {
        void onItemClick(int position, Object item);
    }

    private OnSpiderArticleItemClickListener mOnSpiderArticleItemClickListener;


    public SearchUserPublishAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_statistics, parent, false);
        ABRecyclerViewHolder holder = new ABRecyclerViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {

        TextView tv_nickname = holder.obtainView(R.id.item_user_statistics_nickname_tv);
        TextView tv_time = holder.obtainView(R.id.item_user_statistics_time_tv);
        TextView tv_title = holder.obtainView(R.id.item_user_statistics_title_tv);
        ImageView iv_icon = holder.obtainView(R.id.item_item_user_statistics_website_icon);
        TextView tv_comment = holder.obtainView(R.id.item_item_user_statistics_comment_tv);
        RelativeLayout layout = holder.obtainView(R.id.item_spider_article_layout);


        // The article is captured here so that the click handler reports the same object that was
        // bound into this row.
        final SpiderArticle spiderArticle = mList.get(position);
        tv_nickname.setText(spiderArticle.author);
        // With type 1 this shows the title and tmPost; with setType(2) it shows the content and
        // tmReply instead.
        tv_title.setText((1 == type) ? spiderArticle.title : spiderArticle.content);
        tv_time.setText(ABTimeUtil.millisToLifeString((1 == type) ? spiderArticle.tmPost : spiderArticle.tmReply));
        // The format_statics_des string must take three arguments in this order: replyCount,
        // likeCnt, rplyCnt. If it has more placeholders than three, String.format throws.
        tv_comment.setText(String.format(ResourceUtil.getString(R.string.format_statics_des), spiderArticle.replyCount, spiderArticle.likeCnt, spiderArticle.rplyCnt));

        // A fresh listener is attached on every bind and replaces the one left from the holder's
        // previous item. The reported position is the one captured at bind time, so it can be
        // stale if items move without a rebind.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSpiderArticleItemClickListener != null) {
                    mOnSpiderArticleItemClickListener.onItemClick(position, spiderArticle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<SpiderArticle> getList() {
        return mList;
    }

    public void setList(List<SpiderArticle> mList) {
        this.mList = mList;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setOnSpiderArticleItemClickListener(OnSpiderArticleItemClickListener mOnSpiderArticleItemClickListener) {
        this.mOnSpiderArticleItemClickListener = mOnSpiderArticleItemClickListener;
    }
}
