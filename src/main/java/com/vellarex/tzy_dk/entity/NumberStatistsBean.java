package com.vellarex.tzy_dk.entity;

public class NumberStatistsBean {
    /**
     * Received count.
     */
    public int count;//总接收数
    public double responsePCT;//响应百分比
    /**
     * Sent count.
     */
    public int sendTaskSum;//总发送数
    public int responseTime;//平均相应时间
    public String dates;//时间
}
