/*
 * Drives the resend countdown on the verification screen. Each tick blocks the resend area and
 * shows the whole seconds left; when the timer finishes, the resend area becomes clickable again.
 */
package com.belvara.activity;

import android.os.CountDownTimer;

import com.belvara.belvara.R;

class VerifyCountDownTimer extends CountDownTimer {
    final VerifyActivity activity;

    public VerifyCountDownTimer(VerifyActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.resendLayout.setClickable(false);
        // Integer division rounds the remaining time down, so 59,400 ms shows 59 followed by the
        // sss string.
        activity.timeText.setText(millisUntilFinished / 1000 + activity.getString(R.string.sss));
    }

    @Override
    public void onFinish() {
        activity.timeText.setText(R.string.re_acquisition);
        activity.resendLayout.setClickable(true);
    }
}
