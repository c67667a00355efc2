/*
 * A pull-to-refresh layout with the library's classic header that adds nothing to
 * PtrClassicFrameLayout. Its constructors only pass through, so it can be inflated from XML or
 * built in code.
 */
package com.vellarex.framework.customviews.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 简单的下拉刷新布局：经典头部（状态文字和上次更新时间）
 */
public class PtrSimpleFrameLayout extends PtrClassicFrameLayout {

    public PtrSimpleFrameLayout(Context context) {
        super(context);
    }

    public PtrSimpleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrSimpleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
