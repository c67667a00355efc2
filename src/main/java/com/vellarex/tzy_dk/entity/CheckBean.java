/*
 * Plain answer holder with public fields and no logic of its own.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Answer of checkUserInfo: status 0 means the user still has to apply, 1 that the user may
 * enter; any other status comes with a message.
 */
public class CheckBean {
    public int status;
    public String msg;
}
