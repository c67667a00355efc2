/*
 * Fills one RecyclerView from a list of NewsBean, choosing a row layout by each bean's imgType.
 * getItemViewType returns imgType unchanged. onCreateViewHolder maps that value to a layout, and
 * onBindViewHolder uses the same value to pick which views to fill. Every layout shows the title,
 * post time, read count and a tag view. Row taps go to the ListenerInfo held in listener.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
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

/**
 * 热点、最新、要闻
 */
public class CommonNewsAdapter extends ABRecyclerViewAdapter {

    /**
     * Starts empty, so getItemCount is 0 until setData supplies a list.
     */
    private List<NewsBean> data = new ArrayList<NewsBean>();

    /**
     * This field is read when a tap happens, not when the row is bound, so a listener set after
     * binding still receives clicks.
     */
    private ListenerInfo listener;
    private Context context;

    /**
     * The values match the imgType returned by each bean. TYPE_TWO, TYPE_FIVE and any other value
     * fall through to the single-image layout.
     */
    private final static int TYPE_ONE = 0;
    private final static int TYPE_TWO = 1;
    private final static int TYPE_THREE = 2;
    private final static int TYPE_FOUR = 3;
    private final static int TYPE_FIVE = 5;

    public List<NewsBean> getData() {
        return data;
    }

    /**
     * This replaces the list reference and does not call any notify method, so the RecyclerView
     * only sees the change once the adapter is notified elsewhere.
     */
    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public CommonNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        if (i == TYPE_ONE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.news_item_text, viewGroup, false);
        } else if (i == TYPE_THREE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.news_item_image3, viewGroup, false);
        } else if (i == TYPE_FOUR) {
            itemView = LayoutInflater.from(context).inflate(R.layout.news_item_big_image, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.news_item_image1, viewGroup, false);
        }
        return new ABRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);

        final View itemView = holder.itemView;
        // A new listener is attached on every bind because holders are reused across positions.
        // The position reported is the one from this bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(itemView, position);
                }
            }
        });

        if (itemViewType == TYPE_ONE) {
            TextView tag = (TextView) holder.obtainView(R.id.news_item_tag_tv);
            TextView title = (TextView) holder.obtainView(R.id.news_item_single_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);

            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
            // The tag shows only when isHeader equals 2. Both branches set visibility, so a reused
            // holder never keeps the previous item's tag state.
            if (data.get(position).getIsHeader() == 2) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        } else if (itemViewType == TYPE_THREE) {
            TextView tag = (TextView) holder.obtainView(R.id.news_item_tag_tv);
            TextView title = (TextView) holder.obtainView(R.id.news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imgOne = (ImageView) holder.obtainView(R.id.news_item_img_one_iv);
            ImageView imgTwo = (ImageView) holder.obtainView(R.id.news_item_img_two_iv);
            ImageView imgThree = (ImageView) holder.obtainView(R.id.news_item_img_three_iv);

            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());

            // Any count other than 3 loads only the first path.
            if (data.get(position).getImagePaths().size() == 3) {
                // recycled views may have hidden these for an item with fewer images
                imgTwo.setVisibility(View.VISIBLE);
                imgThree.setVisibility(View.VISIBLE);
                loadImg(data.get(position).getImagePaths().get(0), imgOne);
                loadImg(data.get(position).getImagePaths().get(1), imgTwo);
                loadImg(data.get(position).getImagePaths().get(2), imgThree);
            } else {
                loadImg(data.get(position).getImagePaths().get(0), imgOne);
                // INVISIBLE rather than GONE keeps the two empty slots in the layout, so the first
                // image keeps the width it has in a three-image row.
                imgTwo.setVisibility(View.INVISIBLE);
                imgThree.setVisibility(View.INVISIBLE);
            }

            if (data.get(position).getIsHeader() == 2) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        } else if (itemViewType == TYPE_FOUR) {
            TextView tag = (TextView) holder.obtainView(R.id.news_item_tag_tv);
            TextView title = (TextView) holder.obtainView(R.id.news_item_big_img_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imgOne = (ImageView) holder.obtainView(R.id.news_item_big_img_iv);

            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());

            // Only the first image path is used for the big-image layout.
            loadImg(data.get(position).getImagePaths().get(0), imgOne);

            if (data.get(position).getIsHeader() == 2) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        } else {
            // This covers imgType 1, 5 and any value not matched above, and binds the single-image
            // row.
            TextView tag = (TextView) holder.obtainView(R.id.news_item_tag_tv);
            TextView title = (TextView) holder.obtainView(R.id.news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imgOne = (ImageView) holder.obtainView(R.id.news_item_single_img_iv);

            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
            loadImg(data.get(position).getImagePaths().get(0), imgOne);

            if (data.get(position).getIsHeader() == 2) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Because the view type comes straight from the bean, the numbers that onCreateViewHolder
     * compares against are the imgType values themselves.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getImgType();
    }


    /**
     * Every image in the adapter loads through this helper, with the same loading placeholder.
     */
    private void loadImg(String url, ImageView img) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.url_image_loading)
                .into(img);
    }
}
