/*
 * Carries one message string set by the constructor; with no setter, it stays fixed once created.
 */
package com.valdebex.piecework.entity;

public class FirstsEvent {
    private String mMsg;

    public FirstsEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        return "FirstEvent{" +
                "mMsg='" + mMsg + '\'' +
                '}';
    }
}
