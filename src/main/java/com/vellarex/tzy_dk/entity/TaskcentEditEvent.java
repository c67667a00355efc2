/*
 * Event carrying one flag that tells listeners whether the saved task was newly created.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted after a task was saved; isNewTask makes the task list reload from page 1.
 */
public class TaskcentEditEvent {
    public boolean isNewTask;

    public TaskcentEditEvent(boolean isNewTask) {
        this.isNewTask = isNewTask;
    }
}
