/*
 * Binds four views from activity_post_weibo into PostWeiboActivity's fields and routes clicks on
 * the title-bar right text view to onViewClicked through ButterKnife's debouncing listener. The
 * required lookups fail as soon as one of these views is missing from the layout. unbind clears
 * the fields and the click listener, and a second unbind throws.
 */
package com.vellarex.tzy_dk.ui.message.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class PostWeiboActivity_ViewBinding<T extends PostWeiboActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener after the target's field has been nulled.
     */
    private View rightTvView;

    public PostWeiboActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, so the same view instance
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.weiboContentEt = Utils.findRequiredViewAsType(source, R.id.activity_post_weibo_content_et, "field 'weiboContentEt'", EditText.class);
        target.postWeiboIv = Utils.findRequiredViewAsType(source, R.id.activity_post_weibo_iv, "field 'postWeiboIv'", ImageView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.activity_post_weibo_notice_tv, "field 'noticeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; repeating it throws instead of touching cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rightTv = null;
        target.weiboContentEt = null;
        target.postWeiboIv = null;
        target.noticeTv = null;

        // The listener is removed so that the view no longer calls into a released activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;



        this.target = null;
    }
}
