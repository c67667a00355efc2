/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.adapter.typeadapter;

/**
 * Renders one view type of a multi-type adapter: owns its reusable component (a view holder),
 * wires its listeners once and fills it for a position.
 */
public interface ABAdapterTypeRender<T> {
    /** The holder (or view) this render fills. */
    T getReusableComponent();

    /** Sets up listeners on the component; called once after it is created. */
    void fitEvents();

    /** Fills the component with the data at the given adapter position. */
    void fitDatas(int position);
}
