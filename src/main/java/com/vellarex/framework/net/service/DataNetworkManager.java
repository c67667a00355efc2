/*
 * Tracks the device's current data connection as a NetCommuType. registerNetBroadCastReceiver
 * stores the ConnectivityManager, registers an inner receiver for connectivity and Wi-Fi signal
 * broadcasts, and computes the type at once. After that, each connectivity broadcast recomputes
 * the type, and getDataNetworkType just returns the last computed value. mIfRegistered keeps
 * registration to once until unRegisterNetBroadCastReceiver clears it, and until registration
 * succeeds the type stays commu_null.
 */
package com.vellarex.framework.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.vellarex.framework.net.constant.NetCommuType;
import com.wangjie.androidbucket.log.Logger;

import java.util.Locale;

/**数据网络管理类
 */
public class DataNetworkManager
{

    private static final String TAG="DataNetworkManager";

    private DataNetworkListener mDataNetworkListener;

    private static DataNetworkManager sDataNetworkManager = new DataNetworkManager();

    /**
     * Last computed connection type, written only by searchActiveDataNetworkType and read by
     * getDataNetworkType.
     */
    private NetCommuType commuType = NetCommuType.commu_null;

    private ConnectivityManager mConnectionManager;

    /**
     * True from a successful register until the next unregister; it prevents registering twice and
     * unregistering a receiver that was never added.
     */
    private Boolean mIfRegistered = false;

    private DataNetworkManager(){
        mDataNetworkListener = new DataNetworkListener();
    }

    public static DataNetworkManager getInstance(){
        return sDataNetworkManager;
    }

    public synchronized void registerNetBroadCastReceiver(Context context){
        if (mIfRegistered)
        {
            return;
        }
        // A null context returns without setting mIfRegistered, so a later call can still
        // register.
        if (context == null)
        {
            Logger.e(TAG, "registerNetBroadCastReceiver: 获取不到application");
            return;
        }
        mConnectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(mDataNetworkListener, intentFilter);
        // The type is computed right away rather than waiting for the first broadcast; if the
        // result is commu_null it is computed once more before registration is marked done.
        searchActiveDataNetworkType();
        if (commuType.equals(NetCommuType.commu_null))
        {
            searchActiveDataNetworkType();
        }
        mIfRegistered = true;
    }

    private void searchActiveDataNetworkType(){
        // Starts as commu_unknown; the empty branch below keeps that value for a connecting or
        // connected network, while any other state or no active network gives commu_null.
        NetCommuType commType = NetCommuType.commu_unknown;
        NetworkInfo info = null;
        if (mConnectionManager != null) {
            try {
                info = mConnectionManager.getActiveNetworkInfo();
                if (info != null
                        && (info.getState() == NetworkInfo.State.CONNECTING || info
                        .getState() == NetworkInfo.State.CONNECTED)) {
                } else {
                    commType = NetCommuType.commu_null;
                }
            } catch (Exception e) {
                // If the query throws, commType stays commu_unknown, and if info was never
                // obtained that is the value recorded.
                Logger.e("WxException",e.getMessage(), e);
            }
            // Only a live network gets a concrete type: Wi-Fi maps to commu_wifi, mobile to
            // commu_wap or commu_net, and any other network type stays commu_unknown.
            if (info != null && commType != NetCommuType.commu_null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    commType = NetCommuType.commu_wifi;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String extroInfo = info.getExtraInfo();
                    if (extroInfo != null && !"".equals(extroInfo)) {
                        // Example: extra info "CMWAP" lowercases to "cmwap" and yields commu_wap;
                        // any other nonblank value, including "#777", or a blank or missing one
                        // yields commu_net.
                        extroInfo = extroInfo
                                .toLowerCase(Locale.getDefault());
                        Logger.d(TAG, "extraInfo = " + extroInfo);
                        if (extroInfo.equals("cmwap")) {
                            commType = NetCommuType.commu_wap;
                        } else if (extroInfo.equals("uniwap")) {
                            commType = NetCommuType.commu_wap;
                        } else if (extroInfo.equals("ctwap")) {
                            commType = NetCommuType.commu_wap;
                        } else if (extroInfo.equals("3gwap")) {
                            commType = NetCommuType.commu_wap;
                        } else if (extroInfo.equals("#777")) {
                            commType = NetCommuType.commu_net;
                        } else {
                            commType = NetCommuType.commu_net;
                        }
                    } else {
                        commType = NetCommuType.commu_net;
                    }
                }
            }
        }else{
            // Without a ConnectivityManager, that is before registration, the type is commu_null.
            commType = NetCommuType.commu_null;
        }
        commuType = commType;
        Logger.d(TAG, "searchCommuType = " + commuType);
    }

    /**
     * Does nothing unless registered; clearing the flag lets registerNetBroadCastReceiver run
     * again, and commuType keeps its last value afterwards.
     */
    public void unRegisterNetBroadCastReceiver(Context ctx){
        if (mIfRegistered){
            ctx.unregisterReceiver(mDataNetworkListener);
            mIfRegistered = false;
        }
    }

    public NetCommuType getDataNetworkType(){
        return commuType;
    }


    /**
     * Receives both registered actions but recomputes the type only for connectivity changes, so
     * Wi-Fi signal broadcasts leave commuType unchanged.
     */
    private class DataNetworkListener extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null){
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                    searchActiveDataNetworkType();
                }

            }
        }
    }
}
