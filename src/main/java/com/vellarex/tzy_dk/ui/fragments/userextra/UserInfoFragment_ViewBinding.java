/*
 * Binds the views of a user-info screen into a UserInfoFragment and sends taps on ten layouts to
 * its onClick. The constructor looks up thirteen views by id and writes them into the target's
 * fields. It then looks up ten layouts, keeps each one in a private field and gives it a
 * debouncing listener that calls target.onClick. unbind undoes both steps: it clears the thirteen
 * target fields, detaches and drops the ten listeners, and finally nulls target. A second unbind
 * call therefore throws.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.framework.customviews.ExpandableTextView;
import com.vellarex.tzy_dk.R;

/**
 * T may be any subclass of UserInfoFragment, because only the fields and the onClick method that
 * the subclass inherits are touched.
 */
public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  /**
   * Set to the bound fragment by the constructor and set to null at the end of unbind, which uses
   * null here as its "already cleared" signal.
   */
  protected T target;

  /**
   * This field and the nine like it below keep each clickable layout, so that unbind can later
   * remove the listener it was given.
   */
  private View view2131296938;

  private View view2131296951;

  private View view2131296963;

  private View view2131296936;

  private View view2131296940;

  private View view2131296948;

  private View view2131296961;

  private View view2131296954;

  private View view2131296965;

  private View view2131296943;

  /**
   * source is the root view searched for every id. Each findRequired call throws if its id is
   * absent or the view has the wrong type, and the quoted text names the field or method in that
   * error.
   */
  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is cast to ExpandableTextView rather than to a plain TextView.
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_description_tv, "field 'mDescriptionTv'", ExpandableTextView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_sex_tv, "field 'mSexTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_education_tv, "field 'mEducationTv'", TextView.class);
    target.mNationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nation_tv, "field 'mNationTv'", TextView.class);
    target.mRealNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_realname_tv, "field 'mRealNameTv'", TextView.class);
    target.mOrganizationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_organization_tv, "field 'mOrganizationTv'", TextView.class);
    // Looked up as an EditText, so the target field must be declared as EditText or a supertype of
    // it.
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_position_tv, "field 'mPositionTv'", EditText.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_type_tv, "field 'mTypeTv'", TextView.class);
    // provinceTv receives the view found under the group id.
    target.provinceTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_group_tv, "field 'provinceTv'", TextView.class);
    target.leaderRg = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_leader_rg, "field 'leaderRg'", RadioGroup.class);
    target.unitTypeRg = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_unit_type_rg, "field 'unitTypeRg'", RadioGroup.class);
    // Layouts are found without a type cast, since only setOnClickListener is needed on them.
    view = Utils.findRequiredView(source, R.id.fragment_user_info_description_layout, "method 'onClick'");
    view2131296938 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset posted to the
    // main thread has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten layouts call the same onClick, so the fragment must tell them apart by the id of
        // p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_nickname_layout, "method 'onClick'");
    view2131296951 = view;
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
    view = Utils.findRequiredView(source, R.id.fragment_user_info_realname_layout, "method 'onClick'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_organization_layout, "method 'onClick'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_type_layout, "method 'onClick'");
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_group_layout, "method 'onClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run only after the constructor and only once. It leaves both the fragment and the views
   * holding no references to each other.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Once the bindings are cleared, target is null, so a repeated call fails here instead of
    // throwing a null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view reference the constructor put into the fragment, so that it holds no stale
    // views after its view hierarchy goes away.
    target.mDescriptionTv = null;
    target.mNicknameTv = null;
    target.mSexTv = null;
    target.mBirthdayTv = null;
    target.mEducationTv = null;
    target.mNationTv = null;
    target.mRealNameTv = null;
    target.mOrganizationTv = null;
    target.mPositionTv = null;
    target.mTypeTv = null;
    target.provinceTv = null;
    target.leaderRg = null;
    target.unitTypeRg = null;

    // Detaching each listener first stops the view from keeping the anonymous listener, which
    // captures target, alive. The field is then nulled.
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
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
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;

    // Done last so that every step above can still reach target, and so that the guard at the top
    // fires on any later call.
    this.target = null;
  }
}
