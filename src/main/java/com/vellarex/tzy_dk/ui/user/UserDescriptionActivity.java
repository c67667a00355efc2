/*
 * A single-field text editor opened for a result. The type or title from the intent sets the title
 * bar, and the initial value is prefilled with the caret at its end. The right title-bar button is
 * enabled only while the text is non-empty. When clicked through the view binding, it checks the
 * nickname length, saves the text to preferences and returns it as "content" with RESULT_OK.
 */
package com.vellarex.tzy_dk.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class UserDescriptionActivity extends BaseActivity {

    private final static String KEY_TYPE = "type";
    private final static String KEY_TITLE = "title";
    private final static String KEY_VALUE = "value";
    /**
     * Type codes chosen by callers. Any value other than 1 or 2 gets the third title.
     */
    public static final int TYPE_DESCRIPTION = 0x01;
    public static final int TYPE_NICKNAME = 0x02;
    public static final int TYPE_REAL_NAME = 0x03;

    TextView mTitleBarRightTv;
    EditText mEditText;

    private int type;
    private String value;
    private String title;

    /**
     * Keeps the done button disabled for empty text, so blank input cannot be submitted through
     * it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (s.length() > 0) {
                mTitleBarRightTv.setEnabled(true);
            } else {
                mTitleBarRightTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The int overload sets a type and no title. The String overload sets a title and no type, so
     * init falls back to TYPE_DESCRIPTION.
     */
    public static Intent newIntent(Context context, int type, String value) {
        Intent intent = new Intent(context, UserDescriptionActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_VALUE, value);
        return intent;
    }

    public static Intent newIntent(Context context, String title, String value) {
        Intent intent = new Intent(context, UserDescriptionActivity.class);
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_description);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        Intent intent = getIntent();
        type = intent.getIntExtra(KEY_TYPE, TYPE_DESCRIPTION);
        value = intent.getStringExtra(KEY_VALUE);
        title = intent.getStringExtra(KEY_TITLE);
        if (type == TYPE_DESCRIPTION) {
            setTitleBar("描述");
        } else if (type == TYPE_NICKNAME) {
            setTitleBar("昵称");
        } else {
            setTitleBar("姓名");
        }
        // An explicit title overrides the type-based one.
        if (title != null) {
            setTitleBar(title);
        }
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.text_done);

        // The watcher is added before setText, so prefilling sets the button's initial state; a
        // null or empty value leaves it disabled.
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setText(value);
        if (value != null)
            mEditText.setSelection(value.length());
    }

    public void onClick() {
        String content = mEditText.getText().toString();
        // Only nicknames are length-checked. Because the test is >= 25, 24 characters are accepted
        // and 25 are rejected.
        if (type == TYPE_NICKNAME && content.length() >= 25) {
            showToastMessage("昵称长度过长,不能超过25个字");
            return;
        }
        prefsUtil.putString("pre_nickname", content);
        prefsUtil.commit();
        // The launch intent is reused as the result data, so its extras come back alongside
        // "content".
        Intent intent = getIntent();
        intent.putExtra("content", content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
