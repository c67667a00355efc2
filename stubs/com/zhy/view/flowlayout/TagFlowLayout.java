/* Stand-in for flowlayout (com.zhy:flowlayout-lib), not served here: a small working replacement written from this project's callers. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose children come from a TagAdapter. Each tag view is wrapped in a small
 * clickable frame (the layout's direct child); a click toggles the tag's selection, within the
 * maximum count, and then calls the OnTagClickListener. Selected tags get setSelected(true).
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    /** At most this many tags may be selected; -1 means no limit. */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // The max_select XML attribute is not read here, unlike the library, so the limit stays -1
        // until setMaxSelectCount is called.
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The library also offers setOnSelectListener for selection changes; this stub has only this
     * click listener.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        onDataChanged();
    }

    /** Limits the selection; when already more are selected, the selection is cleared. */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            mSelectedView.clear();
            refreshSelection();
        }
        mSelectedMax = count;
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /** Rebuilds all tag views from the adapter and resets the selection to its selected list. */
    @SuppressWarnings("unchecked")
    void onDataChanged() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout container = new FrameLayout(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            MarginLayoutParams containerLp = new MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams tagLp = tagView.getLayoutParams();
            if (tagLp instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) tagLp;
                containerLp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            int w = tagLp != null ? tagLp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = tagLp != null ? tagLp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(tagView, new FrameLayout.LayoutParams(
                    w == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : w,
                    h == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : h));
            addView(container, containerLp);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (mOnTagClickListener != null) {
                        // The view passed here is the wrapping frame, while the library passes the
                        // adapter's own tag view.
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
        refreshSelection();
    }

    private void toggle(int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            mSelectedView.clear();
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            mSelectedView.add(position);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }
}
