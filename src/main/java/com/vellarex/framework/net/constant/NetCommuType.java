package com.vellarex.framework.net.constant;

/**
 * 数据网络类型，由 DataNetworkManager 根据当前活动网络得出
 */
public enum NetCommuType {
    /**
     * 没有连上网络
     */
    commu_null,
    /**
     * 已连接，但既不是 Wi-Fi 也不是移动网络
     */
    commu_unknown,
    /**
     * Wi-Fi
     */
    commu_wifi,
    /**
     * 移动网络，wap 接入点（cmwap、uniwap、ctwap、3gwap）
     */
    commu_wap,
    /**
     * 移动网络，net 接入点
     */
    commu_net
}
