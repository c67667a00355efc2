/*
 * Groups a number's subject details, its statistics, a task send count and a hint.
 */
package com.vellarex.tzy_dk.entity;

public class NumberSubjectBean {
    public NumberUserBean numberUser;     // 号码主体详情
    public NumberStatistsBean statists;            // 号码统计
    public int taskSendSumCount;  // 任务下代数
    public String hint;       // 提示
}
