/*
 * Styles a link span and routes its clicks. Colour, url and text are fixed at construction; only
 * the pressed flag changes, and updateDrawState reads it on the next draw.
 */
package com.vellarex.tzy_dk.customviews.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellarex.tzy_dk.entity.WebLinkClickEvent;
import com.vellarex.tzy_dk.ui.web.WebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A link drawn in its own colour, without underline, that gets a light background while pressed
 * (LinkTouchMovementMethod sets the pressed state). A click posts a WebLinkClickEvent for the
 * screen that shows it; a screen that does not listen for it gets the link opened in the in-app
 * web page directly.
 */
public class LinkTouchSpan extends ClickableSpan {

    private final int mColor;
    private final String mUrl;
    private final String mText;
    private boolean mPressed;

    public LinkTouchSpan(int color, String url, String text) {
        mColor = color;
        mUrl = url;
        mText = text;
    }

    /**
     * Takes effect on the next draw, so the caller must invalidate the view, as
     * LinkTouchMovementMethod does after each event.
     */
    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        EventBus bus = EventBus.getDefault();
        // An event posted with no subscriber would reach no one, so without one the web activity
        // is started directly with the same url and text.
        if (bus.hasSubscriberForEvent(WebLinkClickEvent.class)) {
            bus.post(new WebLinkClickEvent(mUrl, mText));
        } else {
            widget.getContext().startActivity(WebActivity.newIntent(widget.getContext(), mUrl, mText));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The span's own colour replaces the theme's link colour for this text.
        ds.setColor(mColor);
        ds.setUnderlineText(false);
        // The link colour at about 20% opacity marks the pressed link.
        ds.bgColor = mPressed ? Color.argb(0x33, Color.red(mColor), Color.green(mColor), Color.blue(mColor))
                : Color.TRANSPARENT;
    }
}
