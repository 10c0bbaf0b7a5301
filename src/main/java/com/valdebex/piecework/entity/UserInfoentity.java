/*
 * Gson target for getUserInfo: code, msg, and an info object with the account's details. Apart
 * from vtype, which is an int, every info field is kept as a string exactly as the server sends
 * it, including totalRevenue, canWithdrawal, count and noRecorded. Gson fills fields by exact key
 * name, so spellings such as headTmg and accountstatus must not be changed. toString lists every
 * info field, phone included, so logging the object writes all of them to the log.
 */
package com.valdebex.piecework.entity;

/**
 * 个人信息，手机号为 Base64 编码
 */
public class UserInfoentity {

    private int code;
    private String msg;
    /**
     * info is null when the reply lacks it, so every getter chain starting at getInfo needs a null
     * check first.
     */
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
        return "UserInfoentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        private String id;
        private String nickname;
        private String headTmg;
        private String account;
        /**
         * phone is returned exactly as it was received; this class does not decode it.
         */
        private String phone;
        private String regTime;
        /**
         * Held as received; nothing here checks that it is a well-formed address.
         */
        private String invitationUrl;
        private String count;
        private String totalRevenue;
        private String canWithdrawal;
        private String noRecorded;
        /**
         * accountstatus is a String, so a JSON 1 is stored as the text 1, and comparing it with an
         * int needs parsing first.
         */
        private String accountstatus;
        /**
         * vtype is the only int in info. When it is absent from the reply it reads as 0, the same
         * as an explicit 0.
         */
        private int vtype;
        /**
         * dueTime is plain text with no date type, so any check against the current time must
         * parse it first.
         */
        private String dueTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadTmg() {
            return headTmg;
        }

        public void setHeadTmg(String headTmg) {
            this.headTmg = headTmg;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public void setInvitationUrl(String invitationUrl) {
            this.invitationUrl = invitationUrl;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(String totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public String getCanWithdrawal() {
            return canWithdrawal;
        }

        public void setCanWithdrawal(String canWithdrawal) {
            this.canWithdrawal = canWithdrawal;
        }

        public String getNoRecorded() {
            return noRecorded;
        }

        public void setNoRecorded(String noRecorded) {
            this.noRecorded = noRecorded;
        }

        public String getAccountstatus() {
            return accountstatus;
        }

        public void setAccountstatus(String accountstatus) {
            this.accountstatus = accountstatus;
        }

        public int getVtype() {
            return vtype;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    ", account='" + account + '\'' +
                    ", phone='" + phone + '\'' +
                    ", regTime='" + regTime + '\'' +
                    ", invitationUrl='" + invitationUrl + '\'' +
                    ", count='" + count + '\'' +
                    ", totalRevenue='" + totalRevenue + '\'' +
                    ", canWithdrawal='" + canWithdrawal + '\'' +
                    ", noRecorded='" + noRecorded + '\'' +
                    ", accountstatus='" + accountstatus + '\'' +
                    ", vtype=" + vtype +
                    ", dueTime='" + dueTime + '\'' +
                    '}';
        }
    }
}
