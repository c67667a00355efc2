/*
 * The three kinds of favorite that a FavoriteStateEvent can name as its type.
 */
package com.vellarex.framework.event;

public enum FavoriteType
{
    WARN,

    VE,

    RECOMMEND
}
