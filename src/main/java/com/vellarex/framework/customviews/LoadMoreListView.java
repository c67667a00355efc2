/*
 * A ListView with a "load more" footer that appears when scrolling stops at the end of the list
 * and calls a caller-supplied listener when tapped. init and resetFooterView set up the footer,
 * add it hidden, and register this view as its own scroll and click listener. onScroll records the
 * end position and the item count, and onScrollStateChanged uses them on idle to decide whether
 * the footer shows. A tap shows the loading state and disables the footer until the caller invokes
 * onLoadComplete. onFinish and onReload switch whether reaching the end may show the footer again.
 */
package com.vellarex.framework.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellarex.framework.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener
{

    private View footerView;
    /**
     * Position just past the last visible row, taken from onScroll and compared with
     * totalItemCount to detect that the end of the list is on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    private ILoadListener iLoadListener;

    private TextView loadTextTv;
    private ProgressBar progressBar;
    /**
     * Set by onFinish and cleared by onReload; while it is set, reaching the end no longer shows
     * the footer.
     */
    private boolean isFinish;

    private int dataSize;//数据集大小

    /**
     * When the list reports fewer than this many items, the footer is kept hidden both on idle and
     * after a load completes.
     */
    private int limit = 10;

    public LoadMoreListView(Context context)
    {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.loadmore_footer, null);
        loadTextTv = (TextView) footerView.findViewById(R.id.load_more_tv);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_pb);
        loadTextTv.setText("查看更多");
        progressBar.setVisibility(GONE);
        // Added hidden; only onScrollStateChanged, onLoadComplete or onReload make it visible.
        footerView.setVisibility(GONE);
        footerView.setClickable(true);
        addFooterView(footerView);

        setOnScrollListener(this);
        footerView.setOnClickListener(this);
    }

    /**
     * 重新设置FooterView
     * @param footerView
     */
    public void resetFooterView(View footerView) {
        // The new view must contain load_more_tv and load_more_pb, otherwise findViewById returns
        // null and setText below throws; it is then set up the same way init sets up the default
        // footer.
        removeFooterView(this.footerView);
        this.footerView = footerView;
        loadTextTv = (TextView) footerView.findViewById(R.id.load_more_tv);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_pb);
        loadTextTv.setText("查看更多");
        progressBar.setVisibility(GONE);
        footerView.setVisibility(GONE);
        footerView.setClickable(true);
        addFooterView(footerView);

        setOnScrollListener(this);
        footerView.setOnClickListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: with 5 as the first visible row and 7 rows visible this gives 12, so if the
        // list reports 12 items the last row is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        LoadMoreListView.this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Runs only when scrolling stops at the end; the limit test comes second and overrides the
        // first, so with limit 10 and 8 items the footer stays hidden even when not finished.
        if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE)
        {
            if (!isFinish)
            {
                footerView.setVisibility(View.VISIBLE);
            }
            if (totalItemCount < limit)
            {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // The loading text and spinner appear even with no listener set, but the footer is
        // disabled only when onLoad is really called, which stops further taps until
        // onLoadComplete enables it again.
        loadTextTv.setText("正在加载");
        progressBar.setVisibility(View.VISIBLE);
        if (iLoadListener != null)
        {
            iLoadListener.onLoad();
            footerView.setEnabled(false);
        }
    }

    public void setOnLoadListener(ILoadListener iLoadListener)
    {
        this.iLoadListener = iLoadListener;
    }

    /**
     * Callers must invoke this once the onLoad work ends to restore the idle text, hide the
     * spinner and re-enable taps; visibility uses the count last seen by onScroll, not the newly
     * loaded data.
     */
    public void onLoadComplete()
    {
        loadTextTv.setText("查看更多");
        progressBar.setVisibility(View.GONE);
        footerView.setEnabled(true);
        if (totalItemCount < limit)
        {
            footerView.setVisibility(View.GONE);
        } else
        {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declares that no more data exists: hides the footer and keeps it hidden on later idle
     * scrolls until onReload.
     */
    public void onFinish()
    {
        isFinish = true;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Undoes onFinish and shows the footer at once, without checking limit.
     */
    public void onReload()
    {
        isFinish = false;
        footerView.setVisibility(View.VISIBLE);
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }


    public interface ILoadListener
    {
        void onLoad();
    }
}
