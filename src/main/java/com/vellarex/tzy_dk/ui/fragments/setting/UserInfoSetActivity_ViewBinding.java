/*
 * Connects the profile editor's views to its fields and sends taps on four views to its
 * onViewClicked(View). The constructor looks up and casts the seven field views, then gives the
 * title-bar right text and the portrait, sex and birthday rows a debouncing click listener,
 * storing each of those views here. unbind() nulls the fields, removes the listeners through the
 * stored views and clears target, after which a second call throws.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.tzy_dk.R;

public class UserInfoSetActivity_ViewBinding<T extends UserInfoSetActivity> implements Unbinder {
  protected T target;

  /**
   * One stored view per click listener, kept because three targets are not fields of the activity
   * and because unbind() nulls the activity's fields before removing listeners.
   */
  private View view2131297151;

  private View view2131296958;

  private View view2131296963;

  private View view2131296936;

  /**
   * Any required view missing from source, or of another type, makes its lookup throw, with the
   * quoted text naming the field or method.
   */
  public UserInfoSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title-bar text is both the save control and a field the activity styles in initData, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These display views are fields only, with no listener, so unbind() just nulls them.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_portrait, "field 'avatarIv'", CircleImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_iv, "field 'cameraIv'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.fragment_setting_third_username_tv, "field 'usernameTv'", TextView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nickname_et, "field 'nicknameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_birthday_tv, "field 'birthdayTv'", TextView.class);
    // The three rows have no field; they are found only to attach their listener.
    view = Utils.findRequiredView(source, R.id.fragment_user_info_portrait_layout, "method 'onViewClicked'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_sex_layout, "method 'onViewClicked'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_info_birthday_layout, "method 'onViewClicked'");
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so this rejects releasing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTv = null;
    target.avatarIv = null;
    target.cameraIv = null;
    target.usernameTv = null;
    target.nicknameEt = null;
    target.sexTv = null;
    target.birthdayTv = null;

    // Listeners are removed through the stored references because the activity's fields were
    // nulled above.
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;

    this.target = null;
  }
}
