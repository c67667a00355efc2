/*
 * An event carrying a Type and an update flag. The constructor does not set message.
 */
package com.vellarex.tzy_dk.entity;

public class TaskMessageEvent {
	public static enum Type {UPDATE, TRIBE_DELETE, MESSAGE};
	public Type type;// 类型
	public boolean update;// 是否更新
	public String message;

	public TaskMessageEvent(Type type, boolean update) {
		this.type = type;
		this.update = update;
	}
}
