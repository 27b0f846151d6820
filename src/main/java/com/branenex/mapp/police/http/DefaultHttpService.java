/*
 * Adapts the parent library's HTTP service to this package's HttpServiceHandler. Each asynchronous
 * call wraps the caller's handler in a forwarding handler of the parent's type and passes it to
 * the parent's overload of the same call. The synchronous calls and the address and encoding
 * accessors that HttpService asks for are inherited from the parent class. One shared instance
 * with no base address is kept for callers that need it.
 */
package com.branenex.mapp.police.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * com.garrito.mobile.android.http.DefaultHttpService, taking this package's handlers.
 */
public class DefaultHttpService extends com.garrito.mobile.android.http.DefaultHttpService
		implements HttpService {

	/**
	 * Created by the first getInstance call and shared after that, for example by
	 * HttpServiceProgressWrapper.
	 */
	private static DefaultHttpService instance;

	/**
	 * Synchronized so that two threads calling at the same time still get a single instance.
	 */
	public static synchronized DefaultHttpService getInstance() {
		if (instance == null) {
			instance = new DefaultHttpService(null);
		}
		return instance;
	}

	public DefaultHttpService(String baseAddress) {
		super(baseAddress);
	}

	/**
	 * Each callback goes straight to the given handler, on whatever thread the parent calls it on;
	 * nothing is buffered or filtered.
	 */
	static com.garrito.mobile.android.http.HttpServiceHandler adapt(final HttpServiceHandler handler) {
		return new com.garrito.mobile.android.http.HttpServiceHandler() {
			@Override
			public void onHttpServicePrepare(HttpResponse response) {
				handler.onHttpServicePrepare(response);
			}

			@Override
			public void onHttpServiceFinished(HttpResponse response) {
				handler.onHttpServiceFinished(response);
			}

			@Override
			public void onHttpServiceError(Exception e) {
				handler.onHttpServiceError(e);
			}
		};
	}

	@Override
	public void callService(HttpUriRequest request, HttpServiceHandler handler) {
		// adapt returns the parent's handler type, so this call resolves to the inherited overload
		// and not back to this method.
		callService(request, adapt(handler));
	}

	@Override
	public void callGetService(String svcName, Map<String, Object> args, HttpServiceHandler handler)
			throws ClientProtocolException, IOException {
		callGetService(svcName, args, adapt(handler));
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args, HttpServiceHandler handler)
			throws UnsupportedEncodingException {
		callPostService(svcName, args, adapt(handler));
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		callPostService(svcName, args, multipart, adapt(handler));
	}
}
