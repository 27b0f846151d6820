/*
 * Handler that turns ConnectionChangeReceiver's message codes into netChange calls on its own
 * looper thread.
 */
package com.garrito.mobile.android.onoffline;

import android.os.Handler;
import android.os.Message;

public abstract class OnOffLineChange extends Handler {
	public static int OFFLINE = 0;
	public static int ONLINE = 1;
	public static int BOTH = 2;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// BOTH and any other code are ignored.
		if (msg.what == OFFLINE) {
			this.netChange(SwitcherState.Offline);
		} else if (msg.what == ONLINE) {
			this.netChange(SwitcherState.Online);
		}
	}

	public abstract boolean netChange(SwitcherState state);
}
