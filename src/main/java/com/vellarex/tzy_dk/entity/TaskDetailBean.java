/*
 * Wraps the single task object that the task detail answer carries.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Answer of task/taskDetail.
 */
public class TaskDetailBean {
    public Taskcent task;
}
