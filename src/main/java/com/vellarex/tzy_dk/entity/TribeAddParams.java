package com.vellarex.tzy_dk.entity;

public class TribeAddParams {
    public String name;//微友圈名称
    public String postIds;//群组IDS
    /**
     * areaIds and orgIds are comma-separated.
     */
    public String areaIds;//微友圈所属地区id,以逗号隔开,前端显示
    public String orgIds;//组织机构ids,以逗号隔开,前端显示
    public String typeIds;//组织结构type,以逗号隔开
    public int prince;//省
    public int city;//市
    public int county;//县
    public int taskType;//任务类型 1 微言、 2 占位
}
