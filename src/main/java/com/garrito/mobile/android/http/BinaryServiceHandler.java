/*
 * Reads the whole response body into a byte array during prepare. On finish it sends either the
 * stored IOException to onHttpServiceError or the bytes to onBinaryServiceFinished. Both hooks do
 * nothing unless overridden, and prepare must run before finish or the data stays null.
 */
package com.garrito.mobile.android.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 接收服务端返回的二进制数据
 */
public class BinaryServiceHandler implements HttpServiceHandler {
	/**
	 * These fields persist between calls, so a reused instance keeps an earlier exception.
	 */
	private byte[] data = null;
	private IOException exception = null;

	@Override
	public void onHttpServicePrepare(HttpResponse response) {
		// A null response leaves both fields null, so finish passes null data to
		// onBinaryServiceFinished.
		if (response != null) {
			try {
				data = EntityUtils.toByteArray(response.getEntity());
			} catch (IOException e) {
				exception = e;
			}
		}
	}

	@Override
	public void onHttpServiceFinished(HttpResponse response) {
		if (exception != null)
			onHttpServiceError(exception);
		else
			onBinaryServiceFinished(data, response);
	}

	protected void onBinaryServiceFinished(byte[] data, HttpResponse response) {
	}

	@Override
	public void onHttpServiceError(Exception e) {
	}

}
