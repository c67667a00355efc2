/*
 * Popup menu of actions on a user in chat details: chat, follow, blacklist and report. The
 * constructor inflates popwin_menu, sets the follow and blacklist labels from the given flags, and
 * routes clicks on the four rows to onClick. onClick calls the matching OnMenuClickListener method
 * when a listener is set and then dismisses the popup. setFollow and setDefriend can be called
 * again later to refresh the labels after the state changes.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;

/**
 * 聊天详情 -- 用户的操作列表
 */
public class PersonPopupMenu extends PopupWindow implements View.OnClickListener {
    /**
     * Used by setFollow to look up the icon drawables.
     */
    private Context      context;
    /**
     * Written by setFollow and setDefriend; assigned in the constructor before those setters are
     * first called.
     */
    private TextView     followTv;
    private TextView     defriendTv;
    private OnMenuClickListener listener;

    public OnMenuClickListener getListener() {
        return listener;
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * The width and height are passed straight to the window. When follow is true, the menu offers
     * unfollowing; when defriend is true, it offers removal from the blacklist.
     */
    public PersonPopupMenu(Context context, int width, int height, boolean follow, boolean defriend) {
        this.context = context;

        setWidth(width);

        setHeight(height);

        setFocusable(true);

        setTouchable(true);

        setOutsideTouchable(true);

        // An empty background lets touches outside the focusable window close it.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.popwin_menu, null);

        LinearLayout chatLayout = (LinearLayout) view.findViewById(R.id.menu_item_chat_ll);
        LinearLayout followLayout = (LinearLayout) view.findViewById(R.id.menu_item_follow_ll);
        LinearLayout defriendLayout = (LinearLayout) view.findViewById(R.id.menu_item_defriend_ll);
        LinearLayout reportLayout = (LinearLayout) view.findViewById(R.id.menu_item_report_ll);

        followTv = (TextView) view.findViewById(R.id.menu_item_follow_tv);
        defriendTv = (TextView) view.findViewById(R.id.menu_item_defriend_tv);
        // Must run after followTv and defriendTv are looked up, since both setters write into
        // those views.
        setFollow(follow);
        setDefriend(defriend);
        chatLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        defriendLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * When flag is true, the label shows the cancel-follow icon with 取消关注; otherwise it shows the
     * follow icon with 关注. The icon is placed left of the text at its intrinsic size.
     */
    public void setFollow(boolean flag){
        int imgRes ;
        Drawable drawable;
        if(flag){
            imgRes =  R.drawable.user_icon_qxgz;
            drawable = context.getResources().getDrawable(imgRes);
            followTv.setText("取消关注");
        }else{
            imgRes =  R.drawable.user_icon_gz;
            drawable = context.getResources().getDrawable(imgRes);
            followTv.setText("关注");
        }
        followTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    /**
     * Only the text changes here; the row's icon stays as the layout defines it.
     */
    public void setDefriend(boolean flag){
        if(flag){
            defriendTv.setText("移出黑名单");
        }else{
            defriendTv.setText("加入黑名单");
        }
    }

    /**
     * Callbacks for the four rows; each one is called at most once per click, before the popup
     * closes.
     */
    public interface OnMenuClickListener{
        void onChat();
        void onFollow();
        void onDefriend();
        void onReport();
    }

    @Override
    public void onClick(View v) {
        // Every row dismisses the popup even when no listener is set, so setting a listener is
        // optional.
        switch(v.getId()){
            case R.id.menu_item_chat_ll:
                if(listener != null){
                    listener.onChat();
                }
                dismiss();
                break;
            case R.id.menu_item_follow_ll:
                if(listener != null){
                    listener.onFollow();
                }
                dismiss();
                break;
            case R.id.menu_item_defriend_ll:
                if(listener != null){
                    listener.onDefriend();
                }
                dismiss();
                break;
            case R.id.menu_item_report_ll:
                if(listener != null){
                    listener.onReport();
                }
                dismiss();
                break;
        }
    }
}
