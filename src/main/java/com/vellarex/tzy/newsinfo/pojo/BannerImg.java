/*
 * Holds a banner image's address and title as public fields.
 */
package com.vellarex.tzy.newsinfo.pojo;

public class BannerImg {

    public String url;
    public String title;

    public BannerImg(String url) {
        this.url = url;
    }

    public BannerImg() {
    }
}
