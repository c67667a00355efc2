/*
 * A named link record tied to a task by taskId.
 */
package com.vellarex.tzy_dk.entity;

public class TaskcentLink {
    public Integer id;
    public String name;
    public String link;
    public Integer taskId;
    public TaskcentLink() {
    }
}
