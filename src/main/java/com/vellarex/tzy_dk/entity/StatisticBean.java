/*
 * A plain holder for a time string and a nickname.
 */
package com.vellarex.tzy_dk.entity;

public class StatisticBean {

	public String time;
	public String nickname;
	
	public StatisticBean() {}
	
}
