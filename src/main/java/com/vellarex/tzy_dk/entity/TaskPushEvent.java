/*
 * An event that carries only the id of a number.
 */
package com.vellarex.tzy_dk.entity;

public class TaskPushEvent {
	
	public int numberId;
	
	public TaskPushEvent(int numberId) {
		this.numberId = numberId;
	}
}
