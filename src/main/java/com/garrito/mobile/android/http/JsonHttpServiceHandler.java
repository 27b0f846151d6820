package com.garrito.mobile.android.http;

/**
 * JSon注解的HTTP请求的后续处理器
 * @param <R>
 * 
 */
public interface JsonHttpServiceHandler<R> {
	/**
	 * MIME type for JSON bodies; as an interface field it is implicitly public static final.
	 */
	public static final String CONTENT_TYPE_JSON = "application/json";	
	
	/**
	 * 请求完成后的处理
	 * 
	 * @param response 统一包装的调用结果
	 * @return void
	 */
	void onServiceFinished(R response);
	
	/**
	 * JSon请求出现异常后的处理
	 * @param e 异常信息
	 * @return void
	 */
	void onServiceError(Exception e);
}
