/*
 * Holds the friend request list: each DataBean describes one request with both parties side by
 * side, the send* fields for the sender and the accept* fields for the receiver, plus its id,
 * createTime and two status strings. Only getters are exposed, so the beans are read-only once
 * built.
 */
package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the friend request list; each item is a request sent by or to the current user.
public class FriendMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String sendName;
        private String sendPhone;
        private String sendPhotoUrl;
        private String acceptName;
        private String acceptPhone;
        private String acceptPhotoUrl;
        private String createTime;
        /**
         * status and apply_status are separate string fields; compare them as text, not as
         * numbers.
         */
        private String status;
        private String apply_status;

        public String getId() {
            return id;
        }

        public String getSendName() {
            return sendName;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public String getSendPhotoUrl() {
            return sendPhotoUrl;
        }

        public String getAcceptName() {
            return acceptName;
        }

        public String getAcceptPhone() {
            return acceptPhone;
        }

        public String getAcceptPhotoUrl() {
            return acceptPhotoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        public String getApply_status() {
            return apply_status;
        }
    }
}
