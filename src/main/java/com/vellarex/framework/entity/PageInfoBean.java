/*
 * A read-only page of results with an end flag and a note. There are no setters or initialisers,
 * so getData can return null.
 */
package com.vellarex.framework.entity;

import java.util.List;

/**
 * 分页数据：data 为本页内容，isEnd 表示已是最后一页，note 为刷新后提示栏显示的文字
 */
public class PageInfoBean<T> {
    private List<T> data;
    private boolean isEnd;
    private String note;

    public List<T> getData() {
        return data;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public String getNote() {
        return note;
    }
}
