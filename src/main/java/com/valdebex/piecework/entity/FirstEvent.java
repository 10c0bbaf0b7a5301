/*
 * Carries one message string fixed at construction; with no setter, the text cannot change
 * afterward.
 */
package com.valdebex.piecework.entity;

public class FirstEvent {
    private String mMsg;

    public FirstEvent(String msg) {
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
