/*
 * Mutable value object describing a feedback change: an int type, the id of the feedback
 * concerned, and whether its state changed. All three come from the constructor and can be
 * replaced by setters, and no range is checked on the int type.
 */
package com.vellarex.framework.event;

public class FeedbackEvent
{
    private int type;//反馈的类型
    private int solveId;//反馈的ID
    private boolean change;//反馈状态是否改变

    public FeedbackEvent(int type,int solveId, boolean change)
    {
        this.type = type;
        this.solveId = solveId;
        this.change = change;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getSolveId()
    {
        return solveId;
    }

    public void setSolveId(int solveId)
    {
        this.solveId = solveId;
    }

    public boolean isChange()
    {
        return change;
    }

    public void setChange(boolean change)
    {
        this.change = change;
    }
}
