/*
 * Keeps a process-wide stack of activities in one shared instance: pushActivity appends,
 * currentActivity reads the last element, and the pop methods remove entries, finish them or both,
 * logging the stack after each change. popActivity variants only remove, popActivityWithFinish()
 * only finishes, and popActivityWithFinish(Activity) does both.
 */
package com.vellarex.framework.utils;

import android.app.Activity;

import com.wangjie.androidbucket.log.Logger;

import java.util.NoSuchElementException;
import java.util.Stack;

/*************Activity栈管理************************/
public class ActivityStackManager {
    private final static String TAG = ActivityStackManager.class.getSimpleName();
    private static ActivityStackManager instance = new ActivityStackManager();

    private ActivityStackManager() {
    }

    /**
     * Static and null until the first pushActivity call, so every other method needs at least one
     * push before it runs.
     */
    private static Stack<Activity> activityStack;

    public static ActivityStackManager getInstance() {
        return instance;
    }

    //删除指定Activity
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
        Logger.d(TAG,"[pop Activity]activities: " + activityStack);
    }

    //删除当前Activity
    public void popActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activityStack.remove(activity);
            activity = null;
        }
        Logger.d(TAG,"[popActivity]activity: " + activity);
        Logger.d(TAG,"[popActivity]activities: " + activityStack);
    }


    /**
     * Finishes the top activity but leaves it in the stack, unlike popActivity() and
     * popActivityWithFinish(Activity), which remove it.
     */
    public void popActivityWithFinish() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        Logger.d(TAG,"[popActivityWithFinish]activity: " + activity);
        Logger.d(TAG,"[popActivityWithFinish]activities: " + activityStack);
    }

    public void popActivityWithFinish(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
        Logger.d(TAG,"[popActivityWithFinish]activities: " + activityStack);
    }

    //获取当前Activity
    public Activity currentActivity() {
        // On an empty stack lastElement throws NoSuchElementException, which is caught and logged
        // so the method returns null instead.
        Activity activity = null;
        try {
            activity = activityStack.lastElement();
        } catch (NoSuchElementException e) {
            Logger.e(TAG,"[currentActivity]no such Element Exception: " + e);
        }
        Logger.d(TAG,"[current Activity]activity: " + activity);
        return activity;

    }

    //添加入栈
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
        Logger.d(TAG,"[push activity]activity: " + activity);
        Logger.d(TAG,"[push Activity]activities: " + activityStack);

    }

    //删除所有Activity，除了cls类型的
    public void popAllActivityExceptOne(Class cls) {
        Logger.d(TAG,"[popAllActivityExceptionOne]except: " + cls);
        Logger.d(TAG, "[popAllActivityExceptOne before]activities: " + activityStack);
        // Example with stack [A, B, C] keeping B's class: i=0 removes A and steps back to -1, the
        // loop moves to 0 and keeps B, then i=1 removes C. Matching is by exact class, so
        // instances of subclasses of cls are finished too.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity act = activityStack.get(i);
            if (!act.getClass().equals(cls)) {
                if (null == act) {
                    break;
                }
                popActivityWithFinish(act);
                // the removal shifted the next element into index i
                i--;
            }
        }
        Logger.d(TAG,"[popAllActivityExceptOne after]activities: " + activityStack);
    }

    //删除所有activity
    public void popAllActivity() {
        Logger.d(TAG,"[--popAllActivity before]" + activityStack);
        // Finishes every non-null entry first and clears the stack only afterwards, since removing
        // inside this index loop would shift later entries past it.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity act = activityStack.get(i);
            if (null != act) {
                act.finish();
            }
        }
        activityStack.clear();
        Logger.d(TAG,"[popAllActivityExceptOne after]activities: " + activityStack);
    }
}
