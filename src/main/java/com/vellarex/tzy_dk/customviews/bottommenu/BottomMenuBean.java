/*
 * Holds one menu entry: a title, an id, a class name, an Intent and an optional list of child
 * entries. A non-null child list makes BottomTabIndicatorLayout show a popup of the children for
 * that tab. The setters for title, id and class name return this so calls can be chained; setList
 * and setIntent do not. toString gives the title.
 */
package com.vellarex.tzy_dk.customviews.bottommenu;

import android.content.Intent;

import java.util.ArrayList;

public class BottomMenuBean {
	/**
	 * Null means no submenu; an empty list still opens a popup in BottomTabIndicatorLayout but
	 * gets no icon from SimpleMenuAdapter.
	 */
	private ArrayList<BottomMenuBean> mList;
	private String title;
	private String id;
	private String className;
	private Intent intent;

	public BottomMenuBean(String title) {
		this.title = title;
	}

	public ArrayList<BottomMenuBean> getList() {
		return mList;
	}

	public void setList(ArrayList<BottomMenuBean> mList) {
		this.mList = mList;
	}

	public String getTitle() {
		return title;
	}

	public BottomMenuBean setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getId() {
		return id;
	}

	public BottomMenuBean setId(String id) {
		this.id = id;
		return this;
	}

	@Override
	public String toString() {
		return title;
	}

	public String getClassName() {
		return className;
	}

	public BottomMenuBean setClassName(String className) {
		this.className = className;
		return this;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
