/*
 * Gson target for piece-work history grouped by day: code, msg, and a data array in which each
 * element has a workingDate and the productList of entries for that date. Each entry holds id,
 * productName, price, num and allTotal, all as strings. Field names must equal the JSON keys,
 * because Gson matches them by name. toString walks every day and every entry, so logging the top
 * object prints the whole history.
 */
package com.valdebex.piecework.entity;

import java.util.List;

/**
 * 计件记录，每天一条，含当天的产品列表
 */
public class Productlistentity {

    private int code;
    private String msg;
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
        return "Productlistentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String workingDate;
        /**
         * Null when a day element lacks the key, so iterating over days and then over entries
         * needs a null check at both levels.
         */
        private List<ProductListBean> productList;

        public String getWorkingDate() {
            return workingDate;
        }

        public void setWorkingDate(String workingDate) {
            this.workingDate = workingDate;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "workingDate='" + workingDate + '\'' +
                    ", productList=" + productList +
                    '}';
        }

        public static class ProductListBean {

            private String id;
            private String productName;
            private String price;
            private String num;
            /**
             * price, num and allTotal are separate strings, and nothing here recomputes the total.
             * For example, price 2.5 and num 40 show an allTotal of 100 only if whoever saved the
             * record multiplied them, as addProduct sends all three as separate fields.
             */
            private String allTotal;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getAllTotal() {
                return allTotal;
            }

            public void setAllTotal(String allTotal) {
                this.allTotal = allTotal;
            }

            @Override
            public String toString() {
                return "ProductListBean{" +
                        "id='" + id + '\'' +
                        ", productName='" + productName + '\'' +
                        ", price='" + price + '\'' +
                        ", num='" + num + '\'' +
                        ", allTotal='" + allTotal + '\'' +
                        '}';
            }
        }
    }
}
