/*
 * Holds a response with an integer code, a message and one InfoBean that groups three withdrawal
 * amounts with a list of MessageListBean entries. The amounts and the entry fields are all
 * Strings, so nothing here parses or sums them, and any arithmetic must first convert the text.
 * Getters and setters store and return references unchanged. toString dumps the outer object, the
 * InfoBean and every list entry on one line.
 */
package com.valdebex.piecework.entity;

import java.util.List;

public class CapitalRecord {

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
        return "CapitalRecord{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class holding the summary amounts and the entry list for one response.
     */
    public static class InfoBean {

        private String canWithdrawal;
        private String withdrawalIng;
        private String hasWithdrawal;
        /**
         * The list reference is kept as given. It is null until set, and toString then prints
         * messageList=null.
         */
        private List<MessageListBean> messageList;

        public String getCanWithdrawal() {
            return canWithdrawal;
        }

        public void setCanWithdrawal(String canWithdrawal) {
            this.canWithdrawal = canWithdrawal;
        }

        public String getWithdrawalIng() {
            return withdrawalIng;
        }

        public void setWithdrawalIng(String withdrawalIng) {
            this.withdrawalIng = withdrawalIng;
        }

        public String getHasWithdrawal() {
            return hasWithdrawal;
        }

        public void setHasWithdrawal(String hasWithdrawal) {
            this.hasWithdrawal = hasWithdrawal;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "canWithdrawal='" + canWithdrawal + '\'' +
                    ", withdrawalIng='" + withdrawalIng + '\'' +
                    ", hasWithdrawal='" + hasWithdrawal + '\'' +
                    ", messageList=" + messageList +
                    '}';
        }

        /**
         * Nested one level deeper inside InfoBean, so code outside refers to it as
         * CapitalRecord.InfoBean.MessageListBean.
         */
        public static class MessageListBean {

            /**
             * The accessors are getTltle and setTltle, so the bean property is named tltle.
             * Renaming the field or its accessors changes that property name for any code that
             * uses it.
             */
            private String tltle;
            private String status;
            private String time;
            /**
             * The amount is kept as text, so its format, such as the number of decimal places, is
             * whatever the setter received.
             */
            private String amount;
            private String showSign;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTltle() {
                return tltle;
            }

            public void setTltle(String tltle) {
                this.tltle = tltle;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getShowSign() {
                return showSign;
            }

            public void setShowSign(String showSign) {
                this.showSign = showSign;
            }

            @Override
            public String toString() {
                // Every field but showSign is wrapped in single quotes, so an entry with amount 10
                // and showSign + prints amount='10', showSign=+.
                return "MessageListBean{" +
                        "tltle='" + tltle + '\'' +
                        ", status='" + status + '\'' +
                        ", time='" + time + '\'' +
                        ", amount='" + amount + '\'' +
                        ", showSign=" + showSign +
                        '}';
            }
        }
    }
}
