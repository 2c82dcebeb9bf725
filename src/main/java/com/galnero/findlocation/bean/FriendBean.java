/*
 * Holds the friend list reply: a list of DataBean entries that carry a friend's name, phone,
 * user_id, is_oneself, createTime, weizhi and photoUrl, all exposed through getters only.
 */
package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the friend list.
public class FriendBean {

    /**
     * No code in this class assigns it, so getData returns null unless the list was filled when
     * the reply was read.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        private String user_id;
        private int is_oneself;
        private String createTime;
        private String weizhi;
        private String photoUrl;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Unlike the other fields this is an int, so an absent value reads as 0.
         */
        public int getIs_oneself() {
            return is_oneself;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getWeizhi() {
            return weizhi;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
