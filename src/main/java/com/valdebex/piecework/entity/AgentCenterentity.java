/*
 * Holds a response made of an integer code, a message string and one nested InfoBean of earnings
 * and invite figures. All fields are plain storage with public getters and setters and no
 * validation, so unset numbers read as 0 and unset references read as null. toString builds a
 * one-line dump that embeds the nested bean's own toString, giving a readable view of the whole
 * object.
 */
package com.valdebex.piecework.entity;

public class AgentCenterentity {

    private int code;
    private String msg;
    /**
     * A single nested record rather than a list. It stays null until setInfo is called, and
     * toString then prints info=null.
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
        // String concatenation calls info.toString() implicitly, so the output nests the InfoBean
        // dump. msg is wrapped in single quotes, and a null msg prints as 'null' inside them.
        return "AgentCenterentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class, so it can be created without an AgentCenterentity instance and attached
     * later through setInfo.
     */
    public static class InfoBean {

        /**
         * The revenue, commission and earnings amounts use double, while the invite and payment
         * figures below use int. Callers must keep that split when reading or setting them.
         */
        private double totalRevenue;
        private double remainingCommission;
        private double commissionWithdrawn;
        private double todayEarnings;
        private double yesterdayEarnings;
        private double thisWeekEarnings;
        /**
         * The counts for the first and second tiers are int and default to 0, so a value that was
         * never set reads the same as a real zero.
         */
        private int firstInvite;
        private int firstLevelPayment;
        private double firstLevelRebate;
        private int secondInvite;
        private int secondaryPayment;
        private double secondLevelRebate;

        /**
         * The accessors follow the JavaBeans get/set pattern with no range checks, so negative or
         * fractional amounts are stored unchanged.
         */
        public double getCommissionWithdrawn() {
            return commissionWithdrawn;
        }

        public void setCommissionWithdrawn(double commissionWithdrawn) {
            this.commissionWithdrawn = commissionWithdrawn;
        }

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(double totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public double getRemainingCommission() {
            return remainingCommission;
        }

        public void setRemainingCommission(double remainingCommission) {
            this.remainingCommission = remainingCommission;
        }

        public double getTodayEarnings() {
            return todayEarnings;
        }

        public void setTodayEarnings(double todayEarnings) {
            this.todayEarnings = todayEarnings;
        }

        public double getYesterdayEarnings() {
            return yesterdayEarnings;
        }

        public void setYesterdayEarnings(double yesterdayEarnings) {
            this.yesterdayEarnings = yesterdayEarnings;
        }

        public double getThisWeekEarnings() {
            return thisWeekEarnings;
        }

        public void setThisWeekEarnings(double thisWeekEarnings) {
            this.thisWeekEarnings = thisWeekEarnings;
        }

        public int getFirstInvite() {
            return firstInvite;
        }

        public void setFirstInvite(int firstInvite) {
            this.firstInvite = firstInvite;
        }

        public int getFirstLevelPayment() {
            return firstLevelPayment;
        }

        public void setFirstLevelPayment(int firstLevelPayment) {
            this.firstLevelPayment = firstLevelPayment;
        }

        public double getFirstLevelRebate() {
            return firstLevelRebate;
        }

        public void setFirstLevelRebate(double firstLevelRebate) {
            this.firstLevelRebate = firstLevelRebate;
        }

        public int getSecondInvite() {
            return secondInvite;
        }

        public void setSecondInvite(int secondInvite) {
            this.secondInvite = secondInvite;
        }

        public int getSecondaryPayment() {
            return secondaryPayment;
        }

        public void setSecondaryPayment(int secondaryPayment) {
            this.secondaryPayment = secondaryPayment;
        }

        public double getSecondLevelRebate() {
            return secondLevelRebate;
        }

        public void setSecondLevelRebate(double secondLevelRebate) {
            this.secondLevelRebate = secondLevelRebate;
        }

        @Override
        public String toString() {
            // Doubles are printed with Double.toString, so an amount of 3 shows as 3.0 and 0.5
            // shows as 0.5. No rounding or currency formatting is applied.
            return "InfoBean{" +
                    "totalRevenue=" + totalRevenue +
                    ", remainingCommission=" + remainingCommission +
                    ", commissionWithdrawn=" + commissionWithdrawn +
                    ", todayEarnings=" + todayEarnings +
                    ", yesterdayEarnings=" + yesterdayEarnings +
                    ", thisWeekEarnings=" + thisWeekEarnings +
                    ", firstInvite=" + firstInvite +
                    ", firstLevelPayment=" + firstLevelPayment +
                    ", firstLevelRebate=" + firstLevelRebate +
                    ", secondInvite=" + secondInvite +
                    ", secondaryPayment=" + secondaryPayment +
                    ", secondLevelRebate=" + secondLevelRebate +
                    '}';
        }
    }
}
