/*
 * Connects a TabMessagesFragment to its layout by looking up seven views in the source view and
 * storing them in the fragment's fields. The list, the pull-to-refresh frame, the status view and
 * the title text are only assigned. The right, second and left title buttons are also given
 * debouncing click listeners that call the fragment's onClick with the clicked view, and the
 * fragment tells them apart by id. Those three views are kept in view2131297150, view2131297146
 * and view2131297149 so that unbind can detach their listeners. unbind clears every field and
 * listener and works only once.
 */
package com.vellarex.tzy_dk.ui.fragments.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;

public class TabMessagesFragment_ViewBinding<T extends TabMessagesFragment> implements Unbinder {
  protected T target;

  private View view2131297150;

  private View view2131297146;

  private View view2131297149;

  public TabMessagesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing or the view has the wrong type;
    // the description string names the field in that message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.comm_loadmore_lv, "field 'mListView'", ListView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", MyPtrFrameLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.comm_loadmore_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mTitleBarTitleTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_title_tv, "field 'mTitleBarTitleTv'", TextView.class);
    // For the buttons the view is looked up first and cast afterward, because the same view also
    // receives a listener.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn' and method 'onClick'");
    target.mTitleBarRightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that the fragment's switch on getId picks the
        // action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_message_title_bar_second_ibtn, "field 'mTitleBarSecondIbtn' and method 'onClick'");
    target.mTitleBarSecondIbtn = Utils.castView(view, R.id.include_message_title_bar_second_ibtn, "field 'mTitleBarSecondIbtn'", ImageButton.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_title_bar_left_ibtn, "field 'mTitleBarLeftIbtn' and method 'onClick'");
    target.mTitleBarLeftIbtn = Utils.castView(view, R.id.include_title_bar_left_ibtn, "field 'mTitleBarLeftIbtn'", ImageButton.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mPtrFrameLayout = null;
    target.mMultipleStatusView = null;
    target.mTitleBarTitleTv = null;
    target.mTitleBarRightIbtn = null;
    target.mTitleBarSecondIbtn = null;
    target.mTitleBarLeftIbtn = null;

    // Listeners are removed from the stored views so the buttons no longer call into the fragment.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
