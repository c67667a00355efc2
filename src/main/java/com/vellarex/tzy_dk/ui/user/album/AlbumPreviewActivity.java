/*
 * Shows a list of attachments as swipeable pages and keeps a "current/total" counter in step with
 * the visible page. start() puts the list and the starting index into the intent under the two key
 * constants, and init() reads them back under the same keys. onCreate inflates the layout and
 * binds views before init() runs, because init() uses the pager and the counter. The total is kept
 * in mSize so that the page listener can format the counter later without holding the list.
 */
package com.vellarex.tzy_dk.ui.user.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.OuterViewPager;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.ui.adapter.AlbumPgeAdapter;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.ArrayList;

public class AlbumPreviewActivity extends BaseActivity {

    /**
     * Shared by start() and init(), so the writer and the reader of each extra always use the same
     * key.
     */
    private static final String KEY_ATTACHMENT= "ATTACHMENT";
    private static final String KEY_POSITION = "POSITION";

    /**
     * Filled in by AlbumPreviewActivity_ViewBinding during ButterKnife.bind, so the layout must
     * contain this id.
     */
    ImageButton mTitleRightIbtn;

    OuterViewPager mViewPager;

    TextView mPositionCountTv;

    private int mCurrentPosition;

    private AlbumPgeAdapter mAdapter;

    /**
     * List size used as the counter's denominator; it stays 0 if no list arrived.
     */
    private int mSize;

    /**
     * The list travels as a Serializable extra because ArrayList is Serializable, so every element
     * must also serialize at runtime.
     */
    public static void start(Context context, ArrayList<AttachmentBean> attachmentList, int position) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra(KEY_ATTACHMENT, attachmentList);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        // Must run after setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        clearWindowBackground();
        setTitleBar("相册");
        // Converts 8dp to pixels so the gap between pages is the same on every screen density.
        mViewPager.setPageMargin(ABTextUtil.dip2px(context, 8f));
        Intent intent = getIntent();
        int pagePosition = intent.getIntExtra(KEY_POSITION, 0);
        ArrayList<AttachmentBean> attachmentList = (ArrayList<AttachmentBean>) intent.getSerializableExtra(KEY_ATTACHMENT);
        // With no list, no adapter is set and the counter text is left as it is, but the page
        // listener below is still attached.
        if (attachmentList != null) {
            mSize = attachmentList.size();
            mAdapter = new AlbumPgeAdapter(context, attachmentList);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(pagePosition);
            // Zero-based index to one-based display: opening at position 2 of a 5-item list shows
            // "3/5".
            mPositionCountTv.setText((pagePosition + 1) + "/" + attachmentList.size());
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same one-based format as init(), with mSize as the total.
                mPositionCountTv.setText((position + 1) + "/" + mSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
