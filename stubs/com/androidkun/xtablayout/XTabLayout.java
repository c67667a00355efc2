/* Stand-in for XTabLayout (com.androidkun:XTabLayout), not served here: a small working replacement written from this project's callers. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs (a LinearLayout of TextViews in a HorizontalScrollView) with a line under the
 * selected one. setupWithViewPager makes one tab per adapter page, titled by getPageTitle; from
 * then on selecting a tab shows its page and showing a page selects its tab.
 */
public class XTabLayout extends HorizontalScrollView {

    /** One tab: its text, its position in the layout (-1 until added) and its view. */
    public static final class Tab {
        private final XTabLayout mParent;
        private final TextView mView;
        private CharSequence mText;
        private int mPosition = -1;

        private Tab(XTabLayout parent) {
            mParent = parent;
            mView = parent.createTabView(this);
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        /** The tab's index in the layout, or -1 if it has not been added. */
        public int getPosition() {
            return mPosition;
        }

        /** Makes this the selected tab; when it is in the layout, the pager shows its page. */
        public void select() {
            mParent.selectTab(this);
        }
    }

    private final LinearLayout mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mIndicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(0xFF3F88E8);
        mTabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (mSelectedTab != null && mSelectedTab.mView.getParent() == this) {
                    View v = mSelectedTab.mView;
                    canvas.drawRect(v.getLeft(), getHeight() - mIndicatorHeight, v.getRight(),
                            getHeight(), mIndicatorPaint);
                }
            }
        };
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        mTabStrip.setWillNotDraw(false);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ----------------------------------------------------------------- tabs

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.size());
    }

    /** Inserts the tab at the position; the first tab added to an empty layout becomes selected. */
    public void addTab(Tab tab, int position) {
        boolean first = mTabs.isEmpty();
        mTabs.add(position, tab);
        mTabStrip.addView(tab.mView, position,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        updatePositions();
        if (first && mSelectedTab == null) {
            selectTab(tab);
        } else if (tab == mSelectedTab) {
            // Selected before it was added: now that it has a position, show its page.
            selectTab(tab);
        }
    }

    /** Removes the tab; if it was selected, the tab before it (or the new first tab) is selected. */
    public void removeTabAt(int position) {
        Tab removed = mTabs.remove(position);
        mTabStrip.removeView(removed.mView);
        removed.mPosition = -1;
        updatePositions();
        if (removed == mSelectedTab) {
            mSelectedTab = null;
            if (!mTabs.isEmpty()) {
                selectTab(mTabs.get(Math.max(0, position - 1)));
            }
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    private void updatePositions() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
    }

    private void selectTab(Tab tab) {
        mSelectedTab = tab;
        for (Tab t : mTabs) {
            t.mView.setSelected(t == tab);
        }
        tab.mView.setSelected(true);
        mTabStrip.invalidate();
        int position = tab.mPosition;
        if (position >= 0) {
            if (mViewPager != null && mViewPager.getCurrentItem() != position
                    && mViewPager.getAdapter() != null && position < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(position);
            }
            final View v = tab.mView;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
                }
            });
        }
    }

    private TextView createTabView(final Tab tab) {
        TextView tv = new TextView(getContext());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(15);
        tv.setTextColor(new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFF3F88E8, 0xFF666666}));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        return tv;
    }

    // ----------------------------------------------------------------- pager

    /** Replaces the tabs with one per page of the pager's adapter and keeps tabs and pager in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mTabs.clear();
        mTabStrip.removeAllViews();
        mSelectedTab = null;
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelectedTab) {
                    selectTab(tab);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
    }
}
