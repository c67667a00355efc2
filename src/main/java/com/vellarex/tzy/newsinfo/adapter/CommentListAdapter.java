/*
 * Binds Comment items from the adapter's own list to rows inflated from one layout. All four text
 * views are filled on every bind, so recycled rows never show an older comment. Missing authors
 * fall back to a string resource, and comments without a positive reply time show no time.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.Comment;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * News comment rows: author, likes, text and how long ago it was written. getList() is the live
 * list; the host changes it and calls notifyDataSetChanged.
 */
public class CommentListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListView mListView;
    /**
     * Final and never reassigned, so the list from getList stays the adapter's data.
     */
    private final List<Comment> mList = new ArrayList<>();

    public CommentListAdapter(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
    }

    public List<Comment> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Comment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_comment,
                    parent != null ? parent : mListView, false);
        }
        TextView authorTv = ABViewUtil.obtainView(convertView, R.id.item_news_comment_author_tv);
        TextView likesTv = ABViewUtil.obtainView(convertView, R.id.item_news_comment_likes_tv);
        TextView contentTv = ABViewUtil.obtainView(convertView, R.id.item_news_comment_content_tv);
        TextView timeTv = ABViewUtil.obtainView(convertView, R.id.item_news_comment_time_tv);

        Comment comment = mList.get(position);
        // Both null and empty authors show the anonymous label.
        authorTv.setText(TextUtils.isEmpty(comment.author)
                ? mContext.getString(R.string.comment_item_anonymous) : comment.author);
        // The likes count is passed to the format resource as its argument.
        likesTv.setText(mContext.getString(R.string.format_comment_item_likes, comment.likesCount));
        contentTv.setText(comment.content);
        // A zero or negative time counts as unset and clears the text, e.g. a comment with tmReply
        // 0 shows a blank time.
        timeTv.setText(comment.tmReply > 0 ? ABTimeUtil.millisToLifeString(comment.tmReply) : "");
        return convertView;
    }
}
