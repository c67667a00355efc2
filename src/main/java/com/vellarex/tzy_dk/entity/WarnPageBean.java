/*
 * Holds one page of warning results: its page number, an end-of-paging flag and that page's
 * Warning list.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

/**
 * @description: 列表外层实体
 */
public class WarnPageBean {

    /**
     * 当前页数
     */
    public int pageNo;

    /**
     * true，表示分页已加载完毕，请停止刷新分页上拉加载
     */
    public boolean isEnd;

    /**
     * 列表实体
     */
    public List<Warning> data;

    /**
     * The data list is printed under the label list, not data.
     */
    @Override
    public String toString() {
        return "WarnPageBean{" +
                "pageNo=" + pageNo +
                ", isEnd=" + isEnd +
                ", list=" + data +
                '}';
    }
}
