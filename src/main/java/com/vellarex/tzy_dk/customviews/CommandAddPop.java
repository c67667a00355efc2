/*
 * Small popup, 120 by 78 dp, that offers two actions: opening FollowAddActivity to add a command,
 * or calling FollowedActivity.start with argument 3 for the command list. The constructor sizes
 * the window, inflates pop_command_add and registers the popup as the click listener for both text
 * views. Each click starts its screen and then dismisses the popup.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.follow.FollowAddActivity;
import com.vellarex.tzy_dk.ui.follow.FollowedActivity;
import com.vellarex.tzy_dk.utils.AppUtil;

public class CommandAddPop extends PopupWindow implements View.OnClickListener {

    private Context context;

    public CommandAddPop(Context context) {
        setWidth(AppUtil.dp2Px(context, 120));
        setHeight(AppUtil.dp2Px(context, 78));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Kept so that onClick can start activities from the same context that created the popup.
        this.context = context;
        // An empty BitmapDrawable is set as the background so that, on older platform versions, a
        // touch outside this focusable, outside-touchable window closes it.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.pop_command_add, null);
        TextView commandTv = (TextView) view.findViewById(R.id.pop_add_command_tv);
        TextView commandListTv = (TextView) view.findViewById(R.id.pop_add_commandlist_tv);

        commandTv.setOnClickListener(this);
        commandListTv.setOnClickListener(this);
        setContentView(view);
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and leave the popup open.
        switch (v.getId()) {
            case R.id.pop_add_command_tv:
                //添加命令页面的跳转
                context.startActivity(new Intent(context, FollowAddActivity.class));
                dismiss();

                break;

            case R.id.pop_add_commandlist_tv:
                //跳转到命令列表
                FollowedActivity.start(context, 3);
                dismiss();
                break;
        }
    }
}
