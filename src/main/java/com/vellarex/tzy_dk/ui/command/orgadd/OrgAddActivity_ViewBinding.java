/*
 * Binds OrgAddActivity's view fields to views found under the given root and routes clicks on the
 * title bar's right text and four layout rows to target.onClick. Each click listener is a
 * DebouncingOnClickListener, so a rapid second tap is dropped. The clickable views are kept in
 * fields so that unbind can detach their listeners, null the target's fields, and mark the binding
 * as cleared.
 */
package com.vellarex.tzy_dk.ui.command.orgadd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrgAddActivity_ViewBinding<T extends OrgAddActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared flag.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view so unbind can later remove its listener.
   */
  private View view2131297151;

  private View view2131297485;

  private View view2131297487;

  private View view2131297480;

  private View view2131297092;

  public OrgAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mLogoHintTv = Utils.findRequiredViewAsType(source, R.id.org_add_logo_hint_tv, "field 'mLogoHintTv'", TextView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.org_add_logo_iv, "field 'mLogoIv'", CircleImageView.class);
    target.mOrgNameTv = Utils.findRequiredViewAsType(source, R.id.org_add_name_tv, "field 'mOrgNameTv'", TextView.class);
    target.mOrgTypeTv = Utils.findRequiredViewAsType(source, R.id.org_add_type_tv, "field 'mOrgTypeTv'", TextView.class);
    target.mOrgAreaTv = Utils.findRequiredViewAsType(source, R.id.org_add_area_tv, "field 'mOrgAreaTv'", TextView.class);
    target.mOrgDescriptionEt = Utils.findRequiredViewAsType(source, R.id.org_add_description_et, "field 'mOrgDescriptionEt'", EditText.class);
    // One lookup serves both as the mTitleBarRightTv field and as a click source.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    view2131297151 = view;
    // All five listeners forward to the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_add_name_layout, "method 'onClick'");
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_add_type_layout, "method 'onClick'");
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_add_area_layout, "method 'onClick'");
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_org_add_logo_layout, "method 'onClick'");
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from holding on to views after unbind.
    target.mLogoHintTv = null;
    target.mLogoIv = null;
    target.mOrgNameTv = null;
    target.mOrgTypeTv = null;
    target.mOrgAreaTv = null;
    target.mOrgDescriptionEt = null;
    target.mTitleBarRightTv = null;

    // Removing each listener drops the view's reference back to the target through the anonymous
    // class.
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;

    this.target = null;
  }
}
