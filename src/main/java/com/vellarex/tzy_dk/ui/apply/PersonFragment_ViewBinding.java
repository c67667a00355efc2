/*
 * Wires PersonFragment's views. The constructor looks up five label TextViews into the fragment's
 * fields and attaches a click listener to each of the six tappable views, and every listener
 * forwards to the fragment's single onClick, which switches on the view id. The view references
 * are kept so that unbind can detach those listeners and clear the fragment's fields.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  protected T target;

  private View view2131296951;

  private View view2131296963;

  private View view2131296936;

  private View view2131296940;

  private View view2131296948;

  private View view2131297515;

  /**
   * The "required" lookups throw when an id is missing from the inflated layout, so layout and ids
   * must stay in step. The string argument names the field or method in that error.
   */
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_sex_tv, "field 'mSexTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_education_tv, "field 'mEducationTv'", TextView.class);
    target.mNationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nation_tv, "field 'mNationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_user_info_nickname_layout, "method 'onClick'");
    view2131296951 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap cannot open two dialogs or
    // start two transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_sex_layout, "method 'onClick'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_birthday_layout, "method 'onClick'");
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_education_layout, "method 'onClick'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_nation_layout, "method 'onClick'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_next_tv, "method 'onClick'");
    view2131297515 = view;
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
    // A second unbind is rejected, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields keeps the fragment from holding views after its layout is destroyed.
    target.mNicknameTv = null;
    target.mSexTv = null;
    target.mBirthdayTv = null;
    target.mEducationTv = null;
    target.mNationTv = null;

    // Removing each listener breaks the link from the view back to the fragment before the
    // reference is dropped.
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131297515.setOnClickListener(null);
    view2131297515 = null;

    this.target = null;
  }
}
