/*
 * Link movement method that passes a tap which hits no link on to the text view's parent, so a row
 * that contains linked text still responds to clicks outside the links.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod{

	private static CustomLinkMovementMethod sInstance;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		boolean ret = super.onTouchEvent(widget, buffer, event);
		// Only a release that the superclass did not consume triggers the parent's performClick,
		// and that result is returned. If the parent is not a ViewGroup, ret is returned
		// unchanged.
		if(!ret && event.getAction() == MotionEvent.ACTION_UP) {
			ViewParent parent = widget.getParent();
			if(parent instanceof ViewGroup){
				return ((ViewGroup)parent).performClick();
			}
		}
		return ret;
	}
	
	/**
	 * Creates one shared instance on first use and returns it on every later call.
	 */
	public static CustomLinkMovementMethod getInstance(){
		if(sInstance == null){
			sInstance = new CustomLinkMovementMethod();
		}
		return sInstance;
	}

}
