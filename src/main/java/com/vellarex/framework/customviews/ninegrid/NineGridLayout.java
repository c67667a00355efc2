/*
 * Lays out up to nine images in a grid of square cells. setAdapter trims the adapter's list to
 * nine, picks the column and row counts, reuses or creates one ImageView per image and asks the
 * shared loader for each thumbnail. onMeasure sizes the cells from the available width, and
 * onLayout places them row by row. mImageInfo, columnCount, rowCount and gridSize are shared by
 * these steps, so nothing appears until setAdapter has run.
 */
package com.vellarex.framework.customviews.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多显示9张。1张时按单图显示，4张时排成2x2，其余每行3张
 */
public class NineGridLayout extends ViewGroup {
    private static final int MAX_SIZE = 9;
    /**
     * Static, so one loader set through setImageLoader serves every grid. While it is null, cells
     * are added but nothing is loaded into them.
     */
    private static ImageLoader mImageLoader;

    /**
     * 图片加载器，所有九宫格共用
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /**
     * 格子间距，px
     */
    private final int gridSpacing;
    private int columnCount;
    private int rowCount;
    private int gridSize;

    /**
     * ImageViews by index, kept across setAdapter calls so the same grid reuses its views. The
     * list only grows.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<ImageInfo> mImageInfo;
    private NineGridAdapter mAdapter;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public NineGridAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * 设置适配器并按它的图片列表重新排列格子
     */
    public void setAdapter(NineGridAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> imageInfo = adapter.getImageInfo();
        // A null or empty list hides the grid and clears mImageInfo, so onMeasure reports zero
        // height and onLayout does nothing.
        if (imageInfo == null || imageInfo.isEmpty()) {
            removeAllViews();
            mImageInfo = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (imageInfo.size() > MAX_SIZE) {
            imageInfo = imageInfo.subList(0, MAX_SIZE);
        }
        int imageCount = imageInfo.size();
        // Four images form a 2x2 grid; other counts use up to three columns, e.g. 2 images give
        // 2x1, 5 give 3 columns and 9 give 3x3.
        columnCount = imageCount == 4 ? 2 : Math.min(imageCount, 3);
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        rowCount = (imageCount + columnCount - 1) / columnCount;

        removeAllViews();
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            if (mImageLoader != null) {
                ImageInfo info = imageInfo.get(i);
                mImageLoader.onDisplayImage(getContext(), imageView,
                        info.thumbnailUrl != null ? info.thumbnailUrl : info.bigImageUrl);
            }
        }
        mImageInfo = imageInfo;
        requestLayout();
    }

    /**
     * 复用已生成的ImageView，不够时由适配器生成
     */
    private ImageView getImageView(final int position) {
        ImageView imageView;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = mAdapter.generateImageView(getContext());
            imageViews.add(imageView);
        }
        // The listener is replaced on every call so that it carries the current position. It reads
        // mImageInfo only when tapped, so it sees the list from the latest setAdapter.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.onImageItemClick(getContext(), NineGridLayout.this, position, mImageInfo);
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        // With no images or no width, the height stays 0 and the children are not measured.
        if (mImageInfo != null && !mImageInfo.isEmpty() && totalWidth > 0) {
            if (mImageInfo.size() == 1) {
                // 单张图片显示得大一些
                gridSize = totalWidth * 2 / 3;
            } else {
                // 4张时和每行3张的格子一样大
                gridSize = (totalWidth - gridSpacing * 2) / 3;
            }
            // Example: an inner width of 900px with 9px spacing gives cells of (900 - 18) / 3 =
            // 294px, and two rows are 294 * 2 + 9 = 597px plus the vertical padding. A single
            // image gets 900 * 2 / 3 = 600px.
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageInfo == null) {
            return;
        }
        int childCount = Math.min(getChildCount(), mImageInfo.size());
        for (int i = 0; i < childCount; i++) {
            ImageView childView = (ImageView) getChildAt(i);
            int rowNum = i / columnCount;
            int columnNum = i % columnCount;
            int left = (gridSize + gridSpacing) * columnNum + getPaddingLeft();
            int top = (gridSize + gridSpacing) * rowNum + getPaddingTop();
            childView.layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
