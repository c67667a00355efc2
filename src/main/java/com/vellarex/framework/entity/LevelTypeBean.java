/*
 * One level as a plain data row; WheelRecycleView shows its icon and name.
 */
package com.vellarex.framework.entity;

/**
 * 任务等级：level 为等级值（1-4），drawRes 为等级图标，name 为等级名称
 */
public class LevelTypeBean {
    public int level;
    public int drawRes;
    public String name;
}
