/*
 * Footer view that shows load-more progress and results below a list. It inflates a
 * text-plus-spinner layout into itself and changes text and visibility as a LoadMoreContainer
 * reports loading, a finished page, an idle prompt or an error. Each callback sets the spinner and
 * text for its state.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;

public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler{

	private TextView mTextView;
	private ProgressBar mProgressBar;

	public LoadMoreDefaultFooterView(Context context) {
		this(context, null);
	}

	public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	private void setupViews() {
		// Inflating with this as root attaches the layout to the footer, so both lookups below
		// need the layout to contain these ids.
		LayoutInflater.from(getContext()).inflate(R.layout.loadmore_footer,
				this);
		mTextView = (TextView) findViewById(R.id.load_more_tv);
		mProgressBar = (ProgressBar) findViewById(R.id.load_more_pb);
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.cube_views_load_more_loading);
	}

	@Override
	public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {

		mProgressBar.setVisibility(View.GONE);

		if (!hasMore) {
			if(empty){
				// INVISIBLE rather than GONE keeps the footer's space in the layout while hiding
				// the empty-result text.
				setVisibility(View.INVISIBLE);
				mTextView.setText(R.string.cube_views_load_more_loaded_empty);
			}else{
				setVisibility(View.VISIBLE);
				mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
			}
		} else {
			// More pages remain, so nothing is shown until the next loading or waiting callback
			// makes the footer visible again.
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mTextView.setText(R.string.text_load_more);
	}

	@Override
	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
		// The view's visibility is left as it was, so the error text is seen only if the footer
		// was already visible.
		mTextView.setText(R.string.cube_views_load_more_error);
		mProgressBar.setVisibility(View.GONE);
	}

}
