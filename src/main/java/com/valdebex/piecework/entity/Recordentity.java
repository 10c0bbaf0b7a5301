/*
 * Gson target for overtime history: code, msg and a data array in which each element pairs a
 * workingDate with a dayDuration, both as strings. These names match the fields addOvertime sends,
 * and Gson fills them by exact key name.
 */
package com.valdebex.piecework.entity;

import java.util.List;

/**
 * 加班记录，每天一条时长
 */
public class Recordentity {

    private int code;
    private String msg;
    /**
     * data is null when the key is missing, so iterating over it needs a null check first.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Recordentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String workingDate;
        /**
         * dayDuration stays text, so a value like 2.5 must be parsed into a number before days can
         * be added up.
         */
        private String dayDuration;

        public String getWorkingDate() {
            return workingDate;
        }

        public void setWorkingDate(String workingDate) {
            this.workingDate = workingDate;
        }

        public String getDayDuration() {
            return dayDuration;
        }

        public void setDayDuration(String dayDuration) {
            this.dayDuration = dayDuration;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "workingDate='" + workingDate + '\'' +
                    ", dayDuration='" + dayDuration + '\'' +
                    '}';
        }
    }
}
