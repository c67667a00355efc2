/*
 * Shows search results as NewsBean rows in a RecyclerView, choosing among four layouts by each
 * item's raw imgType. getItemViewType returns imgType unchanged; onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from the list set through setData. Titles are
 * parsed as HTML so that markup in them shows as styled text. Every row sends clicks with its
 * bound position to the current ListenerInfo.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsAdapter extends ABRecyclerViewAdapter {

    /**
     * Codes equal to imgType values. TYPE_TWO has no branch of its own and, like any value other
     * than 0, 2 or 3, uses the single-image layout.
     */
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;
    private static final int TYPE_THREE = 2;
    private static final int TYPE_FOUR = 3;
    /**
     * Read by position in every callback; setData stores the caller's list without copying it or
     * refreshing views.
     */
    private List<NewsBean> data = new ArrayList<>();
    private Context context;
    private ListenerInfo listener;

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public SearchNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // imgType 0 gives the text layout, 2 three images, 3 one big image, and anything else,
        // such as 1 or 5, the single-image row.
        if (viewType == TYPE_ONE) {
            view = LayoutInflater.from(context).inflate(R.layout.news_item_text, viewGroup, false);
        } else if (TYPE_THREE == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.news_item_image3, viewGroup, false);
        } else if (TYPE_FOUR == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.news_item_big_image, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.news_item_image1, viewGroup, false);
        }
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        final int type = getItemViewType(position); // 获取item布局类型
        final View parent = holder.itemView;   // 获取item布局
        // Set before the type switch, so every layout handles clicks the same way. The listener is
        // read at click time, so while it is null, clicks do nothing.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(parent, position);
                }
            }
        });
        if (type == TYPE_ONE) {
            TextView title = (TextView) holder.obtainView(R.id.news_item_single_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            // Html.fromHtml turns any tags and entities in the title into styled text; a plain
            // title comes through as it is.
            title.setText(Html.fromHtml(data.get(position).getTitle()));
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
        } else if (TYPE_THREE == type) {
            TextView title = (TextView) holder.obtainView(R.id.news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.news_item_img_one_iv);
            ImageView imageTwo = (ImageView) holder.obtainView(R.id.news_item_img_two_iv);
            ImageView imageThree = (ImageView) holder.obtainView(R.id.news_item_img_three_iv);
            title.setText(Html.fromHtml(data.get(position).getTitle()));
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
            // Reads the first three image paths by index, so items of this type are expected to
            // carry at least three.
            loadImg(data.get(position).getImagePaths().get(0), imageOne);
            loadImg(data.get(position).getImagePaths().get(1), imageTwo);
            loadImg(data.get(position).getImagePaths().get(2), imageThree);
        } else if (TYPE_FOUR == type) {
            TextView title = (TextView) holder.obtainView(R.id.news_item_big_img_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.news_item_big_img_iv);
            title.setText(Html.fromHtml(data.get(position).getTitle()));
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
            // The big-image layout shows only the first path.
            loadImg(data.get(position).getImagePaths().get(0), imageOne);
        } else {
            TextView title = (TextView) holder.obtainView(R.id.news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.news_item_single_img_iv);
            title.setText(Html.fromHtml(data.get(position).getTitle()));
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
            // The default layout shows the first path; every type other than 0, 2 and 3 lands
            // here.
            loadImg(data.get(position).getImagePaths().get(0), imageOne);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is no mapping: the stored imgType is the view type, so onCreateViewHolder and
        // onBindViewHolder both send unknown values to the same default layout.
        return data.get(position).getImgType();
    }

    /**
     * A loading placeholder covers the wait, and into() replaces any earlier Glide request on the
     * view, so a recycled row does not keep loading its old image.
     */
    private void loadImg(String string, ImageView imageView) {
        Glide.with(context)
                .load(string)
                .placeholder(R.mipmap.url_image_loading)
                .into(imageView);
    }

}
