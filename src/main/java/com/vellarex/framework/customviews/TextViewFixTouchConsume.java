/*
 * Makes a TextView with links consume a touch only when the touch lands on a ClickableSpan. The
 * view resets linkHit, lets super pass the event to its movement method, and returns linkHit.
 * LocalLinkMovementMethod sets that flag when it finds a span under the touch, so the two work
 * together only when this movement method is installed on this view.
 */
package com.vellarex.framework.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含链接的TextView：只有点中链接时才消费触摸事件，点在其他文字上时事件交给父View（如列表项的点击）
 */
public class TextViewFixTouchConsume extends AppCompatTextView {
    /**
     * 本次触摸是否点中了链接
     */
    boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset for every event, so each event reports only its own hit.
        linkHit = false;
        super.onTouchEvent(event);
        // The result from super is ignored. A touch on plain text returns false, so the parent can
        // take the click.
        return linkHit;
    }

    /**
     * 只处理链接点击的MovementMethod，没点中链接时不消费事件
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * A single instance, created on first use. It holds no per-view state, so one object
         * serves all views.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch to layout coordinates by removing the padding and adding the
                // scroll, so the line and character offset match the text under the finger.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Finds the spans covering the character offset; when several overlap, the first
                // one returned is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    // DOWN selects the span's text as press feedback, and UP fires the click.
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                }
                // Off a link, the selection is cleared and the event still goes to Touch for
                // scrolling. False is returned so the touch does not count as consumed.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
            // Other actions, such as MOVE, go straight to Touch and its result is returned.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
