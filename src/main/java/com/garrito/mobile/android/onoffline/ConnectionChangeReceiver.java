/*
 * Reacts to connectivity broadcasts by comparing the active network with the one seen last, and
 * posts ONLINE or OFFLINE to each registered OnOffLineChange when it differs. The last network,
 * its state and the listener list are static, so they are shared by every receiver instance and
 * kept between broadcasts.
 */
package com.garrito.mobile.android.onoffline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	private final static Logger logger = Logger
			.getLogger(ConnectionChangeReceiver.class);

	private static NetworkInfo networkInfo;

	private static State networkState;
	private static List<OnOffLineChange> list = new ArrayList<OnOffLineChange>();

	public static void addChangeList(OnOffLineChange change) {
		list.add(change);
	}

	public static void removeChangeList(OnOffLineChange change) {
		if (list.contains(change))
			list.remove(change);
	}

	public static void clearChangeList() {
		list.clear();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

		// No network before and none now: nothing changed and nothing is stored.
		if (null == networkInfo && null == ni) {

			return;
		}

		boolean changeFlag = false;
		// Same type, availability and connection: only a different detailed State counts, e.g.
		// CONNECTING to CONNECTED.
		if (null != networkInfo && isEquals(ni)) {
			changeFlag = (networkState != ni.getState());
		} else if (null == networkInfo && null != ni) {
			changeFlag = true;

		} else {
			// gone, or changed its type, availability or connection
			changeFlag = true;

		}

		networkInfo = ni;
		networkState = null != networkInfo ? networkInfo.getState()
				: State.DISCONNECTED;

		if (changeFlag) {

			int onoffLineState = OnOffLineChange.OFFLINE;
			// Only CONNECTED counts as online; for example, CONNECTING is reported as OFFLINE.
			if (null != networkInfo && networkState == State.CONNECTED) {
				onoffLineState = OnOffLineChange.ONLINE;
			}

			logger.info("network state"
					+ (onoffLineState == OnOffLineChange.ONLINE ? "online"
							: "offline"));

			OnOffLineChange[] listeners = new OnOffLineChange[ConnectionChangeReceiver.list
					.size()];
			listeners = ConnectionChangeReceiver.list.toArray(listeners);
			for (int i = 0; i < listeners.length; i++) {
				OnOffLineChange change = listeners[i];
				// The message is queued to the listener's looper, so netChange runs later on that
				// handler's thread.
				final Message message = change.obtainMessage();
				message.what = onoffLineState;
				message.sendToTarget();
			}
		}
	}

	/**
	 * Reached only when a network was stored before; a null ni counts as different.
	 */
	private boolean isEquals(NetworkInfo ni) {
		return (null != ni)
				&& (networkInfo.isAvailable() == ni.isAvailable())
				&& (networkInfo.isConnected() == ni.isConnected())
				&& (networkInfo.getType() == ni.getType());
	}

}
