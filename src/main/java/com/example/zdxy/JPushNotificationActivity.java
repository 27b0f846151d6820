/*
 * Shows a JPush message that the user opened from the notification tray. It reads the title and
 * body from the intent extras according to RECEIVE_FLAG, which marks either a notification or a
 * custom message.
 */
package com.example.zdxy;

import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 * 创建Notification后，点击Notification后,本Activity接收打开intent
 *
 */
public class JPushNotificationActivity extends BaseActivity {

	private NotificationManager nm;
	private TextView titleTextView;
	private TextView messageTextView; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpush_notification);
		titleTextView = (TextView) findViewById(R.id.title_top_bar);
		messageTextView = (TextView) findViewById(R.id.content);
		if (null == nm) { 
			nm = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		}
		//读取intent中的extra数据
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the key is absent, so an intent without this flag is handled as a
		// notification.
		int receiveFlag = bundle.getInt("RECEIVE_FLAG");
		
		switch(receiveFlag){
		
		case 0: {//通知
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
          
			titleTextView.setText(title);
			// Notification text gets a fixed extra line appended, while custom messages are shown
			// unchanged.
			messageTextView.setText(message + "\r\n" + "请到桌面端办理!");
			// Removes the opened notification from the tray by its id.
			nm.cancel(notificationId);
			break;
		}
		
		case 1: {//自定义消息
			String customTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
			String customMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			
			titleTextView.setText(customTitle);
			messageTextView.setText(customMessage);
			break;
		}			
		}
	}
}
