/*
 * Feedback form. onUIReady wires the title, the back button and the submit button, and submit()
 * posts the trimmed text with the user's token to the feedback endpoint. A progress indicator is
 * shown before the request and hidden in Finish(). On success the server message is shown and the
 * screen closes; on failure only the message is shown, so the typed text stays for another try.
 */
package com.galnero.findlocation.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.galnero.findlocation.R;
import com.galnero.findlocation.base.BaseActivity;
import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    private EditText etFeedback;

    @Override
    protected int getContentResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onUIReady() {
        ((TextView) findViewById(R.id.mTitle)).setText("意见反馈");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = etFeedback.getText().toString().trim();
        // Input made only of whitespace becomes empty after trim, so it is rejected here with a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("content", content);
        showHD();
        ApiService.POST_SERVICE(this, "http://api.example/front/user/feedback", params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data, String msg) {
                ToastUtils.showToast(msg);
                finish();
            }

            @Override
            public void requestFailure(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void Finish() {
                dismissHD();
            }
        });
    }
}
