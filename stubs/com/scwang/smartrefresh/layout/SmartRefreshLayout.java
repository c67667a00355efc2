/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served here: a small working replacement written from this project's callers. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * A ViewGroup around one content view (its XML child). Dragging down while the content cannot
 * scroll up shows a header; released past the header's height it starts a refresh. Dragging up
 * while the content cannot scroll down shows a footer; released past the footer's height it starts
 * a load-more (unless load-more is off or there is no more data). finishRefresh()/finishLoadMore()
 * end those states and move the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final float DRAG_RATE = 0.5f;

    private final HeaderView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableOverScrollDrag = true;
    private boolean mNoMoreData;
    private int mState = STATE_NONE;

    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;

    private int mSpinner;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = Math.round(60 * density);
        mFooterHeight = Math.round(50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new HeaderView(context);
        styleBar(mHeader);
        addView(mHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mFooter = new TextView(context);
        styleBar(mFooter);
        addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        updateTexts();
    }

    // ----------------------------------------------------------------- settings and listeners

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** With over-scroll drag on, the content can be pulled (and springs back) even where refresh or load-more is off. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** This listener hears refresh, load-more and the end of each refresh. */
    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        // The listener gets only onRefresh, onLoadMore and onHeaderFinish here; SmartRefreshLayout
        // also sends it header and footer moving, state-change and footer-finish calls.
        mMultiPurposeListener = listener;
        return this;
    }

    // ----------------------------------------------------------------- finishing

    /** Ends a running refresh: the header goes back and onHeaderFinish(header, true) is called. */
    public SmartRefreshLayout finishRefresh() {
        // The header moves back at once, showing the finished text only during the 250 ms
        // animation; in SmartRefreshLayout the header's onFinish returns a delay, and
        // ClassicsHeader keeps its finished text for a while before it closes.
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            updateTexts();
            mHeader.setText("刷新完成");
            animateSpinner(0);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mHeader, true);
            }
        }
        return this;
    }

    /** Ends a running load-more; the footer goes back. */
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            updateTexts();
            animateSpinner(0);
        }
        return this;
    }

    /** Ends a running load-more and stops load-more from firing until resetNoMoreData(). */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        finishLoadMore();
        updateTexts();
        return this;
    }

    /** Turns the no-more-data state on (ending a running load-more) or off. */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            return finishLoadMoreWithNoMoreData();
        }
        return resetNoMoreData();
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        updateTexts();
        return this;
    }

    // ----------------------------------------------------------------- starting

    private void startRefresh() {
        mState = STATE_REFRESHING;
        updateTexts();
        animateSpinner(mHeaderHeight);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        updateTexts();
        animateSpinner(-mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null && mMultiPurposeListener != mLoadMoreListener) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    // ----------------------------------------------------------------- touch

    private boolean canPullDown() {
        View content = getContentView();
        return mState == STATE_NONE && (mEnableRefresh || mEnableOverScrollDrag)
                && content != null && !canScroll(content, -1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        return mState == STATE_NONE && (mEnableLoadMore || mEnableOverScrollDrag)
                && content != null && !canScroll(content, 1);
    }

    /** Whether the view, or a visible view inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a drag when the move is vertical, past the slop, and the content is at that edge. */
    private boolean tryStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            mDragDirection = 1;
        } else if (dy < 0 && canPullUp()) {
            mDragDirection = -1;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDragStartY = ev.getY() - mSpinner / DRAG_RATE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragDirection != 0 || tryStartDrag(ev);
            default:
                return mDragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !tryStartDrag(ev)) {
                    return true;
                }
                int offset = Math.round((ev.getY() - mDragStartY) * DRAG_RATE);
                int max = getHeight() > 0 ? getHeight() / 2 : 3 * mHeaderHeight;
                if (mDragDirection > 0) {
                    offset = Math.max(0, Math.min(offset, Math.max(max, mHeaderHeight * 2)));
                } else {
                    offset = Math.min(0, Math.max(offset, -Math.max(max, mFooterHeight * 2)));
                }
                setSpinner(offset);
                updateTexts();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * Load-more starts only from a released pull-up here; SmartRefreshLayout, with auto load-more
     * on by default, also starts it when the content scrolls to its end.
     */
    private void release(boolean up) {
        int direction = mDragDirection;
        mDragDirection = 0;
        if (up && direction > 0 && mEnableRefresh && mSpinner >= mHeaderHeight) {
            startRefresh();
        } else if (up && direction < 0 && mEnableLoadMore && !mNoMoreData && -mSpinner >= mFooterHeight) {
            startLoadMore();
        } else {
            updateTexts();
            animateSpinner(0);
        }
    }

    // ----------------------------------------------------------------- offset and texts

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Moves header, content and footer together by the given offset (positive: pulled down). */
    private void setSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void updateTexts() {
        if (mState == STATE_REFRESHING) {
            mHeader.setText("正在刷新...");
        } else {
            mHeader.setText(mSpinner >= mHeaderHeight && mDragDirection > 0 ? "释放立即刷新" : "下拉刷新");
        }
        if (mNoMoreData) {
            mFooter.setText("没有更多数据了");
        } else if (mState == STATE_LOADING) {
            mFooter.setText("正在加载...");
        } else {
            mFooter.setText(-mSpinner >= mFooterHeight && mDragDirection < 0 ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void styleBar(TextView tv) {
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(0xFF666666);
    }

    // ----------------------------------------------------------------- layout

    /** The first child that is not the header or footer: the content inflated from XML. */
    private View getContentView() {
        // Every XML child counts as content, and only the first is checked for scrolling;
        // SmartRefreshLayout instead takes an XML child that implements RefreshHeader or
        // RefreshFooter as the header or footer, whereas here the built-in text bars are always
        // used.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int barWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        mHeader.measure(barWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.measure(barWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(left, top - mHeaderHeight, left + child.getMeasuredWidth(), top);
            } else if (child == mFooter) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + mFooterHeight);
            } else if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** The built-in header: a line of text above the content. */
    private static class HeaderView extends TextView implements RefreshHeader {

        HeaderView(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
