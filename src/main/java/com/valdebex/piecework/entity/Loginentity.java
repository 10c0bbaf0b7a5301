/*
 * Gson target shared by quickLogin, smsLogin and wxLogin. Besides code and msg it carries an info
 * object holding one string, userToken, which the other ApiService calls send back in their
 * userToken field.
 */
package com.valdebex.piecework.entity;

/**
 * 登录返回，info 中是用户令牌
 */
public class Loginentity {

    private int code;
    private String msg;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Loginentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * If the reply has no info object, getInfo returns null, and chaining getUserToken onto it
     * would throw.
     */
    public static class InfoBean {

        private String userToken;

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "userToken='" + userToken + '\'' +
                    '}';
        }
    }
}
