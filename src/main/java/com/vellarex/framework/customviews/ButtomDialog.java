/*
 * Builds a dialog with no title around a given view and anchors its window to the bottom of the
 * screen, full width and as tall as its content. The window background is made transparent, so
 * only the content view's own background shows.
 */
package com.vellarex.framework.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出、宽度铺满屏幕的对话框
 */
public class ButtomDialog extends Dialog {

    /**
     * @param context                上下文
     * @param contentView            对话框内容
     * @param cancelable             返回键能否关闭
     * @param canceledOnTouchOutside 点击外部能否关闭
     */
    public ButtomDialog(Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height set on the content view alone do not widen the window, so the
            // window attributes are changed as well.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
