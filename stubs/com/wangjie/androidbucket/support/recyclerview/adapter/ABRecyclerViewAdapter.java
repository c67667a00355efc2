/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.support.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Base RecyclerView adapter whose holders are ABRecyclerViewHolders; subclasses create and bind them.
 */
public abstract class ABRecyclerViewAdapter extends RecyclerView.Adapter<ABRecyclerViewHolder> {
}
