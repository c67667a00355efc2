package com.vellarex.framework.customviews.ninegrid;

import java.io.Serializable;

/**
 * 九宫格中的一张图片
 */
public class ImageInfo implements Serializable {
    /**
     * 缩略图地址，显示在九宫格中
     */
    public String thumbnailUrl;
    /**
     * 大图地址，点击后预览
     */
    public String bigImageUrl;
}
