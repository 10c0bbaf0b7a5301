/*
 * Gson target for gainProductList: code, msg and a data array of products, each with an id, a
 * categoryName and a unitPrice. SelectproductAdapter shows the categoryName and unitPrice of each
 * entry and passes the tapped DataBean to its listener.
 */
package com.valdebex.piecework.entity;

import java.util.List;

/**
 * 产品列表
 */
public class Productentity {

    private int code;
    private String msg;
    /**
     * data is null when the key is absent. If that null is handed to
     * SelectproductAdapter.setDatas, the adapter's next getItemCount fails.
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
        return "Productentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String id;
        private String categoryName;
        /**
         * unitPrice is a String, so a JSON number such as 12.5 arrives as the text 12.5 and must
         * be parsed before any arithmetic.
         */
        private String unitPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", categoryName='" + categoryName + '\'' +
                    ", unitPrice='" + unitPrice + '\'' +
                    '}';
        }
    }
}
