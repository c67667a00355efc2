/*
 * Tracks the LinkTouchSpan under the finger during one touch gesture. A down press marks that span
 * as pressed and selects its text, and moving off it releases it. Lifting on it hands the event to
 * LinkMovementMethod, which clicks the span. Every event is reported as handled, and the view is
 * redrawn so the pressed background follows.
 */
package com.vellarex.tzy_dk.customviews.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that shows the touched LinkTouchSpan as pressed while the finger is on it and
 * clicks it when the finger is lifted on the same span.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private static LinkTouchMovementMethod sInstance;

    private LinkTouchSpan mPressedSpan;

    /**
     * One instance is created on the first call and returned to every caller.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkTouchMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
                            spannable.getSpanEnd(mPressedSpan));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LinkTouchSpan touchedSpan = getPressedSpan(textView, spannable, event);
                // Leaving the span cancels the press, so a later lift no longer clicks.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
                break;
            default:
                // Up, cancel and any other action end the press; only an up while a span is still
                // pressed clicks.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        super.onTouchEvent(textView, spannable, event);
                    }
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
                break;
        }
        textView.invalidate();
        // Reports every touch as handled.
        return true;
    }

    /**
     * The LinkTouchSpan under the touch point, or null.
     */
    private LinkTouchSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // The touch point in layout coordinates: x 50 with 16 px total left padding and no scroll
        // gives 34.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();

        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // A touch past the text of the line is no hit, since getOffsetForHorizontal would clamp it
        // to the line end and could land on a link there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);

        // When spans overlap, the first one returned wins.
        LinkTouchSpan[] spans = spannable.getSpans(offset, offset, LinkTouchSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
