/*
 * Generic read-only page filled from the answer; with no setters, list stays null and the end flag
 * stays false until the parser writes them.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

/**
 * One page of a list: list holds the page's items, isEnd is true on the last page.
 */
public class PageBean<T> {
    private List<T> list;
    private boolean isEnd;

    public List<T> getList() {
        return list;
    }

    public boolean getEnd() {
        return isEnd;
    }
}
