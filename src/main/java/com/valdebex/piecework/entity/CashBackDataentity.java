/*
 * Gson target for a reply with a status code, a message and a data object. The data object holds a
 * list of per-day entries, each with a day string and an integer shape value. Fields are matched
 * to JSON keys by name, so renaming a field stops it from being filled, with no error. A missing
 * key leaves an int at 0 and a reference at null. toString also prints the nested beans, so
 * logging the top object shows the whole reply.
 */
package com.valdebex.piecework.entity;

import java.util.List;

/**
 * 签到返现数据，按天给出图标形状
 */
public class CashBackDataentity {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CashBackDataentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private List<TimeDataBean> timeData;

        public List<TimeDataBean> getTimeData() {
            return timeData;
        }

        public void setTimeData(List<TimeDataBean> timeData) {
            this.timeData = timeData;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "timeData=" + timeData +
                    '}';
        }

        public static class TimeDataBean {

            private String day;
            /**
             * showShape is a plain int, so an entry without this key reads as 0, the same as an
             * explicit 0.
             */
            private int showShape;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getShowShape() {
                return showShape;
            }

            public void setShowShape(int showShape) {
                this.showShape = showShape;
            }

            @Override
            public String toString() {
                return "TimeDataBean{" +
                        "day='" + day + '\'' +
                        ", showShape=" + showShape +
                        '}';
            }
        }
    }
}
