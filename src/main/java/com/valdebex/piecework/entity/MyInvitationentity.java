/*
 * Gson target for an invitation list: code and msg, then an info object whose result array holds
 * one entry per invited user. Each entry has the strings id, headTmg, nickname, invitePayment,
 * phone and regTime, plus the integer inviteNum. Keys are matched to field names exactly, so a
 * spelling such as headTmg must stay as the server sends it. toString nests down through info and
 * every entry, so logging the top object prints the whole list.
 */
package com.valdebex.piecework.entity;

import java.util.List;

/**
 * 我的邀请列表
 */
public class MyInvitationentity {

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
        return "MyInvitationentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * The list sits one level down, so reaching the entries takes getInfo().getResult().
         * Either step can return null when its key is absent.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "result=" + result +
                    '}';
        }

        public static class ResultBean {

            private String id;
            private String headTmg;
            private String nickname;
            /**
             * invitePayment is text, so a value like 3.50 keeps its trailing zero, but it must be
             * parsed before it can be added to anything.
             */
            private String invitePayment;
            /**
             * inviteNum is the only numeric field in an entry. When the key is absent it reads as
             * 0.
             */
            private int inviteNum;
            private String phone;
            private String regTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeadTmg() {
                return headTmg;
            }

            public void setHeadTmg(String headTmg) {
                this.headTmg = headTmg;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getInvitePayment() {
                return invitePayment;
            }

            public void setInvitePayment(String invitePayment) {
                this.invitePayment = invitePayment;
            }

            public int getInviteNum() {
                return inviteNum;
            }

            public void setInviteNum(int inviteNum) {
                this.inviteNum = inviteNum;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRegTime() {
                return regTime;
            }

            public void setRegTime(String regTime) {
                this.regTime = regTime;
            }

            @Override
            public String toString() {
                return "ResultBean{" +
                        "id='" + id + '\'' +
                        ", headTmg='" + headTmg + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", invitePayment='" + invitePayment + '\'' +
                        ", inviteNum=" + inviteNum +
                        ", phone='" + phone + '\'' +
                        ", regTime='" + regTime + '\'' +
                        '}';
            }
        }
    }
}
