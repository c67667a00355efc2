/*
 * Binds the views of a video play screen onto fields of its target activity and routes taps on
 * seven of them to the target's single onViewClicked method. The constructor looks up each view in
 * the source hierarchy and casts it to the field's type. For each clickable view it also keeps the
 * view in a private field so the listener can be removed later. unbind reverses this: it nulls
 * every target field, detaches the seven click listeners and drops the target, so it can run only
 * once per binding.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.tzy_dk.R;
import com.tencent.smtt.sdk.WebView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * Each of the view fields below holds one clickable view found in the constructor. It is kept
   * only so unbind can remove that view's click listener after the target's fields are cleared.
   */
  private View view2131297150;

  private View view2131296365;

  private View view2131296360;

  private View view2131296361;

  private View view2131296363;

  private View view2131296368;

  private View view2131296367;

  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once as a plain View, cast into the target
    // field, stored in its own field and then given a listener.
    View view;
    // A missing view, or one of another type, makes the lookup fail with an exception that names
    // the field from the description string.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.activity_video_play_videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_video_play_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'rightIbtn' and method 'onViewClicked'");
    target.rightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'rightIbtn'", ImageButton.class);
    view2131297150 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once. The target tells the seven views
    // apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The left button, the title bar layout and the name and date texts are bound as fields only
    // and get no listener here.
    target.leftIbtn = Utils.findRequiredViewAsType(source, R.id.include_title_bar_left_ibtn, "field 'leftIbtn'", ImageButton.class);
    target.includeTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.include_title_bar_layout, "field 'includeTitleBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_video_play_name_iv, "field 'columnIv' and method 'onViewClicked'");
    target.columnIv = Utils.castView(view, R.id.activity_video_play_name_iv, "field 'columnIv'", CircleImageView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.columnNameTv = Utils.findRequiredViewAsType(source, R.id.activity_video_play_name_tv, "field 'columnNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.activity_video_play_date_tv, "field 'dateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_video_play_agree_tv, "field 'agreeTv' and method 'onViewClicked'");
    target.agreeTv = Utils.castView(view, R.id.activity_video_play_agree_tv, "field 'agreeTv'", TextView.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_video_play_comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.activity_video_play_comment_tv, "field 'commentTv'", TextView.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_video_play_download_tv, "field 'downloadTv' and method 'onViewClicked'");
    target.downloadTv = Utils.castView(view, R.id.activity_video_play_download_tv, "field 'downloadTv'", TextView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_video_play_style_tv, "field 'styleTv' and method 'onViewClicked'");
    target.styleTv = Utils.castView(view, R.id.activity_video_play_style_tv, "field 'styleTv'", TextView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_video_play_report_tv, "field 'reportTv' and method 'onViewClicked'");
    target.reportTv = Utils.castView(view, R.id.activity_video_play_report_tv, "field 'reportTv'", TextView.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.activity_video_play_summary_tv, "field 'summaryTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_video_play_ll, "field 'rootLayout'", LinearLayout.class);
    // The web view type comes from the com.tencent.smtt.sdk package, not android.webkit.WebView,
    // so the target field must be declared with that type for the cast to succeed.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.comment_info_webview, "field 'mWebView'", WebView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.comment_info_msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the check and all the clearing work on one reference.
    T target = this.target;
    // A second unbind finds target null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields lets the views be released with the activity; any code in the activity
    // that runs after unbind sees null in these fields.
    target.videoplayer = null;
    target.titleTv = null;
    target.rightIbtn = null;
    target.leftIbtn = null;
    target.includeTitleBarLayout = null;
    target.columnIv = null;
    target.columnNameTv = null;
    target.dateTv = null;
    target.agreeTv = null;
    target.commentTv = null;
    target.downloadTv = null;
    target.styleTv = null;
    target.reportTv = null;
    target.summaryTv = null;
    target.rootLayout = null;
    target.mWebView = null;
    target.msv = null;

    // Each stored view is still non-null here because the constructor set all seven, so each
    // listener can be removed before the field is dropped.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    // Cleared last, so a later unbind call hits the check above.
    this.target = null;
  }
}
