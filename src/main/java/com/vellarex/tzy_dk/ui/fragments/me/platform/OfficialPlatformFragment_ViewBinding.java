/*
 * Connects an OfficialPlatformFragment to its layout. The constructor looks up each view by id and
 * stores it in the matching fragment field, and it wires nine of those views to the fragment's
 * single onViewClicked(View) through DebouncingOnClickListener. Because all nine share that one
 * handler, the fragment must tell the taps apart by the view passed in. The clickable views are
 * also kept in private fields so unbind can detach their listeners. unbind then nulls all 26
 * fragment fields and may run only once.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OfficialPlatformFragment_ViewBinding<T extends OfficialPlatformFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind nulls it, and that null also marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the province row; each of the view fields
   * below plays the same role for one other clickable view.
   */
  private View view2131296890;

  private View view2131296875;

  private View view2131296878;

  private View view2131296877;

  private View view2131296882;

  private View view2131296884;

  private View view2131296899;

  private View view2131296896;

  private View view2131296889;

  public OfficialPlatformFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the findRequiredView result while castView and
    // setOnClickListener use it and while it is copied into its own field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.developerIdEt = Utils.findRequiredViewAsType(source, R.id.fragment_platform_developer_id_et, "field 'developerIdEt'", EditText.class);
    target.developerPwdEt = Utils.findRequiredViewAsType(source, R.id.fragment_platform_developer_pwd_et, "field 'developerPwdEt'", EditText.class);
    target.wechatNicknameEt = Utils.findRequiredViewAsType(source, R.id.fragment_platform_wechat_nickname_et, "field 'wechatNicknameEt'", EditText.class);
    target.wechatNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_platform_wechat_name_et, "field 'wechatNameEt'", EditText.class);
    target.provinceTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_province_Tv, "field 'provinceTv'", TextView.class);
    // Clickable views take two steps, findRequiredView then castView, so the untyped View can be
    // kept for unbind while the fragment field gets the LinearLayout type.
    view = Utils.findRequiredView(source, R.id.fragment_platform_province_Ll, "field 'provinceLl' and method 'onViewClicked'");
    target.provinceLl = Utils.castView(view, R.id.fragment_platform_province_Ll, "field 'provinceLl'", LinearLayout.class);
    view2131296890 = view;
    // DebouncingOnClickListener filters taps that come in quick succession before calling doClick,
    // so a double tap on the row reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can reach the fragment; the View argument is
        // the only thing that tells onViewClicked which of the nine views was tapped.
        target.onViewClicked(v);
      }
    });
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_city_Tv, "field 'cityTv'", TextView.class);
    // The city row follows the province row's pattern: it is found, cast, kept for unbind and sent
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.fragment_platform_city_Ll, "field 'cityLl' and method 'onViewClicked'");
    target.cityLl = Utils.castView(view, R.id.fragment_platform_city_Ll, "field 'cityLl'", LinearLayout.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.countyTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_county_Tv, "field 'countyTv'", TextView.class);
    // The county row follows the same pattern as the province and city rows.
    view = Utils.findRequiredView(source, R.id.fragment_platform_county_Ll, "field 'countyLl' and method 'onViewClicked'");
    target.countyLl = Utils.castView(view, R.id.fragment_platform_county_Ll, "field 'countyLl'", LinearLayout.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView here requires the view to be a Button; a view of any other class makes the
    // constructor throw.
    view = Utils.findRequiredView(source, R.id.fragment_platform_confirm_Tv, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.fragment_platform_confirm_Tv, "field 'confirmBtn'", Button.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The developer id and password example texts are clickable as well and reach the same
    // handler.
    view = Utils.findRequiredView(source, R.id.fragment_platform_developer_id_exam_tv, "field 'developerIdExamTv' and method 'onViewClicked'");
    target.developerIdExamTv = Utils.castView(view, R.id.fragment_platform_developer_id_exam_tv, "field 'developerIdExamTv'", TextView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_platform_developer_pwd_exam_tv, "field 'developerPwdExamTv' and method 'onViewClicked'");
    target.developerPwdExamTv = Utils.castView(view, R.id.fragment_platform_developer_pwd_exam_tv, "field 'developerPwdExamTv'", TextView.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the ones below it get no listener, so unbind only nulls their fields and keeps
    // no extra reference for them.
    target.developerLl = Utils.findRequiredViewAsType(source, R.id.fragment_platform_developer_Ll, "field 'developerLl'", LinearLayout.class);
    target.platformNicknameTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_nickname_tv, "field 'platformNicknameTv'", TextView.class);
    target.platformPwdTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_pwd_tv, "field 'platformPwdTv'", TextView.class);
    target.wechatNicknameTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_wechat_nickname_tv, "field 'wechatNicknameTv'", TextView.class);
    target.chargeLl = Utils.findRequiredViewAsType(source, R.id.fragment_platform_in_charge_ll, "field 'chargeLl'", LinearLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.fragment_platform_tag_layout, "field 'tagLayout'", TagFlowLayout.class);
    target.areaTagLayout = Utils.findRequiredViewAsType(source, R.id.fragment_platform_area_tag_layout, "field 'areaTagLayout'", TagFlowLayout.class);
    // Another clickable text, routed to onViewClicked like the rows above and kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_platform_wechat_nickname_exam_tv, "field 'wechatNicknameEaxmTv' and method 'onViewClicked'");
    target.wechatNicknameEaxmTv = Utils.castView(view, R.id.fragment_platform_wechat_nickname_exam_tv, "field 'wechatNicknameEaxmTv'", TextView.class);
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weiboLl = Utils.findRequiredViewAsType(source, R.id.fragment_platform_weibo_Ll, "field 'weiboLl'", LinearLayout.class);
    target.wechatLl = Utils.findRequiredViewAsType(source, R.id.fragment_platform_wechat_Ll, "field 'wechatLl'", LinearLayout.class);
    target.wechatNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_platform_wechat_name_tv, "field 'wechatNameTv'", TextView.class);
    // Clickable in the same way; the fragment must recognise it by the view passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.fragment_platform_wechat_name_exam_tv, "field 'wechatNameExamTv' and method 'onViewClicked'");
    target.wechatNameExamTv = Utils.castView(view, R.id.fragment_platform_wechat_name_exam_tv, "field 'wechatNameExamTv'", TextView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the nine views wired to the shared handler.
    view = Utils.findRequiredView(source, R.id.fragment_platform_open_weibo_tv, "field 'openWeiboTv' and method 'onViewClicked'");
    target.openWeiboTv = Utils.castView(view, R.id.fragment_platform_open_weibo_tv, "field 'openWeiboTv'", TextView.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment with no references to these layout views after
    // unbind.
    target.developerIdEt = null;
    target.developerPwdEt = null;
    target.wechatNicknameEt = null;
    target.wechatNameEt = null;
    target.provinceTv = null;
    target.provinceLl = null;
    target.cityTv = null;
    target.cityLl = null;
    target.countyTv = null;
    target.countyLl = null;
    target.confirmBtn = null;
    target.developerIdExamTv = null;
    target.developerPwdExamTv = null;
    target.developerLl = null;
    target.platformNicknameTv = null;
    target.platformPwdTv = null;
    target.wechatNicknameTv = null;
    target.chargeLl = null;
    target.tagLayout = null;
    target.areaTagLayout = null;
    target.wechatNicknameEaxmTv = null;
    target.weiboLl = null;
    target.wechatLl = null;
    target.wechatNameTv = null;
    target.wechatNameExamTv = null;
    target.openWeiboTv = null;

    // Removing each listener stops taps on a view that is still shown from reaching onViewClicked
    // after unbind; each field is cleared only after its listener is removed.
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;

    // Clearing target last is what makes a second call fail the check at the top.
    this.target = null;
  }
}
