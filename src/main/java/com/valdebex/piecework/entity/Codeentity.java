/*
 * Gson target for replies that carry only an integer code and a message. Many ApiService calls
 * that only report success or failure return it, and a missing code reads as 0.
 */
package com.valdebex.piecework.entity;

/**
 * 只带 code 和 msg 的通用返回
 */
public class Codeentity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Codeentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
