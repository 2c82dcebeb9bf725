/*
 * Flat holder for the user detail data, with getters only and no setters. Its int fields (level,
 * count, vip) read as 0 and its string fields as null when the reply leaves them out, so callers
 * have to handle both defaults.
 */
package com.galnero.findlocation.bean;

// data of the user detail replies (current and older fields together).
public class InfoBean {

    private String name;
    private String phone;
    private String photoUrl;
    private String entity;
    private String yx_token;
    private int level;
    private String endTime;
    private String createTime;
    private int count;
    private String nickname;
    private String head_portrait;
    private String identity;
    /**
     * An int, so "no vip value" and 0 are the same to a caller.
     */
    private int vip;
    private String user_id;
    /**
     * Kept as raw text; any date handling is up to the caller.
     */
    private String vip_expire_time;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getEntity() {
        return entity;
    }

    public String getYx_token() {
        return yx_token;
    }

    public int getLevel() {
        return level;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getIdentity() {
        return identity;
    }

    public int getVip() {
        return vip;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }
}
