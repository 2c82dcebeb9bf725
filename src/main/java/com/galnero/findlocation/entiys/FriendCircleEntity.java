/*
 * Holds one reply of the circle post lists as read-only data: a list of posts, each with its
 * author, avatar path, text, photo paths, place, creation time, like count and like flag. The
 * fields have only getters, so a fresh object returns null for every string and for the list, and
 * 0 for both ints.
 */
package com.galnero.findlocation.entiys;

import java.util.List;

// Reply of the circle post lists. photoUrl holds the image paths joined by commas; isLike is 1 when the current user liked the post.
public class FriendCircleEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String userId;
        private String name;
        private String headUrl;
        private String content;
        private String photoUrl;
        private String weizhi;
        private String createTime;
        /**
         * FriendCircleAdapter shows likeCount after the like label and compares isLike with
         * exactly 1.
         */
        private int likeCount;
        private int isLike;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getContent() {
            return content;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getWeizhi() {
            return weizhi;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getIsLike() {
            return isLike;
        }
    }
}
