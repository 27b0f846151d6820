/*
 * Decorates another HttpService so that each request shows an indeterminate progress indicator on
 * the activity while it runs, and forwards the HttpService calls to the wrapped service. For each
 * request a fresh inner handler is built that carries the activity and hint; it opens the
 * indicator before the call and closes it afterwards. Synchronous calls close it in a finally
 * block, whether the delegate returns or throws. Asynchronous calls pass the inner handler to the
 * delegate, and its finish or error callback closes the indicator before forwarding to the
 * caller's handler. Activities extending BaseActivity use their own header progress instead of the
 * title bar.
 */
package com.garrito.mobile.android.http;

import android.app.Activity;

import com.garrito.mobile.BaseActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 提供显示'正在加载'(转圈动画)效果的HttpService.
 * 
 */
public class HttpServiceTitleBarProgressWrapper implements HttpService {

	
	/**
	 * Text appended in brackets to the activity title while a request runs; a null or empty hint
	 * leaves the title unchanged.
	 */
	private String hint;
	private Activity activity;
	/**
	 * Service that performs the actual requests; the HttpService calls are forwarded to it.
	 */
	private HttpService httpService;
	
	/**
	 * 提供显示'正在加载'效果的HttpService.
	 * @param activity 活动窗口
	 * @param hint 正在加载文字提示
	 * @param httpService 真实的HttpService
	 * 
	 */
	public HttpServiceTitleBarProgressWrapper(Activity activity,
			String hint, HttpService httpService) {
		super();
		this.activity = activity;
		this.hint = hint;
		this.httpService = httpService;
	}

	/**
	 * 提供显示'正在加载'效果的HttpService.
	 * @param activity 活动窗口
	 * @param hint 正在加载文字提示
	 * 
	 */
	public HttpServiceTitleBarProgressWrapper(Activity activity, String hint) {
		// Uses the shared DefaultHttpService instance as the delegate.
		this(activity, hint, DefaultHttpService.getInstance());
	}

	/**
	 * 提供显示'正在加载'效果的HttpService.
	 * @param activity 活动窗口
	 * 
	 * 
	 */
	public HttpServiceTitleBarProgressWrapper(Activity activity) {
		// With a null hint the title is never altered, so only the progress indicator is shown.
		this(activity, null);
	}
	
	/**
	 * 创建此包装器的事件处理器
	 * @param handler 包装的http服务事件处理器 
	 * @return
	 */
	protected ProgressDialogCloseHandler createWrapperHandler(HttpServiceHandler handler) {
		// A new handler per request means each request keeps its own saved title, which its open
		// stores and its close restores.
		ProgressDialogCloseHandler wHandler = new ProgressDialogCloseHandler();
		
		wHandler.activity = activity;
		wHandler.hint = hint;
		wHandler.handler = handler;
		
		return wHandler;
	}

	@Override
	public HttpResponse synCallService(HttpUriRequest request) throws Exception {
		// Synchronous calls have no caller handler. Null is acceptable here because only the open
		// and close methods are used, never the callbacks.
		ProgressDialogCloseHandler wHandler = createWrapperHandler(null);
		
		wHandler.openTitleBarProgress();
		try {
			return httpService.synCallService(request);
		} finally {
			// Running in finally clears the indicator whether the delegate returns a response or
			// throws.
			wHandler.closeTitleBarProgress();
		}
	}

	@Override
	public HttpResponse synCallGetService(String svcName,
			Map<String, Object> args) throws Exception {
		ProgressDialogCloseHandler wHandler = createWrapperHandler(null);
		
		wHandler.openTitleBarProgress();
		try {
			return httpService.synCallGetService(svcName, args);
		} finally {
			wHandler.closeTitleBarProgress();
		}
	}

	@Override
	public HttpResponse synCallPostService(String svcName,
			Map<String, Object> args) throws Exception {
		ProgressDialogCloseHandler wHandler = createWrapperHandler(null);
		
		wHandler.openTitleBarProgress();
		try {
			return httpService.synCallPostService(svcName, args);
		} finally {
			wHandler.closeTitleBarProgress();
		}
	}

	@Override
	public void callGetService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws ClientProtocolException,
			IOException {
		// The caller's handler is wrapped so the delegate reports to the wrapper first; the
		// indicator stays on until the delegate invokes the finish or error callback.
		ProgressDialogCloseHandler wHandler = createWrapperHandler(handler);
		
		wHandler.openTitleBarProgress();
		httpService.callGetService(svcName, args, wHandler);
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		ProgressDialogCloseHandler wHandler = createWrapperHandler(handler);
		
		wHandler.openTitleBarProgress();
		httpService.callPostService(svcName, args, wHandler);
	}

	@Override
	public void callService(HttpUriRequest request, HttpServiceHandler handler) {
		// Same pattern as the GET variant: the indicator is opened here and closed by the
		// wrapper's callbacks.
		ProgressDialogCloseHandler wHandler = createWrapperHandler(handler);
		
		wHandler.openTitleBarProgress();
		httpService.callService(request, wHandler);
	}

	@Override
	public String getBaseAddress() {
		return httpService.getBaseAddress();
	}

	@Override
	public void setBaseAddress(String baseAddress) {
		httpService.setBaseAddress(baseAddress);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public String getEncoding() {
		return httpService.getEncoding();
	}

	@Override
	public void setEncoding(String encoding) {
		httpService.setEncoding(encoding);
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, multipart, handler);
	}

	/**
	 * Owns the progress state of one request and forwards each callback to the caller's handler.
	 */
	private static class ProgressDialogCloseHandler implements HttpServiceHandler{

		public Activity activity;
		/**
		 * Activity title saved by openTitleBarProgress only when a non-empty hint was applied, and
		 * put back by closeTitleBarProgress.
		 */
		public String title;
		public String hint;

		public HttpServiceHandler handler;
		
		@Override
		public void onHttpServiceFinished(HttpResponse response) {
			// Closing before forwarding means the caller's handler already runs with the indicator
			// hidden.
			closeTitleBarProgress();
			handler.onHttpServiceFinished(response);
		}

		@Override
		public void onHttpServiceError(Exception e) {
			closeTitleBarProgress();
			handler.onHttpServiceError(e);
		}

		/**
		 * BaseActivity subclasses handle their own header progress, so the hint and the saved
		 * title are not used for them.
		 */
		public void closeTitleBarProgress() {
			if(activity instanceof BaseActivity){
				((BaseActivity) activity).closeHeaderProgress();
			}
			else{
				if (activity != null) {
					activity.setProgressBarIndeterminate(false);
					activity.setProgressBarIndeterminateVisibility(false); // 不显示在ActionBar上面的旋转刷新进度
					// 还原标题
					if (title != null && title.length() != 0) {
						// Restoring happens only when a title was saved, so requests without a
						// hint never overwrite the title. For example, with the title Orders and
						// the hint loading, the title becomes Orders[loading] on open and Orders
						// again here.
						activity.setTitle(title);
					}
				}
			}
		}

		public void openTitleBarProgress() {
			if(activity instanceof BaseActivity){
				((BaseActivity) activity).openHeaderProgress();
			}
			else{
				
				if (activity != null) {
					if (hint != null && hint.length() != 0) {
						// 保存标题
						title = activity.getTitle().toString();
						activity.setTitle(title + "[" + hint + "]");
					}
					activity.setProgressBarIndeterminateVisibility(true);
					activity.setProgressBarIndeterminate(true); // 显示在ActionBar上面的旋转刷新进度
				}
			}
		}

		@Override
		public void onHttpServicePrepare(HttpResponse response) {
			
			// Forwarded without closing the indicator; only the finish and error callbacks close
			// it.
			handler.onHttpServicePrepare(response);
			
		}
		
	}
}
