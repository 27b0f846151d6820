/*
 * Runs the calls of the shared DefaultHttpService behind a progress dialog on the given context,
 * and adds this package's HttpService view on top of the parent library's wrapper. Synchronous
 * calls go to the parent, and every failure comes back as an IOException. Asynchronous calls adapt
 * the handler through DefaultHttpService.adapt and pass it to the parent's overload.
 */
package com.branenex.mapp.police.http;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * DefaultHttpService.getInstance() behind a ProgressDialog on the given context, as
 * com.garrito.mobile.android.http.HttpServiceProgressWrapper shows it.
 */
public class HttpServiceProgressWrapper extends
		com.garrito.mobile.android.http.HttpServiceProgressWrapper implements HttpService {

	/**
	 * Each wrapper gets a new ProgressDialog, but all wrappers share the one service instance, so
	 * changing its base address or encoding affects every caller.
	 */
	public HttpServiceProgressWrapper(Context context) {
		super(new ProgressDialogHandler(new ProgressDialog(context)), DefaultHttpService.getInstance());
	}

	/**
	 * An IOException, including a ClientProtocolException, is rethrown as it is. Anything else,
	 * for example an IllegalStateException, becomes the cause of a new IOException, so callers
	 * catch a single type.
	 */
	private static IOException asIOException(Exception e) {
		return e instanceof IOException ? (IOException) e : new IOException(e);
	}

	@Override
	public HttpResponse synCallService(HttpUriRequest request) throws ClientProtocolException, IOException {
		try {
			return super.synCallService(request);
		} catch (Exception e) {
			throw asIOException(e);
		}
	}

	@Override
	public HttpResponse synCallGetService(String svcName, Map<String, Object> args)
			throws ClientProtocolException, IOException {
		try {
			return super.synCallGetService(svcName, args);
		} catch (Exception e) {
			throw asIOException(e);
		}
	}

	@Override
	public HttpResponse synCallPostService(String svcName, Map<String, Object> args)
			throws ClientProtocolException, IOException {
		try {
			return super.synCallPostService(svcName, args);
		} catch (Exception e) {
			throw asIOException(e);
		}
	}

	@Override
	public void callService(HttpUriRequest request, HttpServiceHandler handler) {
		// This resolves to the parent's overload because adapt returns the parent's handler type.
		callService(request, DefaultHttpService.adapt(handler));
	}

	@Override
	public void callGetService(String svcName, Map<String, Object> args, HttpServiceHandler handler)
			throws ClientProtocolException, IOException {
		callGetService(svcName, args, DefaultHttpService.adapt(handler));
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args, HttpServiceHandler handler)
			throws UnsupportedEncodingException {
		callPostService(svcName, args, DefaultHttpService.adapt(handler));
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		callPostService(svcName, args, multipart, DefaultHttpService.adapt(handler));
	}
}
