/*
 * Footer for LoadMoreRecyclerViewContainer that wraps an inner row with a spinner and a text
 * label. The container calls the loading, waiting, error and dismiss methods as its state changes.
 * Those methods show or hide the inner row, while the finish callback also changes the visibility
 * of the outer view. The row starts hidden, so nothing shows until the first loading or waiting
 * call.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;

public class LoadMoreRecyclerFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private LinearLayout mRootView;
    private TextView mTextView;
    private ProgressBar mProgressBar;

    public LoadMoreRecyclerFooterView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.loadmore_recycler_footer,this);
        mTextView = (TextView) findViewById(R.id.load_more_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.load_more_pb);
        mRootView = (LinearLayout) findViewById(R.id.load_more_footer_view);
        // Hidden at creation so an idle list shows no footer until a load or a tap prompt is
        // needed.
        mRootView.setVisibility(GONE);
    }


    @Override
    public void onLoading(LoadMoreContainer container) {
        mRootView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        mProgressBar.setVisibility(View.GONE);
        if (!hasMore) {
            if(empty){
                // This branch and the next change the outer view's visibility, not the inner
                // row's, so the inner row keeps whatever visibility it last had.
                setVisibility(View.INVISIBLE);
                mTextView.setText(R.string.cube_views_load_more_loaded_empty);
            }else{
                setVisibility(View.VISIBLE);
                mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
            }
        } else {
            // More pages remain, so the inner row is hidden until the next bottom-of-list event.
            mRootView.setVisibility(GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        mRootView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText("点击刷新");
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // Visibility is not changed here; the container keeps the row on screen after an error by
        // skipping dismissLoadView while its error flag is set.
        mTextView.setText("获取数据失败，请重试");
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The container calls this after every finished load and whenever scrolling stops away from
     * the bottom, unless the last load failed.
     */
    public void dismissLoadView(){
        mRootView.setVisibility(GONE);
    }
}
