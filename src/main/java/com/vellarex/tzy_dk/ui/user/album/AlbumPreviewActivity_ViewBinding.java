/*
 * Connects AlbumPreviewActivity's view fields to the inflated layout. The constructor looks up
 * each id in source and assigns the field, failing if a view is absent or of the wrong type.
 * unbind() clears those fields and throws if it is called a second time.
 */
package com.vellarex.tzy_dk.ui.user.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.framework.customviews.OuterViewPager;
import com.vellarex.tzy_dk.R;

public class AlbumPreviewActivity_ViewBinding<T extends AlbumPreviewActivity> implements Unbinder {
    protected T target;

    public AlbumPreviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Bound here, but never read inside AlbumPreviewActivity.
        target.mTitleRightIbtn = Utils.findRequiredViewAsType(source, R.id.include_title_bar_right_ibtn, "field 'mTitleRightIbtn'", ImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.album_preview_ovp, "field 'mViewPager'", OuterViewPager.class);
        target.mPositionCountTv = Utils.findRequiredViewAsType(source, R.id.album_count_tv, "field 'mPositionCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleRightIbtn = null;
        target.mViewPager = null;
        target.mPositionCountTv = null;

        this.target = null;
    }
}
