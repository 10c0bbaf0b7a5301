/*
 * Gson target for a message list: code, msg and info. Here info is an array, not an object as in
 * the other replies. Each element carries time, title, details and logoUrl as strings, filled by
 * matching JSON key names. toString prints the list through each element's own toString, so
 * logging the top object shows every message.
 */
package com.valdebex.piecework.entity;

import java.util.List;

/**
 * 消息列表
 */
public class Messageentity {

    private int code;
    private String msg;
    /**
     * info is null, not empty, when the key is missing, so loops over getInfo need a null check
     * first.
     */
    private List<InfoBean> info;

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

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Messageentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * time keeps the server's text with no date parsing, so sorting or reformatting has to
         * parse it first.
         */
        private String time;
        private String title;
        private String details;
        private String logoUrl;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "time='" + time + '\'' +
                    ", title='" + title + '\'' +
                    ", details='" + details + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    '}';
        }
    }
}
