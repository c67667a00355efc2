/*
 * Read-only holder for a column's cover image path and page address; it has no setters.
 */
package com.vellarex.tzy.newsinfo.pojo;

/**
 * 专栏：封面图片与专栏页面地址
 */
public class ColumnBean {
    private String imagePath;
    private String url;

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }
}
