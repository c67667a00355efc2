package com.vellarex.tzy_dk.im.sample;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 云旺UI及操作的自定义：把会话列表的自定义类绑定到SDK的切面
 */
public class CustomSampleHelper {

    /**
     * 需在SDK初始化之前调用
     */
    public static void initCustom() {
        //会话列表UI（标题栏、空视图、自定义会话项）
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);
        //会话列表操作（会话名称、头像、长按菜单、点击跳转）
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomSample.class);
    }
}
