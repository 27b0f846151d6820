/*
 * Defines the calls that DefaultHttpService and the progress wrapper share, so a caller can stack
 * the wrapper over one implementation. Service names are turned into addresses using the base
 * address, and args are sent as query or form parameters in the current encoding.
 */
package com.garrito.mobile.android.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Http请求服务. The syn* calls block and return the response; the others return at once, and the
 * handler gets onHttpServicePrepare with the response, then onHttpServiceFinished or
 * onHttpServiceError.
 */
public interface HttpService {

	/**
	 * Synchronous calls report failures by throwing; the asynchronous calls report them through
	 * onHttpServiceError.
	 */
	HttpResponse synCallService(HttpUriRequest request) throws Exception;

	HttpResponse synCallGetService(String svcName, Map<String, Object> args)
			throws Exception;

	HttpResponse synCallPostService(String svcName, Map<String, Object> args)
			throws Exception;

	void callService(HttpUriRequest request, HttpServiceHandler handler);

	void callGetService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws ClientProtocolException,
			IOException;

	void callPostService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws UnsupportedEncodingException;

	/**
	 * With multipart true, File values are sent as file parts; the shorter form is the same call
	 * with multipart false.
	 */
	void callPostService(String svcName, Map<String, Object> args,
			boolean multipart, HttpServiceHandler handler)
			throws UnsupportedEncodingException;

	String getBaseAddress();

	void setBaseAddress(String baseAddress);

	String getEncoding();

	void setEncoding(String encoding);
}
