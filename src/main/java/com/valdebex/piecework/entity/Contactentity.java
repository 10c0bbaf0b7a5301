/*
 * Gson target for the getCode reply: a status code, a message, and an info object with the
 * wxcodeUrl and wxID strings. Field names must match the JSON keys exactly, including capitals,
 * because nothing renames them.
 */
package com.valdebex.piecework.entity;

/**
 * 客服二维码地址和微信号
 */
public class Contactentity {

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
        return "Contactentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * info is null when the reply lacks it, so reading either string needs a null check on getInfo
     * first.
     */
    public static class InfoBean {

        private String wxcodeUrl;
        private String wxID;

        public String getWxcodeUrl() {
            return wxcodeUrl;
        }

        public void setWxcodeUrl(String wxcodeUrl) {
            this.wxcodeUrl = wxcodeUrl;
        }

        public String getWxID() {
            return wxID;
        }

        public void setWxID(String wxID) {
            this.wxID = wxID;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "wxcodeUrl='" + wxcodeUrl + '\'' +
                    ", wxID='" + wxID + '\'' +
                    '}';
        }
    }
}
