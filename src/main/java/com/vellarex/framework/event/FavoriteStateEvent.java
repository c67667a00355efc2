/*
 * Mutable value object reporting whether a favorite state changed and which FavoriteType it
 * concerns; both fields come from the constructor and can be overwritten by setters.
 */
package com.vellarex.framework.event;

public class FavoriteStateEvent
{
    private boolean stateChange;//收藏状态是否改变
    private FavoriteType type;//收藏的类型

    public FavoriteStateEvent(boolean stateChange, FavoriteType type)
    {
        this.stateChange = stateChange;
        this.type = type;
    }

    public boolean isStateChange()
    {
        return stateChange;
    }

    public void setStateChange(boolean stateChange)
    {
        this.stateChange = stateChange;
    }

    public FavoriteType getType()
    {
        return type;
    }

    public void setType(FavoriteType type)
    {
        this.type = type;
    }
}
