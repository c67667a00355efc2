/*
 * Connects an activity's views to its fields and click handler. The constructor looks each view up
 * by id in the given root, casts it to the field's type and stores it into the target. For
 * clickable views it also sets a debouncing listener that forwards to target.onClick. Views bound
 * only for clicks get no field on the target, just a private reference here. unbind() undoes
 * everything in one pass (clears the target's fields, removes each listener, drops the
 * references), after which this object cannot be used again.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.richeditor.RichEditor;

/**
 * Binds the views of a TaskcentAddActivity2 (layout include_task_add_bar) to the fields its
 * annotations name and routes the clicks of the title-bar button, the editor toolbar and the panel
 * toggles to the activity's single onClick(View). Each clickable view is also kept in a private
 * field here, so that unbind() can detach its listener later.
 */
public class TaskcentAddActivity2_ViewBinding<T extends TaskcentAddActivity2> implements Unbinder {
  /**
   * Cleared by unbind(), and a null value marks the bindings as released.
   */
  protected T target;
  /**
   * One private reference per clickable view, kept only so unbind() can remove its listener. None
   * of them is read anywhere else.
   */
  private View titleBarRightTvView;
  private View actionBoldView;
  private View actionItalicView;
  private View actionStrikethroughView;
  private View actionHeading1View;
  private View actionHeading2View;
  private View actionHeading3View;
  private View actionHeading4View;
  private View actionBlockquoteView;
  private View actionAddView;
  private View actionFontView;
  private View actionSetView;
  private View actionUndoView;
  private View actionRedoView;
  private View actionImageView;
  private View actionLinkView;
  private View actionSplitView;
  private View actionTaskSetView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, naming the
   * field or method in the message, rather than leaving a null field to fail later.
   */
  public TaskcentAddActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Its value is copied into the matching private field
    // before the next lookup overwrites it.
    View view;
    // The description string is used only in the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    titleBarRightTvView = view;
    // The debouncing listener skips clicks that arrive before the previous one has been handled on
    // the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onClick, so the activity tells them apart by the
        // view's id.
        target.onClick(v);
      }
    });
    // The formatting buttons follow the same steps: look up the view, cast it into the target
    // field, remember it, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.action_bold, "field 'mActionBold' and method 'onClick'");
    // castView checks the found view against ImageButton and throws with this description when it
    // differs.
    target.mActionBold = Utils.castView(view, R.id.action_bold, "field 'mActionBold'", ImageButton.class);
    actionBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_italic, "field 'mActionItalic' and method 'onClick'");
    target.mActionItalic = Utils.castView(view, R.id.action_italic, "field 'mActionItalic'", ImageButton.class);
    actionItalicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_strikethrough, "field 'mActionStrikethrough' and method 'onClick'");
    target.mActionStrikethrough = Utils.castView(view, R.id.action_strikethrough, "field 'mActionStrikethrough'", ImageButton.class);
    actionStrikethroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four heading buttons are bound separately, each with its own field and listener, all
    // landing in the same onClick.
    view = Utils.findRequiredView(source, R.id.action_heading1, "field 'mActionHeading1' and method 'onClick'");
    target.mActionHeading1 = Utils.castView(view, R.id.action_heading1, "field 'mActionHeading1'", ImageButton.class);
    actionHeading1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_heading2, "field 'mActionHeading2' and method 'onClick'");
    target.mActionHeading2 = Utils.castView(view, R.id.action_heading2, "field 'mActionHeading2'", ImageButton.class);
    actionHeading2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_heading3, "field 'mActionHeading3' and method 'onClick'");
    target.mActionHeading3 = Utils.castView(view, R.id.action_heading3, "field 'mActionHeading3'", ImageButton.class);
    actionHeading3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_heading4, "field 'mActionHeading4' and method 'onClick'");
    target.mActionHeading4 = Utils.castView(view, R.id.action_heading4, "field 'mActionHeading4'", ImageButton.class);
    actionHeading4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_blockquote, "field 'mActionBlockquote' and method 'onClick'");
    target.mActionBlockquote = Utils.castView(view, R.id.action_blockquote, "field 'mActionBlockquote'", ImageButton.class);
    actionBlockquoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same pattern applies under the appbs_ ids, whose target fields are addBtn, fontBtn and
    // setBtn without the m prefix.
    view = Utils.findRequiredView(source, R.id.appbs_action_add, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.appbs_action_add, "field 'addBtn'", ImageButton.class);
    actionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appbs_action_font, "field 'fontBtn' and method 'onClick'");
    target.fontBtn = Utils.castView(view, R.id.appbs_action_font, "field 'fontBtn'", ImageButton.class);
    actionFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appbs_action_set, "field 'setBtn' and method 'onClick'");
    target.setBtn = Utils.castView(view, R.id.appbs_action_set, "field 'setBtn'", ImageButton.class);
    actionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one step. They keep no private reference,
    // since there is no listener to remove later.
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEt'", EditText.class);
    // The editor field has the project's RichEditor type, so the layout must declare that class at
    // this id or the cast fails.
    target.mRichEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mRichEt'", RichEditor.class);
    target.mLlLayoutFont = Utils.findRequiredViewAsType(source, R.id.ll_layout_font, "field 'mLlLayoutFont'", LinearLayout.class);
    target.mLlLayoutSetting = Utils.findRequiredViewAsType(source, R.id.ll_layout_setting, "field 'mLlLayoutSetting'", LinearLayout.class);
    target.mLlLayoutAdd = Utils.findRequiredViewAsType(source, R.id.ll_layout_add, "field 'mLlLayoutAdd'", LinearLayout.class);
    target.mSettingShowLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_show, "field 'mSettingShowLayout'", LinearLayout.class);
    // From here on the views have no field in the target. The description names only the method,
    // and the private reference is the only handle on them.
    view = Utils.findRequiredView(source, R.id.action_undo, "method 'onClick'");
    actionUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_redo, "method 'onClick'");
    actionRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Image, link and split follow the same route and stay plain View references, since no field
    // needs a cast.
    view = Utils.findRequiredView(source, R.id.action_image, "method 'onClick'");
    actionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_link, "method 'onClick'");
    actionLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_split, "method 'onClick'");
    actionSplitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The task settings button is the last view bound, and its listener goes to the same onClick
    // as the rest.
    view = Utils.findRequiredView(source, R.id.action_task_set, "method 'onClick'");
    actionTaskSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the null check and the clearing act on one value.
    T target = this.target;
    // A second call throws instead of passing quietly, because the first already cleared every
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds views after release.
    target.mTitleBarRightTv = null;
    target.mActionBold = null;
    target.mActionItalic = null;
    target.mActionStrikethrough = null;
    target.mActionHeading1 = null;
    target.mActionHeading2 = null;
    target.mActionHeading3 = null;
    target.mActionHeading4 = null;
    target.mActionBlockquote = null;
    target.addBtn = null;
    target.fontBtn = null;
    target.setBtn = null;
    target.mTitleEt = null;
    target.mRichEt = null;
    target.mLlLayoutFont = null;
    target.mLlLayoutSetting = null;
    target.mLlLayoutAdd = null;
    target.mSettingShowLayout = null;

    // Each listener is removed before its reference is dropped. The listeners capture the target,
    // so a view that outlived the activity would otherwise keep it reachable.
    titleBarRightTvView.setOnClickListener(null);
    titleBarRightTvView = null;
    actionBoldView.setOnClickListener(null);
    actionBoldView = null;
    actionItalicView.setOnClickListener(null);
    actionItalicView = null;
    actionStrikethroughView.setOnClickListener(null);
    actionStrikethroughView = null;
    actionHeading1View.setOnClickListener(null);
    actionHeading1View = null;
    actionHeading2View.setOnClickListener(null);
    actionHeading2View = null;
    actionHeading3View.setOnClickListener(null);
    actionHeading3View = null;
    actionHeading4View.setOnClickListener(null);
    actionHeading4View = null;
    actionBlockquoteView.setOnClickListener(null);
    actionBlockquoteView = null;
    actionAddView.setOnClickListener(null);
    actionAddView = null;
    actionFontView.setOnClickListener(null);
    actionFontView = null;
    actionSetView.setOnClickListener(null);
    actionSetView = null;
    actionUndoView.setOnClickListener(null);
    actionUndoView = null;
    actionRedoView.setOnClickListener(null);
    actionRedoView = null;
    actionImageView.setOnClickListener(null);
    actionImageView = null;
    actionLinkView.setOnClickListener(null);
    actionLinkView = null;
    actionSplitView.setOnClickListener(null);
    actionSplitView = null;
    actionTaskSetView.setOnClickListener(null);
    actionTaskSetView = null;

    // Clearing the target last makes any later unbind() fail the check above.
    this.target = null;
  }
}
