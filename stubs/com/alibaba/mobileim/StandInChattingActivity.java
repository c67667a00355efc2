/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Opened by YWIMKit's chat intents in place of the SDK's chat screen: a TextView, built in code,
 * saying the chat service is not available here.
 */
public class StandInChattingActivity extends Activity {

    public static final String EXTRA_USER_ID = "com.alibaba.mobileim.extra.USER_ID";
    public static final String EXTRA_APP_KEY = "com.alibaba.mobileim.extra.APP_KEY";
    public static final String EXTRA_TRIBE_ID = "com.alibaba.mobileim.extra.TRIBE_ID";

    /** The text shown. */
    public static final String MESSAGE = "聊天服务在此不可用 (the chat service is not available here)";

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new TextView(this);
        messageView.setText(MESSAGE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(18);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad, pad, pad);
        setContentView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setTitle("聊天");
    }

    public TextView getMessageView() {
        return messageView;
    }
}
