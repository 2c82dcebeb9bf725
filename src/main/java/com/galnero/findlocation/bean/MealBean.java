/*
 * Holds the VIP plan list: each DataBean describes one plan with its prices, tian, type and name
 * fields, read through getters. The selected field is the only one with a setter, so it is the
 * only field the screen changes.
 */
package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the VIP plan list. selected is not sent by the server; the screen marks the chosen plan with 1.
public class MealBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * money and yuanmoney are strings, so they must be parsed before any arithmetic or
         * comparison.
         */
        private String money;
        private String yuanmoney;
        private int tian;
        private String type;
        private String status;
        private String name;
        private String typeName;
        /**
         * Starts at 0 for every plan, and setSelected is the only writer, so clearing the earlier
         * choice before marking a new one is up to the caller.
         */
        private int selected;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getYuanmoney() {
            return yuanmoney;
        }

        public int getTian() {
            return tian;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
