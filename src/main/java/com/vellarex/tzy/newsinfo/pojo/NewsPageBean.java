/*
 * Generic read-only holder for one page's items of type T.
 */
package com.vellarex.tzy.newsinfo.pojo;

import java.util.List;

/**
 * 按栏目分页的资讯，list 为本页内容
 */
public class NewsPageBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
