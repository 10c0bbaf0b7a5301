/*
 * Holds a response with an integer code, a message, an extra integer threeuseType and a list of
 * InfoBean entries. Each entry describes one option with a name, type codes, two price strings, a
 * day count and a countdown string. Everything is plain storage with getters and setters and no
 * validation, so ints read 0 and references read null when never set.
 */
package com.valdebex.piecework.entity;

import java.util.List;

public class Menberentity {

    private int code;
    private String msg;
    /**
     * A top-level int beside code, so it defaults to 0 if never set. It is separate from each
     * entry's own vtype and limit_type.
     */
    private int threeuseType;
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

    public int getThreeuseType() {
        return threeuseType;
    }

    public void setThreeuseType(int threeuseType) {
        this.threeuseType = threeuseType;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Menberentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", threeuseType=" + threeuseType +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class; each instance is one entry of the outer info list.
     */
    public static class InfoBean {

        private String vname;
        private int vtype;
        private int limit_type;
        /**
         * Both price fields are Strings, so comparisons or totals need parsing first, while vdays
         * beside them is an int.
         */
        private String vprice;
        private String wxvprice;
        private int vdays;
        private String mean;
        /**
         * Held as text, and nothing here parses it into a time or counts it down.
         */
        private String countdownTime;

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public String getVname() {
            return vname;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }

        public int getVtype() {
            return vtype;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public int getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(int limit_type) {
            this.limit_type = limit_type;
        }

        public String getVprice() {
            return vprice;
        }

        public void setVprice(String vprice) {
            this.vprice = vprice;
        }

        public String getWxvprice() {
            return wxvprice;
        }

        public void setWxvprice(String wxvprice) {
            this.wxvprice = wxvprice;
        }

        public int getVdays() {
            return vdays;
        }

        public void setVdays(int vdays) {
            this.vdays = vdays;
        }

        public String getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(String countdownTime) {
            this.countdownTime = countdownTime;
        }

        @Override
        public String toString() {
            // Unlike vname and countdownTime, the vprice, wxvprice and mean strings are printed
            // without quotes, so a vprice of 9.9 appears as vprice=9.9.
            return "InfoBean{" +
                    "vname='" + vname + '\'' +
                    ", vtype=" + vtype +
                    ", limit_type=" + limit_type +
                    ", vprice=" + vprice +
                    ", wxvprice=" + wxvprice +
                    ", vdays=" + vdays +
                    ", mean=" + mean +
                    ", countdownTime='" + countdownTime + '\'' +
                    '}';
        }
    }
}
