/*
 * Turns numeric task priority codes into their display names, giving an empty string for unknown
 * codes.
 */
package com.vellarex.tzy_dk.utils;

/**
 * Names of the app's constant codes.
 */
public class ConstantTypeUtil {

    /**
     * 任务优先级名称: 1 一般, 2 重要, 3 紧急, 4 特急; any other level gives "".
     */
    public static String getTaskLevel(int level) {
        switch (level) {
            case 1:
                return "一般";
            case 2:
                return "重要";
            case 3:
                return "紧急";
            case 4:
                return "特急";
            default:
                return "";
        }
    }
}
