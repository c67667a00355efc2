/*
 * Read-only holder of two timestamps filled from the answer; there are no setters, so each field
 * stays 0 until the parser writes it.
 */
package com.vellarex.tzy_dk.entity;

/**
 * The user's application record (getApplyUser); both times are epoch milliseconds.
 */
public class ApplyBean {
    /**
     * 申请时间
     */
    private long createTime;
    /**
     * 审核时间
     */
    private long checkTime;

    public long getCreateTime() {
        return createTime;
    }

    public long getCheckTime() {
        return checkTime;
    }
}
