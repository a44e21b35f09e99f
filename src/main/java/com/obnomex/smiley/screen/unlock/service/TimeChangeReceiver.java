package com.obnomex.smiley.screen.unlock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Registered by LockScreenActivity for the minute tick: each tick writes time and date again.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

	private TextView tvTime, tvDate;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();
	}
}
