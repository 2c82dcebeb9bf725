/*
 * Holds one friend reply whose DataBean carries either the friend's settings or a nested
 * PositionBean with the last position. Every field is reachable only through getters, and nothing
 * here fills or checks them.
 */
package com.galnero.findlocation.bean;

// A friend's details: the friend's settings (id, name, relation, invisible "1" = hidden) or,
// from the location reply, the friend's last position.
public class FriendDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String nickname;
        private String relation;
        private String phone;
        /**
         * A string, so the hidden check must compare text ("1") rather than a number.
         */
        private String invisible;
        private String user_id;
        private String friend_nickname;
        private String head_portrait;
        /**
         * May be left unset by a reply that carries only settings, so check it for null before
         * reading coordinates from it.
         */
        private PositionBean position;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRelation() {
            return relation;
        }

        public String getPhone() {
            return phone;
        }

        public String getInvisible() {
            return invisible;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getFriend_nickname() {
            return friend_nickname;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public PositionBean getPosition() {
            return position;
        }

        public static class PositionBean {
            private String name;
            /**
             * name and formatted_address are kept separately, so a screen can show either one.
             */
            private String formatted_address;
            /**
             * Primitive doubles, so a missing coordinate reads as 0.0, not null, and cannot be
             * told apart from a real zero.
             */
            private double latitude;
            private double longitude;

            public String getName() {
                return name;
            }

            public String getFormatted_address() {
                return formatted_address;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
