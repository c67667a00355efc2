/*
 * No list is created by default, so getList returns null when none was filled.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

/**
 * One page of videoList.
 */
public class VideoPageBean {
    private List<VideoBean> list;

    public List<VideoBean> getList() {
        return list;
    }
}
