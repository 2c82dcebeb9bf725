// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), written from this app's calls.
package com.tencent.connect.share;

/** Keys and values of the share parameters Bundle. */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "share_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 0;
    public static final String SHARE_TO_QQ_TITLE = "share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "share_summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "share_url";
    public static final String SHARE_TO_QQ_APP_NAME = "share_app";
}
