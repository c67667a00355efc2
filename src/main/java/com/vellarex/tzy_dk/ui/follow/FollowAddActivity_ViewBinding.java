/*
 * Binds FollowAddActivity's view fields to their layout views by id and clears them again on
 * unbind. The constructor fills each field with Butter Knife's required-view lookup, and unbind
 * nulls the same fields and drops the target.
 */
package com.vellarex.tzy_dk.ui.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class FollowAddActivity_ViewBinding<T extends FollowAddActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type. The quoted field name
   * goes into that error message.
   */
  public FollowAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.follow_add_recommend_tv, "field 'recommendTv'", TextView.class);
    target.changeIv = Utils.findRequiredViewAsType(source, R.id.follow_add_change_iv, "field 'changeIv'", ImageView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'mListview'", ListView.class);
    target.mLoadmoreContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'mLoadmoreContainer'", LoadMoreListViewContainer.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtr'", MyPtrFrameLayout.class);
    target.multiMsv = Utils.findRequiredViewAsType(source, R.id.multi_listview_mulsv, "field 'multiMsv'", MultipleStatusView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.follow_add_search_et, "field 'searchEt'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendTv = null;
    target.changeIv = null;
    target.mListview = null;
    target.mLoadmoreContainer = null;
    target.mPtr = null;
    target.multiMsv = null;
    target.searchEt = null;

    this.target = null;
  }
}
