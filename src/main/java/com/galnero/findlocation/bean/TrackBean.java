package com.galnero.findlocation.bean;

import java.util.List;

// Reply of the track request: the stays of one user, oldest first. duration is a text such as "5分钟".
public class TrackBean {

    private List<PointsBean> points;

    public List<PointsBean> getPoints() {
        return points;
    }

    public static class PointsBean {
        private String addr;
        private String duration;
        private String start_time;
        private String end_time;
        private double latitude;
        private double longitude;

        public String getAddr() {
            return addr;
        }

        public String getDuration() {
            return duration;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
