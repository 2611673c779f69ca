/*
 * Updates updateActivity's progress bar and percentage label from the download thread's messages.
 * A what=0 message stores the bar maximum in maxProgress, and what=1 shows the bytes so far, so a
 * 0 message must arrive first to give the fraction its denominator.
 */
package com.belvara.versionupdate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.text.NumberFormat;

class ProgressMessageHandler implements Handler.Callback {
    final updateActivity activity;
    
    ProgressMessageHandler(updateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int total = msg.getData().getInt("total");
			// For example, 512000 of 2048000 bytes gives 0.25, which is formatted as "25%".
			double fraction = (double) total / activity.maxProgress;
			NumberFormat numberFormat = NumberFormat.getPercentInstance();
			numberFormat.setMinimumFractionDigits(0);
			activity.percentageText.setText(numberFormat.format(fraction));
			activity.progressBar.setProgress(total);
			break;
		case 0:
			Bundle bundle = msg.getData();
			activity.maxProgress = bundle.getInt("max");
			activity.progressBar.setMax(activity.maxProgress);
			break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}
}
