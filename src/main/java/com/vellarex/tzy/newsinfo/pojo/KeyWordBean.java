/*
 * Read-only holder for one suggested search keyword, with no setter.
 */
package com.vellarex.tzy.newsinfo.pojo;

/**
 * 搜索框提示的热门关键词
 */
public class KeyWordBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
