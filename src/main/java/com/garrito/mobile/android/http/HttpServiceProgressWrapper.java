/*
 * Decorates any HttpService so that each call shows a progress indicator and hides it when the
 * call ends. A synchronous call shows and hides around the delegate call. An asynchronous call
 * shows at dispatch and hides in the wrapped handler's finished or error callback, before the
 * caller's own callback runs. Address and encoding settings pass straight through to the delegate.
 */
package com.garrito.mobile.android.http;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Shows a progress indicator while a call of the wrapped HttpService runs, and closes it before
 * the caller's finished or error callback runs.
 */
public class HttpServiceProgressWrapper implements HttpService {

	/** Shows and hides one progress indicator. */
	public interface ProgressHandler {
		void showProgress();

		void hideProgress();
	}

	/**
	 * Adapts a ProgressDialog; dismiss() closes it, so each call shows the same dialog instance
	 * again.
	 */
	public static class ProgressDialogHandler implements ProgressHandler {
		private final ProgressDialog dialog;

		public ProgressDialogHandler(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void showProgress() {
			dialog.show();
		}

		@Override
		public void hideProgress() {
			dialog.dismiss();
		}
	}

	/**
	 * Adapts an inline ProgressBar; GONE rather than INVISIBLE frees its layout space while
	 * hidden.
	 */
	public static class ProgressBarHandler implements ProgressHandler {
		private final ProgressBar progressBar;

		public ProgressBarHandler(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		@Override
		public void showProgress() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void hideProgress() {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * One indicator serves all calls, with no count of calls in flight: when calls overlap, the
	 * first one to end hides it.
	 */
	private final ProgressHandler progressHandler;
	private final HttpService httpService;

	public HttpServiceProgressWrapper(ProgressHandler progressHandler, HttpService httpService) {
		this.progressHandler = progressHandler;
		this.httpService = httpService;
	}

	/**
	 * Shows the indicator when the call is dispatched, before the delegate receives the wrapped
	 * handler.
	 */
	private HttpServiceHandler wrap(final HttpServiceHandler handler) {
		progressHandler.showProgress();
		return new HttpServiceHandler() {
			@Override
			public void onHttpServicePrepare(HttpResponse response) {
				// Passes straight through and leaves the indicator up, because the call is still
				// in progress at this point.
				handler.onHttpServicePrepare(response);
			}

			@Override
			public void onHttpServiceFinished(HttpResponse response) {
				// Hidden before the caller's callback, so the caller may start a new call whose
				// indicator is not then hidden by this one.
				progressHandler.hideProgress();
				handler.onHttpServiceFinished(response);
			}

			@Override
			public void onHttpServiceError(Exception e) {
				// The error path hides it too, so the indicator closes whichever way the call
				// ends.
				progressHandler.hideProgress();
				handler.onHttpServiceError(e);
			}
		};
	}

	@Override
	public HttpResponse synCallService(HttpUriRequest request) throws Exception {
		progressHandler.showProgress();
		try {
			return httpService.synCallService(request);
		} finally {
			// Runs on success and on exception, so a failed blocking call never leaves the
			// indicator up.
			progressHandler.hideProgress();
		}
	}

	@Override
	public HttpResponse synCallGetService(String svcName, Map<String, Object> args)
			throws Exception {
		progressHandler.showProgress();
		try {
			return httpService.synCallGetService(svcName, args);
		} finally {
			progressHandler.hideProgress();
		}
	}

	@Override
	public HttpResponse synCallPostService(String svcName, Map<String, Object> args)
			throws Exception {
		progressHandler.showProgress();
		try {
			return httpService.synCallPostService(svcName, args);
		} finally {
			progressHandler.hideProgress();
		}
	}

	@Override
	public void callService(HttpUriRequest request, HttpServiceHandler handler) {
		// The delegate's threading is kept; only the finished and error callbacks gain the hide
		// step.
		httpService.callService(request, wrap(handler));
	}

	@Override
	public void callGetService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws ClientProtocolException, IOException {
		httpService.callGetService(svcName, args, wrap(handler));
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, wrap(handler));
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, multipart, wrap(handler));
	}

	@Override
	public String getBaseAddress() {
		// The wrapper keeps no copy of the settings, so its values always match the delegate's.
		return httpService.getBaseAddress();
	}

	@Override
	public void setBaseAddress(String baseAddress) {
		httpService.setBaseAddress(baseAddress);
	}

	@Override
	public String getEncoding() {
		return httpService.getEncoding();
	}

	@Override
	public void setEncoding(String encoding) {
		httpService.setEncoding(encoding);
	}
}
