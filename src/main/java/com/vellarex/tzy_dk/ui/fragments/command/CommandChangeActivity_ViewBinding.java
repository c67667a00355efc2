package com.vellarex.tzy_dk.ui.fragments.command;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

/**
 * Binds CommandChangeActivity's list and status view by id; both views must exist in the layout.
 */
public class CommandChangeActivity_ViewBinding<T extends CommandChangeActivity> implements Unbinder {
  protected T target;

  public CommandChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commandLv = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'commandLv'", ListView.class);
    target.commandMultiViews = Utils.findRequiredViewAsType(source, R.id.activity_command_multi_views, "field 'commandMultiViews'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, so unbind must run once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commandLv = null;
    target.commandMultiViews = null;

    // Dropping the target lets the activity be collected after unbinding.
    this.target = null;
  }
}
