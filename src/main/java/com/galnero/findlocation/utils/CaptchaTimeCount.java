package com.galnero.findlocation.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while counting the view shows the seconds left ("60s") and cannot be clicked.
 */
public class CaptchaTimeCount extends CountDownTimer {

    private final TextView mView;
    private final Activity mActivity;
    private final CharSequence mDefaultText;

    public CaptchaTimeCount(long millisInFuture, long countDownInterval, TextView view, Activity activity) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mActivity = activity;
        mDefaultText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mActivity.isFinishing()) {
            // the screen is going away, stop counting
            cancel();
            return;
        }
        mView.setEnabled(false);
        mView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText("重新获取");
    }

    /**
     * Stops counting and gives the view back its first text, clickable.
     */
    public void reset() {
        cancel();
        mView.setEnabled(true);
        mView.setText(mDefaultText);
    }
}
