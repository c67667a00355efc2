/*
 * Holds a shared status code marking a network connection error.
 */
package com.vellarex.framework.utils;

public class NetUtil {

    public static final int  NET_CONNECT_ERROR           = 10;
}
