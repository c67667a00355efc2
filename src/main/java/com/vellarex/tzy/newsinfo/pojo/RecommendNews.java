/*
 * Read-only holder for one recommended site: its name, icon, column fid and NewsBean list, each
 * exposed only through a getter.
 */
package com.vellarex.tzy.newsinfo.pojo;

import java.util.List;

/**
 * 推荐资讯中的一个站点：站点名称、图标、栏目 fid 及其资讯列表
 */
public class RecommendNews {
    private String siteName;
    private String icon;
    private int fid;
    private List<NewsBean> list;

    public String getSiteName() {
        return siteName;
    }

    public String getIcon() {
        return icon;
    }

    public int getFid() {
        return fid;
    }

    public List<NewsBean> getList() {
        return list;
    }
}
