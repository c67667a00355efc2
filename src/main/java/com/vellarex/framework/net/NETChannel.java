/*
 * Static facade over the DataNetworkManager singleton. init must run before
 * unRegisterNetworkListener or getDataNetworkType, since both use the static manager field, which
 * stays null until then and would throw a NullPointerException. init registers the network
 * receiver with ABApplication.getInstance() as the context. The eagerly created channel instance
 * holds no state of its own.
 */
package com.vellarex.framework.net;

import com.vellarex.framework.net.constant.NetCommuType;
import com.vellarex.framework.net.service.DataNetworkManager;
import com.wangjie.androidbucket.application.ABApplication;

/**
 * 网络连接
 */
public class NETChannel
{
    private static DataNetworkManager mDataNetworkManager;
    private static NETChannel channel = new NETChannel();

    //初始化
    public static void init()
    {
        mDataNetworkManager = DataNetworkManager.getInstance();
        mDataNetworkManager.registerNetBroadCastReceiver(ABApplication.getInstance());
    }

    private NETChannel()
    {
    }

    public static NETChannel getInstance()
    {
        return channel;
    }

    //注销广播接收者
    public void unRegisterNetworkListener()
    {
        mDataNetworkManager.unRegisterNetBroadCastReceiver(ABApplication.getInstance());
    }

    /**
     * 获取当前的网络类型
     * @return
     */
    public NetCommuType getDataNetworkType()
    {
        return mDataNetworkManager.getDataNetworkType();
    }



}
