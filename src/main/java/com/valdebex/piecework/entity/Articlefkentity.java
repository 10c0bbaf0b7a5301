/*
 * Holds a response with an integer code, a message and a list of InfoBean rows, each row
 * describing one visit record tied to an article and a user. Every member is plain storage with
 * getters and setters and no checks. The list is stored by reference, so changes made through
 * getInfo are seen by every holder of the same list. toString prints each row through the list's
 * own toString.
 */
package com.valdebex.piecework.entity;

import java.util.List;

public class Articlefkentity {

    private int code;
    private String message;
    /**
     * Null until setInfo is called, so callers that iterate getInfo must handle both null and an
     * empty list.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the passed list itself rather than a copy.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Articlefkentity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class, created on its own and then added to the outer list.
     */
    public static class InfoBean {

        private String id;
        private String article_id;
        private String u_id;
        private String openID;
        private String visitTime;
        /**
         * The only primitive in the row, so it reads 0 when never set, while every other field
         * reads null.
         */
        private int viewingHours;
        private String viewed;
        /**
         * Typed as Object, so any value can be stored here. Readers must check its runtime type
         * before casting, and toString relies on that value's own toString.
         */
        private Object forwardingNumber;
        private String communicateStatus;
        /**
         * The field name starts with a capital letter while the accessors are getCommunicateTime
         * and setCommunicateTime, so the bean property name and the field name differ in case.
         */
        private Object CommunicateTime;
        private String wechartUrl;
        private String nickName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getOpenID() {
            return openID;
        }

        public void setOpenID(String openID) {
            this.openID = openID;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public int getViewingHours() {
            return viewingHours;
        }

        public void setViewingHours(int viewingHours) {
            this.viewingHours = viewingHours;
        }

        public String getViewed() {
            return viewed;
        }

        public void setViewed(String viewed) {
            this.viewed = viewed;
        }

        public Object getForwardingNumber() {
            return forwardingNumber;
        }

        public void setForwardingNumber(Object forwardingNumber) {
            this.forwardingNumber = forwardingNumber;
        }

        public String getCommunicateStatus() {
            return communicateStatus;
        }

        public void setCommunicateStatus(String communicateStatus) {
            this.communicateStatus = communicateStatus;
        }

        public Object getCommunicateTime() {
            return CommunicateTime;
        }

        public void setCommunicateTime(Object CommunicateTime) {
            this.CommunicateTime = CommunicateTime;
        }

        public String getWechartUrl() {
            return wechartUrl;
        }

        public void setWechartUrl(String wechartUrl) {
            this.wechartUrl = wechartUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            // Each String field is wrapped in single quotes, and a null field prints as 'null'
            // inside them. viewingHours is quoted too, so a value of 5 prints as viewingHours='5'.
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", article_id='" + article_id + '\'' +
                    ", u_id='" + u_id + '\'' +
                    ", openID='" + openID + '\'' +
                    ", visitTime='" + visitTime + '\'' +
                    ", viewingHours='" + viewingHours + '\'' +
                    ", viewed='" + viewed + '\'' +
                    ", forwardingNumber=" + forwardingNumber +
                    ", communicateStatus='" + communicateStatus + '\'' +
                    ", CommunicateTime=" + CommunicateTime +
                    ", wechartUrl='" + wechartUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
