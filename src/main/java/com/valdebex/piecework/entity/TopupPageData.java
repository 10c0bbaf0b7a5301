/*
 * Holds a response with an integer code, a message and a list of InfoBean entries. Each entry
 * describes one option with a name, a commission, type and limit codes, gifts, a price, a day
 * count, a background image URL and two lists of strings. Every scalar in an entry is a String,
 * including vtype, limit_type and vdays, so any numeric check needs parsing. Getters and setters
 * hold values unchanged, and toString prints the full tree.
 */
package com.valdebex.piecework.entity;

import java.util.List;

public class TopupPageData {

    private int code;
    private String msg;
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
        return "TopupPageData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class; each instance is one element of the outer info list.
     */
    public static class InfoBean {

        private String vname;
        /**
         * The commission amount is kept as text, with no parsing or rounding here.
         */
        private String brokerage;
        private String vtype;
        private String limit_type;
        private String gifts;
        private String mean;
        private String vprice;
        /**
         * The day count is kept as text, so "30" must be parsed before any arithmetic.
         */
        private String vdays;
        /**
         * Stored as a plain string, and nothing here checks that it is a well-formed URL.
         */
        private String bgimgUrl;

        public String getBgimgUrl() {
            return bgimgUrl;
        }

        public void setBgimgUrl(String bgimgUrl) {
            this.bgimgUrl = bgimgUrl;
        }

        /**
         * Two string lists that stay null until set. setTick and setXcross keep the passed list
         * itself, so later edits to that list are visible through the getters.
         */
        private List<String> tick;
        private List<String> xcross;

        public String getVname() {
            return vname;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public String getVtype() {
            return vtype;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        public String getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(String limit_type) {
            this.limit_type = limit_type;
        }

        public String getGifts() {
            return gifts;
        }

        public void setGifts(String gifts) {
            this.gifts = gifts;
        }

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public String getVprice() {
            return vprice;
        }

        public void setVprice(String vprice) {
            this.vprice = vprice;
        }

        public String getVdays() {
            return vdays;
        }

        public void setVdays(String vdays) {
            this.vdays = vdays;
        }

        public List<String> getTick() {
            return tick;
        }

        public void setTick(List<String> tick) {
            this.tick = tick;
        }
        public List<String> getXcross() {
            return xcross;
        }

        public void setXcross(List<String> xcross) {
            this.xcross = xcross;
        }

        @Override
        public String toString() {
            // Lists print through their own toString, so with a standard List a tick holding a and
            // b appears as tick=[a, b]. bgimgUrl and the two lists are not quoted, unlike the
            // other strings.
            return "InfoBean{" +
                    "vname='" + vname + '\'' +
                    ", brokerage='" + brokerage + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", limit_type='" + limit_type + '\'' +
                    ", gifts='" + gifts + '\'' +
                    ", mean='" + mean + '\'' +
                    ", vprice='" + vprice + '\'' +
                    ", vdays='" + vdays + '\'' +
                    ", tick=" + tick +
                    ", bgimgUrl=" + bgimgUrl +
                    ", xcross=" + xcross +
                    '}';
        }
    }
}
