/*
 * Event with one public, mutable int set in the constructor.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted after the user switched the command type; type 1 is 指挥号, anything else 矩阵号.
 */
public class CommandChangeEvent {
    public int type;

    public CommandChangeEvent(int type) {
        this.type = type;
    }
}
