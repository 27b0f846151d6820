/*
 * Reads the whole response body as text during the prepare callback, then delivers it with the
 * response to onPlainTextServiceFinished when the request finishes. A parse or I/O failure while
 * reading is stored and reported through onHttpServiceError instead.
 */
package com.garrito.mobile.android.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 下载普通文本数据后的处理器
 * 
 */
public abstract class PlainTextServiceHandler implements HttpServiceHandler {

	private String text;
	private Exception exception;
	
	@Override
	public void onHttpServicePrepare(HttpResponse response) {
		if (response != null) {
			// Reset so a reused handler never reports the previous response's text or error.
			exception = null;
			text = null;
			try {
				text = EntityUtils.toString(response.getEntity());
			} catch (ParseException e) {
				exception = e;
			} catch (IOException e) {
				exception = e;
			}
		}
	}

	@Override
	public void onHttpServiceFinished(HttpResponse response) {
		if(exception!=null){
			this.onHttpServiceError(exception);
		}
		else{
			onPlainTextServiceFinished(text, response);
		}
	}

	/**
	 * 普通文本数据下载后的服务处理方法
	 * 
	 * @param text 文本类型的下载结果对象
	 */
	public abstract void onPlainTextServiceFinished(String text, HttpResponse response);
	
}
