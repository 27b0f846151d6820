/*
 * Turns the wrapped service's asynchronous callbacks into blocking calls. Each callback method
 * builds a per-call SynchronizationHandler, starts the request with it, and then waits on the one
 * monitor shared by every call on this wrapper. Because notifyAll from any request wakes all
 * waiters, each waiter loops on its own handler's flag. The synCall methods and the address and
 * encoding accessors pass straight through to whatever service setHttpService last stored.
 */
package com.garrito.mobile.android.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Wraps another HttpService so the callback-based call methods block the calling thread until the
 * wrapped service calls onHttpServicePrepare on the wrapper handler, or reports an error. Call them
 * off the main thread: errors arrive there.
 */
public class SynchronizationHttpService implements HttpService {

	private static final String TAG = SynchronizationHttpService.class
			.getSimpleName();
	private HttpService httpService;
	/**
	 * Shared by all pending calls; waiters and release must hold it so a notify between the flag
	 * check and wait cannot be lost.
	 */
	private Object lock;

	public SynchronizationHttpService(HttpService httpService) {
		this.httpService = httpService;
		this.lock = new Object();
	}

	public HttpResponse synCallService(HttpUriRequest uriRequest)
			throws Exception {
		// No waiting is added here: the wrapped service already returns the response.
		return getHttpService().synCallService(uriRequest);
	}

	public HttpResponse synCallGetService(String svcName,
			Map<String, Object> nameValuePairs) throws Exception {
		return getHttpService().synCallGetService(svcName, nameValuePairs);
	}

	public HttpResponse synCallPostService(String svcName,
			Map<String, Object> nameValuePairs) throws Exception {
		return getHttpService().synCallPostService(svcName, nameValuePairs);
	}

	@Override
	public void callService(HttpUriRequest uriRequest,
			HttpServiceHandler handler) {
		SynchronizationHandler synHandler = new SynchronizationHandler(
				handler);
		this.getHttpService().callService(uriRequest, synHandler);
		// The caller waits here until its own request is prepared or has failed; a request that
		// answers before the wait has already released it.
		synchronized (lock) {
			try {
				while (!synHandler.released) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				// An interrupt ends the wait before release and is reported to the caller's own
				// handler, so the caller returns without a prepared response.
				handler.onHttpServiceError(e);
			}
		}
	}

	public void callGetService(String svcName,
			Map<String, Object> nameValuePairs, HttpServiceHandler handler)
			throws ClientProtocolException, IOException {
		// Same start-then-wait order as callService.
		SynchronizationHandler synHandler = new SynchronizationHandler(handler);
		this.getHttpService()
				.callGetService(svcName, nameValuePairs, synHandler);
		synchronized (lock) {
			try {
				while (!synHandler.released) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				handler.onHttpServiceError(e);
			}
		}
	}

	public void callPostService(String svcName,
			Map<String, Object> nameValuePairs, HttpServiceHandler handler)
			throws UnsupportedEncodingException {
		SynchronizationHandler synHandler = new SynchronizationHandler(handler);
		this.getHttpService().callPostService(svcName, nameValuePairs,
				synHandler);
		synchronized (lock) {
			try {
				while (!synHandler.released) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				handler.onHttpServiceError(e);
			}
		}

	}

	public void callPostService(String svcName,
			Map<String, Object> nameValuePairs, boolean multipart,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		SynchronizationHandler synHandler = new SynchronizationHandler(handler);
		this.getHttpService().callPostService(svcName, nameValuePairs,
				multipart, synHandler);
		synchronized (lock) {
			try {
				while (!synHandler.released) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				handler.onHttpServiceError(e);
			}
		}
	}

	@Override
	public String getBaseAddress() {
		return getHttpService().getBaseAddress();
	}

	@Override
	public void setBaseAddress(String baseAddress) {
		getHttpService().setBaseAddress(baseAddress);
	}

	@Override
	public String getEncoding() {
		return getHttpService().getEncoding();
	}

	@Override
	public void setEncoding(String encoding) {
		getHttpService().setEncoding(encoding);
	}

	public HttpService getHttpService() {
		return httpService;
	}

	public void setHttpService(HttpService httpService) {
		this.httpService = httpService;
	}

	/**
	 * Forwards every callback to the caller's handler; onHttpServicePrepare and onHttpServiceError
	 * release its caller.
	 */
	private class SynchronizationHandler implements HttpServiceHandler {

		/**
		 * The caller's handler, which receives every callback unchanged.
		 */
		private HttpServiceHandler httpServiceHandler;
		/** Set once the caller may go on: the response is prepared, or the call failed. */
		private volatile boolean released;

		public SynchronizationHandler(HttpServiceHandler handler) {
			this.httpServiceHandler = handler;
		}

		public void onHttpServicePrepare(HttpResponse response) {
			try {
				this.httpServiceHandler.onHttpServicePrepare(response);
			} catch (Throwable t) {
				// A failing handler is only logged, so the finally block still frees the waiting
				// caller.
				Log.e(TAG, t.getMessage(), t);
			} finally {
				release();
			}
		}

		private void release() {
			synchronized (lock) {
				released = true;
				lock.notifyAll();
			}
		}

		/**
		 * Not a release point; only prepare and error end the wait.
		 */
		public void onHttpServiceFinished(HttpResponse response) {
			this.httpServiceHandler.onHttpServiceFinished(response);
		}

		public void onHttpServiceError(Exception exception) {
			try {
				// Exceptions from the handler still propagate, after the finally block has freed
				// the caller.
				this.httpServiceHandler.onHttpServiceError(exception);
			} finally {
				release();
			}
		}

	}
}
