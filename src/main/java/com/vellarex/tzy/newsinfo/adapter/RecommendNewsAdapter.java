/*
 * Feeds a RecyclerView with a mixed list of NewsBean items, each drawn with one of eight layouts.
 * getItemViewType derives a layout code from each item's imgType (and, for imgType 2 or 3, from
 * its fid and image count). onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder fills it from the same item. The list, the click listener and an image size
 * computed once in the constructor are shared by these steps. Every row forwards clicks with its
 * bound position to the current ListenerInfo, and images are loaded through Glide with a loading
 * placeholder.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.framework.customviews.TextViewFixTouchConsume;
import com.vellarex.framework.customviews.ninegrid.ImageInfo;
import com.vellarex.framework.customviews.ninegrid.NineGridAdapter;
import com.vellarex.framework.customviews.ninegrid.NineGridLayout;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.widget.TextViewUtil;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewsAdapter extends ABRecyclerViewAdapter {

    /**
     * Layout codes returned by getItemViewType. TYPE_HEADER, TYPE_ONE and TYPE_TWO come straight
     * from an item's imgType, while TYPE_THREE, TYPE_FOUR and TYPE_FIVE are only produced by
     * mapping imgType 2 or 3.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    /**
     * These two codes also serve as the fid values getItemViewType compares against, so the same
     * number both matches the item and names its layout code.
     */
    public static final int TYPE_BILI = 459590;
    public static final int TYPE_WEIBO = 52163;

    /**
     * Backing list, read by position in every callback; setData swaps in the caller's list as it
     * is.
     */
    private List<NewsBean> data = new ArrayList<>();
    private Context context;
    /**
     * Read when a row is clicked rather than when it is bound, so setting or clearing it later
     * also affects rows already on screen; while it is null, clicks do nothing.
     */
    private ListenerInfo listener;
    /**
     * Pixel size given to the TYPE_FIVE image in each inflated view; the constructor derives it
     * once from the screen width.
     */
    private int width;
    private int height;

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public List<NewsBean> getData() {
        return data;
    }

    /**
     * Stores the reference without copying it and without refreshing any views, so the adapter
     * reads whatever that list holds at the next bind.
     */
    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public RecommendNewsAdapter(Context context) {
        this.context = context;
        // Two thirds of the device width after taking 20dp off. For example, a 1080px screen at
        // density 3 loses 60px, giving (1080 - 60) * 2 / 3 = 680px; multiplying before the integer
        // division keeps the result from being cut down early.
        width = (ABAppUtil.getDeviceWidth(context) - ABTextUtil.dip2px(context, 20)) * 2 / 3;
        // Height is 55% of that width, truncated: 680 * 0.55 gives 374px.
        height = (int) ((width) * 0.55);
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Each view type maps to one layout. Codes with no branch here, such as TYPE_TWO or any
        // unknown imgType, fall through to news_item_image1.
        if (viewType == TYPE_ONE) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_text, viewGroup, false);
        } else if (TYPE_THREE == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_image3, viewGroup, false);
        } else if (TYPE_FOUR == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.news_item_big_image, viewGroup, false);
        } else if (TYPE_FIVE == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_image1, viewGroup, false);
            // Only this layout is resized, once at inflation; the holder is reused only for the
            // same view type, so binding never has to set the size again.
            ImageView image = (ImageView) view.findViewById(R.id.recommend_news_item_image_iv);
            image.getLayoutParams().width = width;
            image.getLayoutParams().height = height;
        } else if (TYPE_BILI == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_bilibili_video, viewGroup, false);
        } else if (TYPE_HEADER == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_header, viewGroup, false);
        } else if (TYPE_WEIBO == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_weibo, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.news_item_image1, viewGroup, false);
        }
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // The type is recomputed from the data rather than read from the holder, so it matches the
        // code onCreateViewHolder received as long as the item at this position has not changed
        // since.
        final int type = getItemViewType(position); // 获取item布局类型
        final View parent = holder.itemView;   // 获取item布局
        if (TYPE_HEADER == type) {
            // position is captured at bind time, so a click reports the index the row had when it
            // was bound.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClick(parent, position);
                    }
                }
            });
            View divider = holder.obtainView(R.id.recommend_news_item_header_divider);
            TextView title = (TextView) holder.obtainView(R.id.recommend_news_item_header_tv);
            ImageView headerView = (ImageView) holder.obtainView(R.id.recommend_news_item_header_iv);
            // Header rows take their image from getImagePath, a single path, not from the
            // getImagePaths list used by the other rows.
            title.setText(data.get(position).getTitle());
            loadImg(data.get(position).getImagePath(), headerView);
            // Both visibilities are set because the holder may be recycled from another position;
            // only a header at position 0 loses its divider.
            if (position == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        } else if (type == TYPE_ONE) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextView title = (TextView) holder.obtainView(R.id.recommend_news_item_text_title_tv);
            TextView content = (TextView) holder.obtainView(R.id.recommend_news_item_text_content_tv);
            TextView date = (TextView) holder.obtainView(R.id.recommend_news_item_text_date_tv);
            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            content.setText(data.get(position).getContent());
        } else if (TYPE_THREE == type) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextView title = (TextView) holder.obtainView(R.id.recommend_news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.recommend_news_item_date_tv);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.recommend_news_item_img_one_iv);
            ImageView imageTwo = (ImageView) holder.obtainView(R.id.recommend_news_item_img_two_iv);
            ImageView imageThree = (ImageView) holder.obtainView(R.id.recommend_news_item_img_three_iv);
            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            // getItemViewType picks this type only when there is more than one path, so index 0
            // always exists here. With exactly 3 paths all three images show; with 2 or 5 paths,
            // for example, only the first shows and the other two slots turn INVISIBLE, keeping
            // their space.
            if (data.get(position).getImagePaths().size() == 3) {
                loadImg(data.get(position).getImagePaths().get(0), imageOne);
                loadImg(data.get(position).getImagePaths().get(1), imageTwo);
                loadImg(data.get(position).getImagePaths().get(2), imageThree);
                imageTwo.setVisibility(View.VISIBLE);
                imageThree.setVisibility(View.VISIBLE);
            } else {
                loadImg(data.get(position).getImagePaths().get(0), imageOne);
                imageTwo.setVisibility(View.INVISIBLE);
                imageThree.setVisibility(View.INVISIBLE);
            }
        } else if (TYPE_FOUR == type) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextView title = (TextView) holder.obtainView(R.id.news_item_big_img_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.news_item_big_img_iv);
            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            readCount.setText(data.get(position).getReadCntStr());
            List<String> strings = data.get(position).getImagePaths();
            // With a null or empty list, no Glide request is made for this view.
            if (strings != null && !strings.isEmpty()) {
                loadImg(strings.get(0), imageOne);
            }
        } else if (TYPE_BILI == type) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextView title = (TextView) holder.obtainView(R.id.recommend_news_item_video_title_tv);
            TextView read = (TextView) holder.obtainView(R.id.recommend_news_item_read_tv);
            TextView reply = (TextView) holder.obtainView(R.id.recommend_news_item_comment_tv);
            TextView like = (TextView) holder.obtainView(R.id.recommend_news_item_agree_tv);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.recommend_news_item_video_image_iv);
            title.setText(data.get(position).getTitle());
            read.setText(data.get(position).getReadCntStr());
            like.setText(data.get(position).getLikeCntStr());
            reply.setText(data.get(position).getReplyCntStr());
            List<String> strings = data.get(position).getImagePaths();
            // When there is no path, an empty string is loaded instead, so Glide still gets a new
            // request for this view and replaces the one left from its previous item.
            if (strings != null && !strings.isEmpty()) {
                loadImg(strings.get(0), imageOne);
                imageOne.setVisibility(View.VISIBLE);
            } else {
                loadImg("", imageOne);
            }
        } else if (TYPE_FIVE == type) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextView title = (TextView) holder.obtainView(R.id.recommend_news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.recommend_news_item_date_tv);
            ImageView image = (ImageView) holder.obtainView(R.id.recommend_news_item_image_iv);
            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            List<String> strings = data.get(position).getImagePaths();
            // The image is hidden with GONE when there are no paths and made visible again
            // otherwise, since a recycled view may arrive hidden.
            if (strings != null && !strings.isEmpty()) {
                image.setVisibility(View.VISIBLE);
                loadImg(strings.get(0), image);
            } else {
                image.setVisibility(View.GONE);
            }
        } else if (TYPE_WEIBO == type) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextViewFixTouchConsume shareContentTv = (TextViewFixTouchConsume) holder.obtainView(R.id.item_news_recommend_weibo_share_content_tv);
            TextViewFixTouchConsume contentTv = (TextViewFixTouchConsume) holder.obtainView(R.id.item_news_recommend_weibo_content_tv);
            TextView authorTv = (TextView) holder.obtainView(R.id.item_news_recommend_weibo_tv);
            CircleImageView avatarIv = (CircleImageView) holder.obtainView(R.id.item_news_recommend_weibo_iv);
            LinearLayout contentLayout = (LinearLayout) holder.obtainView(R.id.item_news_recommend_weibo_content_ll);
            NineGridLayout imgsLayout = (NineGridLayout) holder.obtainView(R.id.item_news_recommend_weibo_imgs_layout);
            TextView dateTv = (TextView) holder.obtainView(R.id.item_news_recommend_weibo_date_tv);
            // A null result bean marks an original post: its own title and images fill the main
            // text and the grid, and the share line is hidden. Otherwise the item is a repost: its
            // title goes into the share line, and the nested bean supplies the main text and
            // images inside the framed background.
            if (data.get(position).getNewsResultBean() == null) {
                shareContentTv.setVisibility(View.GONE);
                // The original-post branch resets the background to transparent, so a view
                // recycled from a repost loses the frame.
                contentLayout.setBackgroundColor(Color.TRANSPARENT);
                contentTv.setText(data.get(position).getTitle());
                List<ImageInfo> imageInfos = new ArrayList<>();
                // Null image paths leave the list empty, so the grid shows no images.
                if (data.get(position).getImagePaths() != null) {
                    for (String s : data.get(position).getImagePaths()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.bigImageUrl = s;
                        imageInfo.thumbnailUrl = s;
                        imageInfos.add(imageInfo);
                    }
                }
                // Visibility is set again here because the repost branch may have hidden this grid
                // in a recycled view.
                imgsLayout.setVisibility(View.VISIBLE);
                TextViewUtil.setLink(contentTv, data.get(position).getTitle(), Color.BLUE);
                // Each grid keeps one NineGridAdapter: it is created on the first bind, and on
                // later binds it gets the new list and is set again so the grid lays out the new
                // images.
                if (imgsLayout.getmAdapter() == null) {
                    imgsLayout.setAdapter(new NineGridAdapter(context, imageInfos));
                } else {
                    NineGridAdapter nineGridAdapter = (NineGridAdapter) imgsLayout.getmAdapter();
                    nineGridAdapter.setImageInfoList(imageInfos);
                    imgsLayout.setAdapter(nineGridAdapter);
                }
            } else {
                shareContentTv.setVisibility(View.VISIBLE);
                contentLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_weibo));
                NewsBean newsBean = data.get(position).getNewsResultBean();
                List<ImageInfo> imageInfos = new ArrayList<>();
                // In this branch null paths hide the grid, whereas in the original-post branch the
                // grid stays visible with an empty list.
                if (newsBean.getImagePaths() == null) {
                    imgsLayout.setVisibility(View.GONE);
                } else {
                    imgsLayout.setVisibility(View.VISIBLE);
                    for (String s : newsBean.getImagePaths()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.bigImageUrl = s;
                        imageInfo.thumbnailUrl = s;
                        imageInfos.add(imageInfo);
                    }
                }
                if (imgsLayout.getmAdapter() == null) {
                    imgsLayout.setAdapter(new NineGridAdapter(context, imageInfos));
                } else {
                    NineGridAdapter nineGridAdapter = (NineGridAdapter) imgsLayout.getmAdapter();
                    nineGridAdapter.setImageInfoList(imageInfos);
                    imgsLayout.setAdapter(nineGridAdapter);
                }
                TextViewUtil.setLink(contentTv, newsBean.getTitle(), Color.BLUE);
                TextViewUtil.setLink(shareContentTv, data.get(position).getTitle(), Color.BLUE);
            }

            // Author, avatar and date come from the outer item in both cases. The avatar loads as
            // a bitmap without animation and shows the loading image both while it waits and on
            // error.
            authorTv.setText(data.get(position).getAuthor());
            Glide.with(context).load(data.get(position).getHeadImage()).asBitmap()
                    .dontAnimate().placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_loading).into(avatarIv);
            dateTv.setText(data.get(position).getPostTimeStr());
        } else {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(parent, position);
                    }
                }
            });
            TextView title = (TextView) holder.obtainView(R.id.news_item_title_tv);
            TextView date = (TextView) holder.obtainView(R.id.news_item_date_tv);
            TextView readCount = (TextView) holder.obtainView(R.id.news_item_read_count_tv);
            // Set to GONE on every bind, so this layout's read count never shows in this list.
            readCount.setVisibility(View.GONE);
            ImageView imageOne = (ImageView) holder.obtainView(R.id.news_item_single_img_iv);
            title.setText(data.get(position).getTitle());
            date.setText(data.get(position).getPostTimeStr());
            List<String> strings = data.get(position).getImagePaths();
            if (strings != null && !strings.isEmpty()) {
                loadImg(strings.get(0), imageOne);
            } else {
                // As in the video branch, an empty string still issues a request for this view
                // when there are no paths.
                loadImg("", imageOne);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list is currently stored, including one swapped in by
        // setData.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked cases: imgType 2 with fid equal to TYPE_WEIBO gives TYPE_WEIBO; imgType 2 with 3
        // paths gives TYPE_THREE, and with 1 path or null paths gives TYPE_FIVE; imgType 3 gives
        // TYPE_BILI when fid equals TYPE_BILI, and TYPE_FOUR otherwise.
        if (data.get(position).getImgType() == 2) {
            if (data.get(position).getFid() == TYPE_WEIBO) {
                return TYPE_WEIBO;
            }
            if (data.get(position).getImagePaths() != null && data.get(position).getImagePaths().size() > 1) {
                return TYPE_THREE;
            } else {
                return TYPE_FIVE;
            }
        } else if (data.get(position).getImgType() == 3) {
            if (data.get(position).getFid() == TYPE_BILI) {
                return TYPE_BILI;
            }
            return TYPE_FOUR;
        } else {
            // Any other imgType is used as the view type itself: -1 gives the header, 0 the text
            // row, and values such as 1 or 7 reach the default branches in both onCreateViewHolder
            // and onBindViewHolder.
            return data.get(position).getImgType();
        }
    }

    /**
     * Only a placeholder is set, so the loading image covers the wait; into() replaces any earlier
     * Glide request on the same view.
     */
    private void loadImg(String string, ImageView imageView) {
        Glide.with(context)
                .load(string)
                .placeholder(R.mipmap.url_image_loading)
                .into(imageView);
    }

}
