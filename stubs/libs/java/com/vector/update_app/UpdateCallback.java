// Stand-in for the update-app library (com.vector.update_app), written from this app's calls.
package com.vector.update_app;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of UpdateAppManager.checkNewApp: parseJson turns the reply into a bean, then
 * hasNewApp or noNewApp is called on the main thread.
 */
public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        UpdateAppBean bean = new UpdateAppBean();
        bean.setUpdate(object.optString("update"));
        bean.setNewVersion(object.optString("new_version"));
        bean.setApkFileUrl(object.optString("apk_file_url"));
        bean.setUpdateLog(object.optString("update_log"));
        bean.setTargetSize(object.optString("target_size"));
        bean.setNewMd5(object.optString("new_md5"));
        bean.setConstraint(object.optBoolean("constraint", false));
        return bean;
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
        Log.d("UpdateCallback", "no new version: " + error);
    }
}
