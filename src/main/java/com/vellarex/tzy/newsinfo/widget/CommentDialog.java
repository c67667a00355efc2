/*
 * Bottom-sheet dialog holding a comment text box with cancel and submit buttons. Both constructors
 * inflate the same layout and wire both buttons to this object's onClick. Cancel dismisses the
 * sheet. Submit reads the trimmed text and hands it to the registered OnCommentSubmitListener.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.EditText;

import com.vellarex.tzy.newsinfo.R;

/**
 * 评论
 */

public class CommentDialog extends BottomSheetDialog implements View.OnClickListener {

    private OnCommentSubmitListener mOnCommentSubmitListener;
    private EditText mContentEt;

    public CommentDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommentDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_comment_send);
        mContentEt = (EditText) findViewById(R.id.dialog_comment_content_et);
        findViewById(R.id.dialog_comment_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_comment_submit_tv).setOnClickListener(this);
    }

    /**
     * With no listener set, pressing submit reads the text and does nothing else.
     */
    public void setOnCommentSubmitListener(OnCommentSubmitListener onCommentSubmitListener) {
        this.mOnCommentSubmitListener = onCommentSubmitListener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_comment_cancel_tv) {
            this.dismiss();

        } else if (i == R.id.dialog_comment_submit_tv) {
            // After trimming, whitespace-only input arrives as an empty string and is still passed
            // on; the dialog stays open, so dismissing it falls to the listener.
            String reString = mContentEt.getText().toString().trim();
            if (mOnCommentSubmitListener != null) {
                mOnCommentSubmitListener.onSubmit(reString);
            }
        }
    }

    public interface OnCommentSubmitListener {
        void onSubmit(String content);
    }
}
