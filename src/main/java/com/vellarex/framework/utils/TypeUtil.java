/*
 * Maps a status number to a label; 2 and every value other than 4 or 5 share the default label.
 */
package com.vellarex.framework.utils;

public class TypeUtil {
    public static String getStatus(int status){
        String name = "待处理";
        if(status==2){
            name = "待处理";
        }else if(status==4){
            name = "处理中";
        }else if(status==5){
            name = "已解决";
        }
        return name;
    }
}
