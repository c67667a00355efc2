/*
 * Binds the settings fragment's views to its fields and sends taps on twelve views to the
 * fragment's single onViewClicked(View) handler, which receives the clicked view. The constructor
 * looks up each view in the source tree and casts the ones the fragment keeps as fields. It gives
 * each clickable view a debouncing click listener and keeps a reference to that view here.
 * unbind() undoes this: it clears the fragment's fields, removes each listener through the stored
 * views and drops them, so it must follow the constructor and may run only once.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.tzy_dk.R;

public class TabMeSetFragment_ViewBinding<T extends TabMeSetFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled and whose handler gets the clicks; it is set to null by
   * unbind(), which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Each of these View fields holds one click target so unbind() can remove its listener; targets
   * that are also fragment fields are kept here too, because unbind() nulls the fragment's copies
   * before it touches the listeners.
   */
  private View view2131296918;

  private View view2131296907;

  private View view2131296927;

  private View view2131296928;

  private View view2131296922;

  private View view2131296924;

  private View view2131296919;

  private View view2131296920;

  private View view2131296929;

  private View view2131296921;

  private View view2131296917;

  private View view2131296925;

  /**
   * Every lookup is required: a view missing from source, or of a different type, makes the lookup
   * throw, naming the field or method given in the quoted text, so the layout must contain all of
   * these views.
   */
  public TabMeSetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is found once, cast to CircleImageView
    // for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_avatar_iv, "field 'avatarIv' and method 'onViewClicked'");
    target.avatarIv = Utils.castView(view, R.id.fragment_tab_me_avatar_iv, "field 'avatarIv'", CircleImageView.class);
    view2131296918 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get no listener and no stored reference, so unbind() only needs to null
    // the fragment field.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.fragment_tab_me_username_tv, "field 'usernameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_setting_login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.fragment_setting_login_bt, "field 'loginBt'", Button.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_me_login_layout, "field 'loginLayout'", LinearLayout.class);
    target.versionTagIv = Utils.findRequiredViewAsType(source, R.id.fragment_tab_me_version_tag_iv, "field 'versionTagIv'", ImageView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.fragment_tab_me_version_tv, "field 'versionTv'", TextView.class);
    target.dataCacheTv = Utils.findRequiredViewAsType(source, R.id.fragment_tab_me_data_cache_tv, "field 'dataCacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_logout_btn, "field 'loginOutBtn' and method 'onViewClicked'");
    target.loginOutBtn = Utils.castView(view, R.id.fragment_tab_me_logout_btn, "field 'loginOutBtn'", Button.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on the rows are click targets only: the fragment has no field for them, so the
    // stored reference is the only handle unbind() has.
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_notify_rl, "method 'onViewClicked'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_community_rl, "method 'onViewClicked'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_favorite_rl, "method 'onViewClicked'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_change_password_rl, "method 'onViewClicked'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_check_version_rl, "method 'onViewClicked'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_upload_logs_rl, "method 'onViewClicked'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_clean_data_rl, "method 'onViewClicked'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_about_us_rl, "method 'onViewClicked'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_me_feed_back_rl, "method 'onViewClicked'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below act on the same value.
    T target = this.target;
    // After a first unbind() this.target is null, so a second call fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first so it holds no stale views once its view tree is
    // gone.
    target.avatarIv = null;
    target.usernameTv = null;
    target.loginBt = null;
    target.loginLayout = null;
    target.versionTagIv = null;
    target.versionTv = null;
    target.dataCacheTv = null;
    target.loginOutBtn = null;

    // Each stored view was set in the constructor, so none is null on the first call, and removing
    // the listener releases its reference to the fragment.
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;

    // Cleared last; this null is the marker the check above uses to reject a repeat call.
    this.target = null;
  }
}
