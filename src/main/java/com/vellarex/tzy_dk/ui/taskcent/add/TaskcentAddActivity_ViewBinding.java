/*
 * Binds the views of the TaskcentAddActivity layout to fields of the activity and routes their
 * clicks to its onClick, using Butter Knife's lookup helpers. The constructor looks up each view
 * by resource id in the source view and casts it into a field on the target. For a clickable view
 * it also installs a debouncing listener and keeps the View in a private field. unbind reverses
 * this: it nulls the target's fields, detaches every stored listener and drops the target. The
 * constructor must run before unbind, and unbind may run only once per instance.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.support.v7.widget.RecyclerView;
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
 * The type parameter lets the same binding serve TaskcentAddActivity or any subclass of it, since
 * it only reads and writes fields and the onClick method declared on that type.
 */
public class TaskcentAddActivity_ViewBinding<T extends TaskcentAddActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; its being null is what marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * This and the other private View fields below keep each view that received a click listener.
   * unbind needs the view itself to remove the listener, and the target may have no field for that
   * view (the last six) or may already have had it nulled.
   */
  private View titleBarRightTvView;

  private View actionKeyboardView;

  private View actionFontView;

  private View actionAddView;

  private View actionSetView;

  private View actionMaterialView;

  private View bottomLayoutView;

  private View actionBoldView;

  private View actionItalicView;

  private View actionStrikethroughView;

  private View actionBlockquoteView;

  private View actionHeading1View;

  private View actionHeading2View;

  private View actionHeading3View;

  private View actionHeading4View;

  private View actionUndoView;

  private View actionRedoView;

  private View actionImageView;

  private View actionLinkView;

  private View actionSplitView;

  private View actionTaskSetView;

  /**
   * Every lookup here is required: if source has no view with one of these ids, or a view is not
   * of the expected class, the helper throws and the constructor stops part way. The target is
   * then left with only the fields set so far, so source must already hold the fully inflated
   * layout.
   */
  public TaskcentAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing, and it
    // names both the field and the method that needed this view.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    titleBarRightTvView = view;
    // The debouncing listener drops clicks that arrive before the previous click's re-enable step
    // has run on the main thread, so a fast double tap reaches onClick once. Every listener here
    // passes the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two fields get no listener, so they are bound with the single typed lookup and no View
    // is kept for unbind.
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.taskcent_add_title_et, "field 'mTitleEt'", EditText.class);
    target.mRichEt = Utils.findRequiredViewAsType(source, R.id.taskcent_add_content_et, "field 'mRichEt'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.action_keyboard, "field 'mActionKeyboard' and method 'onClick'");
    target.mActionKeyboard = Utils.castView(view, R.id.action_keyboard, "field 'mActionKeyboard'", ImageButton.class);
    actionKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_font, "field 'fontBtn' and method 'onClick'");
    target.fontBtn = Utils.castView(view, R.id.action_font, "field 'fontBtn'", ImageButton.class);
    actionFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.action_add, "field 'addBtn'", ImageButton.class);
    actionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_set, "field 'setBtn' and method 'onClick'");
    target.setBtn = Utils.castView(view, R.id.action_set, "field 'setBtn'", ImageButton.class);
    actionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_material, "field 'materialTv' and method 'onClick'");
    target.materialTv = Utils.castView(view, R.id.action_material, "field 'materialTv'", TextView.class);
    actionMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container layout itself also gets a listener, so a tap on its area that no child button
    // consumes reaches onClick with this layout as the view.
    view = Utils.findRequiredView(source, R.id.taskcent_add_bottom_layout, "field 'mBottomLayout' and method 'onClick'");
    target.mBottomLayout = Utils.castView(view, R.id.taskcent_add_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The formatting buttons follow the same pattern. Because they all share onClick, the activity
    // can tell them apart only by the View it receives, such as by its id.
    view = Utils.findRequiredView(source, R.id.action_bold, "field 'mActionBold' and method 'onClick'");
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
    view = Utils.findRequiredView(source, R.id.action_blockquote, "field 'mActionBlockquote' and method 'onClick'");
    target.mActionBlockquote = Utils.castView(view, R.id.action_blockquote, "field 'mActionBlockquote'", ImageButton.class);
    actionBlockquoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // These six views are fields only. The target gets them for its own use, but they take no
    // clicks, so no View is stored and unbind only nulls the fields.
    target.mLlLayoutFont = Utils.findRequiredViewAsType(source, R.id.ll_layout_font, "field 'mLlLayoutFont'", LinearLayout.class);
    target.mLlLayoutAdd = Utils.findRequiredViewAsType(source, R.id.ll_layout_add, "field 'mLlLayoutAdd'", LinearLayout.class);
    target.mLlLayoutSetting = Utils.findRequiredViewAsType(source, R.id.ll_layout_setting, "field 'mLlLayoutSetting'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.taskcent_add_root_view, "field 'mRootView'", LinearLayout.class);
    target.mSettingShowLayout = Utils.findRequiredViewAsType(source, R.id.taskcent_add_setting_des_layout, "field 'mSettingShowLayout'", LinearLayout.class);
    target.materialRv = Utils.findRequiredViewAsType(source, R.id.taskcent_add_material_rv, "field 'materialRv'", RecyclerView.class);
    // From here on the views are click-only. No target field receives them, so the stored View
    // fields are the only reference later used to detach their listeners.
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
    view = Utils.findRequiredView(source, R.id.action_task_set, "method 'onClick'");
    actionTaskSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called once, after the constructor. A second call finds target null and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local lets the check and the nulling below work on one reference
    // while this.target itself is cleared only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout. Any code in the activity that reads these fields after unbind will see
    // null.
    target.mTitleBarRightTv = null;
    target.mTitleEt = null;
    target.mRichEt = null;
    target.mActionKeyboard = null;
    target.fontBtn = null;
    target.addBtn = null;
    target.setBtn = null;
    target.materialTv = null;
    target.mBottomLayout = null;
    target.mActionBold = null;
    target.mActionItalic = null;
    target.mActionStrikethrough = null;
    target.mActionBlockquote = null;
    target.mActionHeading1 = null;
    target.mActionHeading2 = null;
    target.mActionHeading3 = null;
    target.mActionHeading4 = null;
    target.mLlLayoutFont = null;
    target.mLlLayoutAdd = null;
    target.mLlLayoutSetting = null;
    target.mRootView = null;
    target.mSettingShowLayout = null;
    target.materialRv = null;

    // Each anonymous listener captured the final target, so a listener left on a view would keep
    // the activity reachable from that view. Clearing both the listener and the stored View breaks
    // that link.
    titleBarRightTvView.setOnClickListener(null);
    titleBarRightTvView = null;
    actionKeyboardView.setOnClickListener(null);
    actionKeyboardView = null;
    actionFontView.setOnClickListener(null);
    actionFontView = null;
    actionAddView.setOnClickListener(null);
    actionAddView = null;
    actionSetView.setOnClickListener(null);
    actionSetView = null;
    actionMaterialView.setOnClickListener(null);
    actionMaterialView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    actionBoldView.setOnClickListener(null);
    actionBoldView = null;
    actionItalicView.setOnClickListener(null);
    actionItalicView = null;
    actionStrikethroughView.setOnClickListener(null);
    actionStrikethroughView = null;
    actionBlockquoteView.setOnClickListener(null);
    actionBlockquoteView = null;
    actionHeading1View.setOnClickListener(null);
    actionHeading1View = null;
    actionHeading2View.setOnClickListener(null);
    actionHeading2View = null;
    actionHeading3View.setOnClickListener(null);
    actionHeading3View = null;
    actionHeading4View.setOnClickListener(null);
    actionHeading4View = null;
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

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
