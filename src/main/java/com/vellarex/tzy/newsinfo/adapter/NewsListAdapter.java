/*
 * Binds news articles to list rows. Each row shows the title, site, reply count and an optional
 * picture loaded with Glide. A local database lookup by article id greys the title and marks the
 * article read when it is stored. The list is set from outside and read back through getList.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.generate.greendao.dao.DBNewsInfoDao;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private List<NewsArticle> list = new ArrayList<>();
    private Context mContext;

    public NewsListAdapter(Context context) {
        mContext = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
        }
        TextView title = (TextView) ABViewUtil.obtainView(convertView, R.id.item_news_list_title_tv);
        TextView site = (TextView) ABViewUtil.obtainView(convertView, R.id.item_news_list_site_tv);
        TextView count = (TextView) ABViewUtil.obtainView(convertView, R.id.item_news_list_comment_count_tv);
        ImageView img = (ImageView) ABViewUtil.obtainView(convertView, R.id.item_news_list_pic_iv);

        NewsArticle data = list.get(position);

        title.setText(data.title);
        site.setText(data.siteName);
        // Appending an empty string makes this a CharSequence; passing the int alone would call
        // setText(int) and look it up as a string resource id.
        count.setText(data.replyCount + "");
        String url = data.imagePath;
        // Rows are recycled, so a reused convertView keeps the visibility and title color from an
        // earlier article; both are set on every branch here and below.
        if(TextUtils.isEmpty(url)){
            img.setVisibility(View.GONE);
        }else{
            img.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.url_image_loading)
                    .error(R.mipmap.url_image_failed)
                    .centerCrop()
                    .into(img);
        }
        // articles already stored locally count as read and get a grey title
        DatabaseFactory databaseFactory = DatabaseFactory.getInstance();
        final DBNewsInfoDao dbNewsInfoDao = databaseFactory.getDaoSession().getDBNewsInfoDao();
        // This local list holds the query result and hides the field of the same name for the rest
        // of the method.
        List<DBNewsInfo> list = dbNewsInfoDao.queryBuilder().where(DBNewsInfoDao.Properties.Aid.eq(data.aid)).list();

        if(list != null && list.size() > 0){
            title.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            data.readState = 1;
        }else{
            title.setTextColor(ResourceUtil.getColor(R.color.color_404040));
        }
        return convertView;
    }

    public List<NewsArticle> getList() {
        return list;
    }

    /**
     * Stores the given list itself and does not notify the adapter, so callers must call
     * notifyDataSetChanged for the rows to refresh.
     */
    public void setList(List<NewsArticle> list) {
        this.list = list;
    }
}
