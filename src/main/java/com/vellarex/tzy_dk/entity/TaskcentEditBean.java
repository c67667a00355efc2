/*
 * Holds the task form in the shape the request expects. Multi-value choices are comma-separated id
 * strings, the deadline is text, and 0 or null marks a value that was not set. It has no
 * behaviour; the code that builds the request reads these public fields.
 */
package com.vellarex.tzy_dk.entity;

/**
 * The form of a new, forwarded or edited task, sent to taskAdd / taskSave / the task edit call.
 */
public class TaskcentEditBean {
    /**
     * The task's id when an existing task is saved; null for a new task
     */
    public String id;
    /**
     * 原任务 id of a forwarded task; 0 when none
     */
    public int taskId;
    public String tasknum;
    public String title;
    public String content;
    /**
     * 1 发文任务, 2 网评任务; 0 when not picked
     */
    public int typeId;
    /**
     * 优先级 1-4
     */
    public int level;
    /**
     * 截止时间, epoch ms as text; sent as dateLongline
     */
    public String dateline;
    /**
     * 通知渠道 codes, comma separated
     */
    public String informTypes;
    /**
     * 接收组织 ids, comma separated
     */
    public String receiveOrgIds;
    /**
     * 接收对象等级 ids, comma separated
     */
    public String receivelevel;
    public String boardUrl;
    public String commentUrl;
    public String keywords;
    /**
     * 发布网站 ids, comma separated
     */
    public String fids;
    /**
     * 素材 ids
     */
    public String materialIds;
    /**
     * A boxed Integer, so it can stay null; the int fields above default to 0 instead.
     */
    public Integer flowType;
    /**
     * 群组 id
     */
    public String tribeId;
}
