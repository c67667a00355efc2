/*
 * Holder with one public String field and no logic.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Answer of the register SMS request.
 */
public class MessageCode {
    public String msgCode;
}
