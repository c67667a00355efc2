/*
 * Read-only view of a command number filled from the answer; it has only getters, so ints stay 0
 * and strings null until the parser writes them.
 */
package com.vellarex.tzy_dk.entity;

/**
 * A command number (指挥号) as listed for following.
 */
public class CommandBean {
    private int id;
    private String name;
    private String description;
    private String icon;
    /**
     * 1 = 官方(团指挥号), otherwise 集团指挥号
     */
    private int type;
    /**
     * The current user's relation to the number; below 2 the follow button is hidden once followed.
     */
    private int owner;
    /**
     * Both counts are kept as received; nothing here keeps them non-negative.
     */
    private int taskCount;
    private int followUserCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getOwner() {
        return owner;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getFollowUserCount() {
        return followUserCount;
    }
}
