/*
 * Supplies a nine-grid with its image list, builds the ImageView for each cell, and handles a tap
 * on a cell by opening the preview. Subclasses can override generateImageView and onImageItemClick
 * to change how cells look or what a tap does.
 */
package com.vellarex.framework.customviews.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import com.vellarex.framework.ui.img.ImgPreviewActivity;

import java.util.List;

/**
 * 九宫格的数据：图片列表，生成格子里的ImageView，点击图片打开大图预览
 */
public class NineGridAdapter {
    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * 生成一个格子的ImageView
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xffeeeeee);
        return imageView;
    }

    /**
     * 点击第index张图片，打开大图预览
     */
    protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<ImageInfo> imageInfo) {
        ImageInfo info = imageInfo.get(index);
        // Falls back to the thumbnail when no large image is set. The index comes from
        // NineGridLayout, whose list holds at most nine images.
        String url = info.bigImageUrl != null ? info.bigImageUrl : info.thumbnailUrl;
        ImgPreviewActivity.start(context, url);
    }
}
