/*
 * Holds the payment record list: each DataBean has name, order number, time, amount and a status,
 * read through getters only.
 */
package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the payment record list.
public class PayRecharge {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String order_number;
        private String recharge_time;
        /**
         * Text, not a number; parse it before summing records.
         */
        private String amount;
        private int status;

        public String getName() {
            return name;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getRecharge_time() {
            return recharge_time;
        }

        public String getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }
    }
}
