/*
 * Holds the system message list: each DataBean carries acceptName, remark, createTime and an int
 * status, read through getters only.
 */
package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the system message list.
public class SystemBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String acceptName;
        private String remark;
        private String createTime;
        /**
         * An int, so an absent status reads as 0.
         */
        private int status;

        public String getAcceptName() {
            return acceptName;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
