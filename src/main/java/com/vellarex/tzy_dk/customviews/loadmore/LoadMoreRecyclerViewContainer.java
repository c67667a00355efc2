/*
 * Wraps a RecyclerView (its first child) and a footer in a vertical layout and asks for the next
 * page when the user flings up to the bottom. A GestureDetector records the fling velocity from
 * touches. When scrolling settles, that velocity and the bottom check decide between loading (or
 * showing a tap prompt) and hiding the footer. The flags for loading, error, more pages and empty
 * list are set by loadMoreFinish and loadMoreError and are read by tryToPerformLoadMore. A click
 * on the footer also goes through tryToPerformLoadMore.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {
    private RecyclerView mRecyclerView;                        // RecyclerView
    /**
     * Must be set before any scroll settles, since the scroll listener calls it without a null
     * check.
     */
    private LoadMoreRecyclerFooterView mLoadMoreUIHandler;             // footer视图
    private LoadMoreHandler mLoadMoreHandler;
    private View mFooterView;                                 //footerView视图

    /**
     * Starts false with mListEmpty true, so with mShowLoadingForFirstPage off no load runs until
     * loadMoreFinish reports more pages.
     */
    private boolean mHasMore = false;
    private boolean mAutoLoadMore = true;
    private boolean mLoadError = false;
    /**
     * Set by tryToPerformLoadMore and cleared by loadMoreFinish or loadMoreError; while true,
     * further triggers and scroll handling are ignored.
     */
    private boolean mIsLoading;
    private boolean mListEmpty = true;
    private boolean mShowLoadingForFirstPage = false;

    private int mTouchSlop;
    GestureDetector gestureDetector;                     //手势探索器
    private float mVelocityY;                            //y方向移动速度

    private Context mContext;

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
        mContext = context;
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout's first child must be the RecyclerView, or this cast fails.
        mRecyclerView = (RecyclerView) getChildAt(0);
        init();
    }

    private void init() {

        setOrientation(LinearLayout.VERTICAL);
        // Adds a footer that setLoadMoreView stored before inflation; that early path sets no
        // click listener on it.
        if (mFooterView != null)
            addFooterView(mFooterView);
        //sdk获取系统常量
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        //创建手势识别对象
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            //滑动
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                //加载中且distanceY不大于负的触摸阈值时，只打印日志，不做其他处理
                if(mIsLoading && distanceY <= -mTouchSlop){
                    System.out.println("-------- 1111111111------");
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            //快速滑动
            @Override
            public boolean onFling(MotionEvent arg0, MotionEvent arg1,
                                   float arg2, float velocityY) {
                // y方向上的移动速度
                mVelocityY = velocityY;
                // Returning false records the velocity without claiming the fling, so the
                // RecyclerView still scrolls normally. A negative value means an upward fling
                // toward the list's end.
                return false;
            }

        });

        //RecyclerView touch监听事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                // Feeds each touch to the detector so onFling can capture velocity before the
                // scroll state turns idle.
                return gestureDetector.onTouchEvent(arg1);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!mIsLoading){
                    // State 0 is RecyclerView's idle state, so the decision runs once the scroll
                    // has settled.
                    if (newState == 0){
                        // Requires both an upward fling and the end of the list; a slow drag
                        // leaves velocity at 0 and only hides the footer.
                        if (mVelocityY < 0 && isRecyclerViewToBottom(recyclerView)) {
                            onReachBottom();
                        } else {
                            // While an error is shown, the footer stays up so the user can tap it
                            // to retry.
                            if (!mIsLoading && !mLoadError)
                                mLoadMoreUIHandler.dismissLoadView();
                        }
                    }
                }
            }
        });
    }

    /**
     * @Description Recyclerview滑到底部了
     */
    public boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        if (null != recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // No layout manager or no items counts as not at the bottom.
            if (null == layoutManager || layoutManager.getItemCount() == 0) {
                return false;
            }else{
                if (layoutManager instanceof LinearLayoutManager) {
                    // 最后一个子视图不低于RecyclerView时，以能否继续向下滚动判断
                    View lastChildView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // When the last attached child is at least as tall as the list, item positions
                    // can't tell if its end is visible, so the test becomes whether the list can
                    // still scroll down.
                    if(lastChildView != null && lastChildView.getMeasuredHeight() >= recyclerView.getMeasuredHeight()){
                        if (Build.VERSION.SDK_INT < 14) {
                            return !ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= 0;
                        }
                        return !ViewCompat.canScrollVertically(recyclerView, 1);
                    }
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int lastVisiblePos = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // Example: with 20 items, the last fully visible position must be 19 to count
                    // as the bottom.
                    if (lastVisiblePos == (totalItemCount - 1)) {
                        return true;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastVisiblePoss = manager.findLastCompletelyVisibleItemPositions(null);
                    int totalItemCount = manager.getItemCount();
                    // In a staggered grid, it is enough for any one span to show the last item
                    // completely.
                    for (int lastVisiblePos : lastVisiblePoss)
                        if (lastVisiblePos == totalItemCount - 1) {
                            return true;
                        }
                }
            }
        }
        // Layout managers other than these two never report the bottom.
        return false;
    }


    public void useDefaultFooter() {
        LoadMoreRecyclerFooterView footerView = new LoadMoreRecyclerFooterView(getContext());
        // The view is set before the handler; both are the same footer, which setLoadMoreUIHandler
        // requires.
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {

    }

    @Override
    public void setLoadMoreView(View customFooterView) {
        // Before inflation there is no RecyclerView to place the footer after, so the view is only
        // stored and init adds it.
        if (mRecyclerView == null){
            mFooterView = customFooterView;
            return;
        }
        // remove previous add
        if (mFooterView != null && customFooterView != mFooterView) {
            // Swapping in a different footer removes the old one so only one footer sits below the
            // list.
            removeFooterView(mFooterView);
        }
        mFooterView = customFooterView;
        // Tapping the footer retries or loads on demand, through the same guards as an automatic
        // load.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override

            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        addFooterView(customFooterView);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        // Any handler other than a LoadMoreRecyclerFooterView makes this cast throw.
        mLoadMoreUIHandler = (LoadMoreRecyclerFooterView) handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoadError = false;
        // Records the page result for the next trigger's guards; the footer is hidden rather than
        // told via onLoadFinish.
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null)
            mLoadMoreUIHandler.dismissLoadView();
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        // The error flag holds until loadMoreFinish, blocking dismissal and bottom-triggered
        // loads, so only a footer tap can retry.
        mLoadError = true;
        if (mLoadMoreUIHandler != null)
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
    }

    /**
     * 在RecyclerView下方添加footerView
     *
     * @param view
     */
    public void addFooterView(View view) {
        // Index 1 places the footer directly after the RecyclerView at index 0.
        this.addView(view, 1);//添加在RecyclerView之后
    }

    /**
     * remove footerView
     *
     * @param view
     */
    public void removeFooterView(View view) {
        this.removeView(view);
    }

    private void tryToPerformLoadMore() {
        if (mIsLoading) {
            return;
        }
        // Proceeds only if more pages exist, or if the list is empty and first-page loading is
        // enabled; e.g. mHasMore false, mListEmpty true, mShowLoadingForFirstPage true passes.
        if (!mHasMore && (!mListEmpty || !mShowLoadingForFirstPage)) {//first page is empty and need to show loading
            return;
        }
        // Set before calling the handler so a second trigger during the fetch returns at the first
        // guard.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null)
            mLoadMoreUIHandler.onLoading(this);
        if (mLoadMoreHandler != null)
            mLoadMoreHandler.onLoadMore(this);
    }


    private void onReachBottom() {
        // if has error, just leave what it should be
        // 如果有错误，让它留下去，直到点击了，再刷新
        mVelocityY = 0;
        if (mLoadError) {
            return;
        }
        //底部自动增加
        if (mAutoLoadMore) {
            // With auto-load off, reaching the bottom only shows a tap prompt when more pages
            // exist, and the footer click then starts the load.
            tryToPerformLoadMore();
        } else {
            //底部手动刷新
            if (mHasMore)
                mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }
}
