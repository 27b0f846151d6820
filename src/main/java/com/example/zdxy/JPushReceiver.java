/*
 * Forwards two JPush broadcasts to JPushNotificationActivity, copying their extras and adding
 * RECEIVE_FLAG: 0 for an opened notification and 1 for a custom message. Any other action is
 * ignored.
 */
package com.example.zdxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的广播：打开的通知和自定义消息交给JPushNotificationActivity显示
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int receiveFlag;
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			receiveFlag = 0;
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			receiveFlag = 1;
		} else {
			return;
		}
		Intent show = new Intent(context, JPushNotificationActivity.class);
		show.putExtras(intent.getExtras());
		show.putExtra("RECEIVE_FLAG", receiveFlag);
		// A receiver's context is not an activity, so starting an activity from it needs a new
		// task.
		show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(show);
	}
}
