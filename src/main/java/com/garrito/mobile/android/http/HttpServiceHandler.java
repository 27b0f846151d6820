/*
 * HTTP call callbacks; implementations here read data in prepare, report in finished.
 */
package com.garrito.mobile.android.http;

import org.apache.http.HttpResponse;

public interface HttpServiceHandler {
	
	public void onHttpServicePrepare(HttpResponse response);
	
	public void onHttpServiceFinished(HttpResponse response);
	
	public void onHttpServiceError(Exception e);
}
