/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

/** Remembers which advice class customises which point (the latest binding wins). */
public final class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        synchronized (BOUND) {
            // The binding is only stored in this map. In the real SDK, the kit's screens create
            // the bound advice class to customise themselves. Here, nothing happens unless a
            // caller reads the class back through getBoundAdvice.
            BOUND.put(pointCut, adviceClass);
        }
    }

    /** The class bound to that point, or null. */
    public static Class<?> getBoundAdvice(PointCutEnum pointCut) {
        synchronized (BOUND) {
            return BOUND.get(pointCut);
        }
    }
}
