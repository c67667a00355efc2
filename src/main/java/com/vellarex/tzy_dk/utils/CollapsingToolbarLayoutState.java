/*
 * Three states a collapsing toolbar can take: expanded, collapsed, or in between.
 */
package com.vellarex.tzy_dk.utils;

public enum CollapsingToolbarLayoutState {
    /**
     * 展开
     */
    EXPANDED,
    /**
     * 收缩
     */
    COLLAPSED,
    /**
     * 中间
     */
    INTERNEDIATE
}
