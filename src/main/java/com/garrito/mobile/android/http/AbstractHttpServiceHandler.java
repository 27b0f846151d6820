/*
 * Serves as the base for HTTP service handlers. It keeps an optional Android Context, ignores the
 * prepare callback, and reports errors by printing the stack trace and showing a short toast
 * picked by exception type. Subclasses must still supply onHttpServiceFinished, which this
 * abstract class leaves unimplemented.
 */
package com.garrito.mobile.android.http;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * HttpService 服务处理的处理器父类
 */
public abstract class AbstractHttpServiceHandler implements HttpServiceHandler {
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CONTENT_ENCODING = "Content-Encoding";

	private Context context;

	/**
	 * Leaves the context null. Call setContext before any error is reported, because the toasts in
	 * onHttpServiceError are built from it.
	 */
	public AbstractHttpServiceHandler() {
		this(null);
	}

	public AbstractHttpServiceHandler(Context context) {
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onHttpServicePrepare(HttpResponse response) {
		// do nothing
	}

	/**
	 * Toast.show needs a thread with a Looper, so this is meant to run on one, normally the UI
	 * thread.
	 */
	@Override
	public void onHttpServiceError(Exception e) {
		e.printStackTrace();

		// ClientProtocolException 是 IOException 的子类，需先判断
		if (e instanceof ParseException)
			Toast.makeText(context, "访问服务时发生解析错误", Toast.LENGTH_SHORT).show();
		else if (e instanceof ClientProtocolException)
			Toast.makeText(context, "客户端与服务端的协议发生错误", Toast.LENGTH_SHORT).show();
		else if (e instanceof IOException)
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
		else if (e instanceof JSONException)
			Toast.makeText(context, "访问服务处理返回的数据时发生错误", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(context, "发生未知错误", Toast.LENGTH_SHORT).show();
	}
}
