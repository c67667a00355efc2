/*
 * DialogFragment for editing text before it is sent. Content given to setContent is kept in a
 * field and written into the text field whenever the view exists, and a length filter and counter
 * cap and show the text's length. The two buttons report to the listener: confirm leaves
 * dismissing to the listener when one is set, and cancel always dismisses.
 */
package com.vellarex.tzy_dk.customviews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;

/**
 * Lets the user edit a Weibo text (at most 140 characters) before it is sent. The confirm button
 * hands the current text to the listener, which decides whether to dismiss; cancel closes the
 * dialog after telling the listener.
 */
public class WeiboEditDialog extends DialogFragment implements View.OnClickListener {

    private static final int MAX_LENGTH = 140;

    /**
     * Kept so content set before the view exists is shown when onCreateView runs.
     */
    private String mContent;
    private OnDialogClickListener mListener;

    /**
     * Null until onCreateView runs; setContent checks this before touching the views.
     */
    private EditText mContentEt;
    private TextView mCountTv;

    public void setContent(String content) {
        mContent = content;
        if (mContentEt != null) {
            showContent();
        }
    }

    public void setListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must happen before the dialog's content is shown; it drops the title bar.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_weibo_edit, container, false);
        mContentEt = (EditText) view.findViewById(R.id.dialog_weibo_content_et);
        mCountTv = (TextView) view.findViewById(R.id.dialog_weibo_count_tv);
        // Caps typed and pasted input at MAX_LENGTH.
        mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        view.findViewById(R.id.dialog_weibo_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.dialog_weibo_confirm_btn).setOnClickListener(this);
        // Runs last, once the watcher and views are ready, so the counter is filled from the
        // initial text.
        showContent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Wide enough to edit comfortably instead of wrapping the text field.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showContent() {
        String content = mContent == null ? "" : mContent;
        // Trimmed to the cap so the cursor position set below never exceeds the text in the field;
        // e.g. 200 characters become the first 140 and the cursor goes to 140.
        if (content.length() > MAX_LENGTH) {
            content = content.substring(0, MAX_LENGTH);
        }
        mContentEt.setText(content);
        // Cursor at the end so the user continues typing after the text.
        mContentEt.setSelection(content.length());
        showCount();
    }

    private void showCount() {
        // Uses the field's current length, e.g. 37 and 140, as the format's two arguments.
        mCountTv.setText(getString(R.string.format_weibo_edit_count, mContentEt.length(), MAX_LENGTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_weibo_confirm_btn) {
            if (mListener != null) {
                mListener.onConfirm(mContentEt.getText().toString());
            } else {
                // With no listener, confirm simply closes the dialog.
                dismiss();
            }
        } else if (v.getId() == R.id.dialog_weibo_cancel_btn) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        void onConfirm(String content);

        void onCancel();
    }
}
