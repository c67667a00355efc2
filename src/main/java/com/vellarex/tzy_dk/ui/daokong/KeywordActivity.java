/*
 * Edits a keyword string passed in by the caller and returns it as a result. The "words" extra
 * pre-fills the text box. On the tick button the text is normalized and validated, then sent back
 * under "keywords" with RESULT_OK. Invalid input shows a toast and keeps the page open.
 */
package com.vellarex.tzy_dk.ui.daokong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

/**
 * 添加关键词页面
 */
public class KeywordActivity extends BaseActivity implements View.OnClickListener {
    private EditText mContentEt;
    private static final String KEY_WORDS = "words";

    /**
     * Only builds the Intent; the caller must launch it with startActivityForResult to receive the
     * "keywords" result.
     */
    public static Intent start(Context context, String words) {
        Intent starter = new Intent(context, KeywordActivity.class);
        starter.putExtra(KEY_WORDS, words);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("添加关键词");
        mContentEt = (EditText) findViewById(R.id.keyword_content_et);
        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_tick);
        rightIbtn.setOnClickListener(this);
        String keywords = getIntent().getStringExtra(KEY_WORDS);
        mContentEt.setText(keywords);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_right_ibtn:
                String keywords = getKeyWords();
                if (checkKeywords(keywords)) {
                    // Reuses the launching Intent as result data, so it carries both the original
                    // "words" extra and the new "keywords".
                    Intent intent = getIntent();
                    intent.putExtra("keywords", keywords);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Empty text fails. Otherwise the count is taken by splitting on single spaces, and more than
     * 10 parts fails. Commas do not separate: "a,b,c" counts as 1. Doubled spaces add empty parts:
     * "a  b" splits into "a", "" and "b", which counts as 3.
     */
    private boolean checkKeywords(String keywords) {
        boolean checked = true;
        if (TextUtils.isEmpty(keywords)) {
            showToastMessage("请至少填写一个关键词");
            checked = false;
        } else {
            String[] keywordArray = keywords.split(" ");
            if (keywordArray.length > 10) {
                showToastMessage("最多填写10个关键词");
                checked = false;
            }
        }
        return checked;
    }

    private String getKeyWords() {
        String words = mContentEt.getText().toString();
        if (!TextUtils.isEmpty(words)) {
            // Only the full-width comma is normalized, to an ASCII comma. Spaces and other
            // characters are left as typed.
            words = words.replaceAll("，", ",");
        }
        return words;
    }
}
