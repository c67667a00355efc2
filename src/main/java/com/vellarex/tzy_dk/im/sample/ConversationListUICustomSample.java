package com.vellarex.tzy_dk.im.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.mobileim.utility.IMUtil;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.follow.FollowAddActivity;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.vellarex.tzy_dk.ui.warn.WarningActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the title bar, empty view and custom item rows of the conversation list.
 */
public class ConversationListUICustomSample extends IMConversationListUI {

    private static final String TAG = ConversationListUICustomSample.class.getSimpleName();

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
    
    @Override
    public View getCustomConversationListTitle(final Fragment fragmentIn,
                                               final Context context, LayoutInflater inflater) {
        // Inflated against a temporary RelativeLayout without attaching, so the root's layout
        // params are resolved and the view is returned unattached.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.include_message_title_bar, new RelativeLayout(context), false);
        TextView titleTv = (TextView) rl.findViewById(R.id.include_title_bar_title_tv);
        final YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        titleTv.setText("消息");
        //未登录时提示并退出登录
        String userId = imKit.getIMCore().getLoginUserId();
        String appkey = imKit.getIMCore().getAppKey();
        // If either the login user id or the app key is empty, the title reads as not logged in
        // and logout starts, but the bar is still built and returned.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appkey)) {
            titleTv.setText("未登录");
            AppUtil.logoutAppNoAlert(fragmentIn.getActivity());
        }
        ImageButton backIBtn = (ImageButton)  rl.findViewById(R.id.include_title_bar_left_ibtn);
        ImageButton rightBtn = (ImageButton)  rl.findViewById(R.id.include_message_title_bar_second_ibtn);
        ImageButton titleBtn = (ImageButton)  rl.findViewById(R.id.include_title_bar_right_ibtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.menubar_icon_addzhh);
        titleBtn.setVisibility(View.VISIBLE);
        titleBtn.setImageResource(R.drawable.menubar_icon_yq);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,FollowAddActivity.class));
            }
        });
        titleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,WarningActivity.class));
            }
        });
        backIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("needShow", false);
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; the hosting
                // activity is finished right after.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                fragmentIn.getActivity().finish();
            }
        });
        return rl;
    }


    @Override
    public boolean getPullToRefreshEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle bundle, Fragment fragment){
        super.onActivityCreated(bundle,fragment);
    }


    @Override
    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    @Override
    public boolean enableSearchConversations(Fragment fm) {
        return true;
    }

    @Override
    public int getCustomBackgroundResId() {
        return 0;
    }

    @Override
    public View getCustomView(Context context, YWConversation conversation,
            View convertView, ViewGroup parent) {
        YWLog.i(TAG,"getCustomView, YWConversation = "+conversation.getConversationId());
        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_conversation_custom_view_item, parent, false);
        }
        return convertView;
    }

    @Override
    public void onDestroy(Fragment fragment) {

        super.onDestroy(fragment);
    }


    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        final TextView textView = new TextView(context);
        textView.setText("还没有会话哦，快去找人聊聊吧!");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        return textView;
    }

    /**
     * 如果阿里云旺sdk提供的view满足不了开发者的需求，开发者也可以自定义Item View Type。例如不在云旺服务器维护最近联系人列表和群列表，而完全由开发者来维护的情况下，<br>
     * 就可以通过YWConversationType.Custom 来取会话列表的数据，这种情况下取出来的YWConversation的getConversationBody()方法就会返回YWCustomConversatinoBody，<br>
     * 由于这些YWConversation是由开发者维护的，因此也应该由开发者来负责提供View来显示这种YWConversation。<br>
     */
    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        // Custom maps to type_1 (0) and Tribe to type_2 (1); every other conversation, including
        // the P2P account checked below, falls back to super.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            //自定义会话类型 使用自定义Item View
            return type_1;
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            return type_2;
        } else if (conversation.getConversationType().equals(YWConversationType.P2P)) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            String userId = contact.getUserId();
            if (userId.equals("ywcustom_vellarex_110")) {
                //该账号同样使用默认的Item View
            }
        }

        return super.getCustomItemViewType(conversation);
    }

    /**
     * getCustomItemViewType返回的ViewType只能是以下范围：[0, getCustomItemViewTypeCount()-1]
     */
    @Override
    public int getCustomItemViewTypeCount() {
        // Values from getCustomItemViewType must stay within 0 to this count minus 1; with 2 that
        // is type_1 and type_2.
        return typeCount;
    }
    @Override
    public String getCustomTopConversationColor() {
        return "#fafafa";
    }

    @Override
    public View getCustomItemView(final Fragment fragment, final YWConversation conversation, View convertView,
            int type, YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        YWLog.i(TAG,"getCustomItemView, type = "+type);
        LayoutInflater mInflater = LayoutInflater.from(fragment.getActivity());
        if (type == type_1) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.im_custom_conversation_item_p2p, parent, false);
                YWLog.i(TAG, "convertView == null");
            }
            ImageView icon = ABViewUtil.obtainView(convertView, R.id.head);
            TextView nick =  ABViewUtil.obtainView(convertView, R.id.name);
            TextView unread =  ABViewUtil.obtainView(convertView, R.id.unread);
            TextView timeTextView = ABViewUtil.obtainView(convertView, R.id.time);
            TextView content = ABViewUtil.obtainView(convertView, R.id.content);
            String displayName = "";
            if (conversation.getConversationBody() instanceof YWCustomConversationBody) {
                final String identity = ((YWCustomConversationBody) conversation.getConversationBody())
                        .getIdentity();
                if (identity.equals("tzy_task_message")) {
                    icon.setImageResource(R.drawable.msg_img_flag);
                    displayName = ResourceUtil.getString(R.string.text_number_command);
                }
            }
            // Called after the fixed icon is set, so any image the helper applies replaces it.
            headLoadHelper.setHeadView(icon,conversation);
            nick.setText(displayName);

            //自定义会话类型，直接调用平台的提供的删除会话功能
            IYWConversationService conversationService = LoginSampleHelper.getInstance().getIMKit().getConversationService();
            conversationService.deleteConversation(conversation);
            conversationService.markReaded(conversation);

            //设置未读消息数目
            unread.setVisibility(View.GONE);
            int count = conversation.getUnreadCount();
            if (count > 0) {
                unread.setVisibility(View.VISIBLE);
                if (count > 99) {
                    unread.setText("99+");
                } else {
                    unread.setText(String.valueOf(count));
                }
            }
            //设置内容
            content.setText(conversation.getLatestContent());
            //设置时间 调用IMUtil提供的方法显示标准时间
            timeTextView.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(),LoginSampleHelper.getInstance().getIMKit().getIMCore().getServerTime()));

            return convertView;
        } else if (type == type_2) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.im_custom_conversation_item_2, parent, false);
                YWLog.i(TAG, "convertView == null");
            }

            ImageView icon = (ImageView) ABViewUtil.obtainView(convertView, R.id.head);
            TextView unread =  ABViewUtil.obtainView(convertView, R.id.unread);
            TextView nick =  ABViewUtil.obtainView(convertView, R.id.name);
            TextView content = ABViewUtil.obtainView(convertView, R.id.content);
            TextView atMsgNotify =  ABViewUtil.obtainView(convertView, R.id.at_msg_notify);
            TextView timeTextView = ABViewUtil.obtainView(convertView, R.id.time);
            unread.setVisibility(View.GONE);
            //设置未读消息数目
            int count = conversation.getUnreadCount();
            if (count > 0) {
                unread.setVisibility(View.VISIBLE);
                if (count > 99) {
                    unread.setText("99+");
                } else {
                    unread.setText(String.valueOf(count));
            }
            }

            //设置群名称
            nick.setText(((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName());

            //设置群消息@提示
            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
            // The @ hint shows only when the global tribe @ feature is on and there is an unread @
            // message; every other case sets GONE so recycled rows do not keep it.
            if (YWAPI.getYWSDKGlobalConfig().enableTheTribeAtRelatedCharacteristic()) {
                //有@消息，展示一个提示给界面
                if (conversation.hasUnreadAtMsg()) {
                    atMsgNotify.setVisibility(View.VISIBLE);
                } else {
                    atMsgNotify.setVisibility(View.GONE);
                }
            } else {
                atMsgNotify.setVisibility(View.GONE);
            }
            //设置内容
            String abstractContent = conversation.getLatestContent();
            // Plain text is set first and then replaced by the emoticon version.
            content.setText(abstractContent);
            //参见setSmilyContent的实现，该段代码实现动态构建表情
            setSmilyContent(fragment.getActivity(), abstractContent, content);

            //设置时间 调用IMUtil提供的方法显示标准时间
            timeTextView.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(),LoginSampleHelper.getInstance().getIMKit().getIMCore().getServerTime()));

            return convertView;
        } else if (type == type_3) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.im_custom_conversation_item_p2p, parent, false);
            }
            TextView displayName =  ABViewUtil.obtainView(convertView, R.id.name);
            TextView content = ABViewUtil.obtainView(convertView, R.id.content);
            TextView unread = ABViewUtil.obtainView(convertView, R.id.unread);
            TextView timeTextView = ABViewUtil.obtainView(convertView, R.id.time);
            //设置未读消息数目
            unread.setVisibility(View.GONE);
            int count = conversation.getUnreadCount();
            if (count > 0) {
                unread.setVisibility(View.VISIBLE);
                if (count > 99) {
                    unread.setText("99+");
                } else {
                    unread.setText(String.valueOf(count));
                }
            }
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            conversation.getConversationId();
            //设置昵称
            displayName.setText(conversation.getLastestMessage().getAuthorUserName());
            //设置内容
            content.setText(conversation.getLatestContent());
            return convertView;
        }
        return super.getCustomItemView(fragment, conversation, convertView, type, headLoadHelper, parent);
    }

    IMSmilyCache smilyManager;  // ywsmily的缓存索引的封装
    private int contentWidth;
    int defaultSmilySize = 0;//表情的像素值
    /**
     * 缓存已经构建完成的smilyContent，避免重复获取
     */
    private Map<String,CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();

    /**
     * 根据内容封装图文混排文本
     */
    private void setSmilyContent(Context context, String content, TextView contentView) {
        // Must run before smilyManager, contentWidth and defaultSmilySize are used below.
        initSmilyManager(context);
        // With a paint, the text is ellipsized to contentWidth before emoticon spans are built;
        // the cached result is therefore the shortened text.
        if(content != null && contentView.getPaint() != null){
            CharSequence smilyContent = mSmilyContentCache.get(content);
            if(smilyContent != null){
                contentView.setText(smilyContent);
            }else{
                smilyContent = TextUtils.ellipsize(content, contentView.getPaint(), contentWidth, contentView.getEllipsize());
                smilyContent = smilyManager.getSmilySpan(context, String.valueOf(smilyContent), defaultSmilySize, false);
                mSmilyContentCache.put(content,smilyContent);
                contentView.setText(smilyContent);
            }
        }else{
            // Reached when content is null or the view has no paint; the text is converted
            // unshortened, and a null content becomes a null key, which HashMap accepts.
            CharSequence smilyContent = mSmilyContentCache.get(content);
            if(smilyContent != null){
                contentView.setText(smilyContent);
            }else{
                // 缓存不存在则重新获取
                smilyContent = smilyManager.getSmilySpan(context, content, defaultSmilySize, false);
                mSmilyContentCache.put(content,smilyContent);
                contentView.setText(smilyContent);
            }
        }
    }

    /**
     * 初始化表情的缓存类
     *
     * @param context
     */
    private void initSmilyManager(Context context) {
        // Runs once, so the sizes come from the first context passed in and are kept afterwards.
        if (smilyManager == null) {
            smilyManager = IMSmilyCache.getInstance();
            // getDimension returns pixels as a float, which is truncated here.
            defaultSmilySize = (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);
            // Screen width minus two side margins, the head size and the right margin, e.g. 1080 -
            // 2*24 - 144 - 36 = 852 px.
            contentWidth = context.getResources().getDisplayMetrics().widthPixels -
                    context.getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin) * 2 -
                    context.getResources().getDimensionPixelSize(R.dimen.aliwx_common_head_size) -
                    context.getResources().getDimensionPixelSize(R.dimen.aliwx_message_content_margin_right);
        }
    }

    /**
     * 控制界面是否需要展示title
     * true，隐藏，false展示
     */
    @Override
    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    /**
     * 设置自定义title的ProgressBar的展示样式 visible false 不可展示
     * visible true可展示
     */
    @Override
    public void setCustomTitleProgressBar(Fragment fragment, View progress,
            boolean visible) {

    }

    @Override
    public int getTribeConversationHead(Fragment fragment, YWConversation yWConversation) {
        return R.drawable.aliwx_tribe_head_default;
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
    }

    /**
     * These ids are the values handed back as type in getCustomItemView.
     */
    private final int typeCount = 2;
    private final int type_1 = 0;
    private final int type_2 = 1;
    private final int type_3 = 2;

}
