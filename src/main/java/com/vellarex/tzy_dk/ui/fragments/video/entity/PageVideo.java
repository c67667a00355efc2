/*
 * Holds one section of videos with read-only getters. Nothing in the class sets the fields, so
 * unless they are filled from outside they keep Java defaults: 0, null and false.
 */
package com.vellarex.tzy_dk.ui.fragments.video.entity;

import java.util.List;

/**
 * 一个视频栏目（或一页视频）：id 为栏目 id（-1 表示不是栏目），name 为栏目名称，image 为栏目封面，
 * isShow 为是否显示栏目标题行，isEnd 为是否已是最后一页，list 为视频
 */
public class PageVideo {
    private int id;
    private String name;
    private String image;
    private boolean isShow;
    private boolean isEnd;
    private List<VideoBean> list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public List<VideoBean> getList() {
        return list;
    }
}
