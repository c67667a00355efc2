/*
 * Builds its layout in code: a rounded, translucent dark panel with a progress spinner above one
 * line of message text. It is shown in a dialog with no title that outside taps do not close.
 * Sizes are given in dp and converted with the screen density, and setMessage can replace the line
 * or hide it.
 */
package com.vellarex.framework.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：一个转圈的进度条和一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are disabled. setCancelable is not changed here, so the back key still
        // cancels the dialog.
        setCanceledOnTouchOutside(false);

        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        // The panel draws the dark rounded shape itself. The window background is made transparent
        // below, so only the panel shows, with a light 0.2 dim behind it.
        layout.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setText("正在加载");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 12);
        layout.addView(messageTv, textParams);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }

    /**
     * 设置提示文字，为空时隐藏文字
     */
    public void setMessage(String message) {
        messageTv.setText(message);
        // A null or empty message hides the line, and the text is set either way.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel. 20 dp at density 1.5 gives 30 + 0.5 = 30.5, cast to 30. At
        // density 1.33 it gives 26.6 + 0.5 = 27.1, cast to 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
