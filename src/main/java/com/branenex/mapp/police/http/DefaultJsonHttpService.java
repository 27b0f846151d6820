/*
 * Adapts a plain HTTP service into one that exchanges JSON objects through Gson. Raw calls, the
 * base address and the encoding are delegated to the wrapped service. Typed calls serialize
 * request bodies in the configured encoding, send them through that service, and turn responses
 * into objects via readResult. Async typed calls wrap the caller's handler in an inner handler
 * that parses during the prepare callback and reports the outcome during the finished callback.
 */
package com.branenex.mapp.police.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressLint("DefaultLocale")
public class DefaultJsonHttpService extends HttpServiceSupport implements JsonHttpService {


	/**
	 * Parameter name looked for after the semicolon of a Content-Type value.
	 */
	private static final String CHARSET = "charset";
	private HttpService httpService;
	/**
	 * A Gson is rebuilt from this builder on every typed call that takes no explicit Gson. Changes
	 * made through the setter, or to the builder itself, therefore apply to later calls.
	 */
	private GsonBuilder gsonBuidler;


	/**
	 * Returns a new object on each call, backed by DefaultHttpService.getInstance(); nothing is
	 * cached here.
	 */
	public static DefaultJsonHttpService getInstace(){
		return new DefaultJsonHttpService();
	}
	/**
	 * Same JSON layer, but built on an HttpServiceProgressWrapper created from the given context
	 * instead of the default service.
	 */
	public static DefaultJsonHttpService getProgressInstance(Context context){
		HttpServiceProgressWrapper service = new HttpServiceProgressWrapper(context);
		return new DefaultJsonHttpService(service);
	}

	public DefaultJsonHttpService(HttpService httpService, GsonBuilder gsonBuidler){
		this.httpService = httpService;
		this.gsonBuidler = gsonBuidler;
	}

	public DefaultJsonHttpService(HttpService httpService){
		this(httpService, new GsonBuilder());
	}

	public DefaultJsonHttpService(){
		this(DefaultHttpService.getInstance(), new GsonBuilder());
	}

	@Override
	public GsonBuilder getGsonBuidler() {
		return gsonBuidler;
	}

	@Override
	public void setGsonBuidler(GsonBuilder gsonBuidler) {
		this.gsonBuidler = gsonBuidler;
	}

	/**
	 * This method and the raw-response methods below pass straight through to the wrapped service;
	 * only the overloads taking a Class parse JSON.
	 */
	@Override
	public HttpResponse synCallService(HttpUriRequest request)
			throws ClientProtocolException, IOException {
		return httpService.synCallService(request);
	}

	@Override
	public HttpResponse synCallGetService(String svcName, Map<String, Object> args)
			throws ClientProtocolException, IOException {
		return httpService.synCallGetService(svcName, args);
	}

	@Override
	public HttpResponse synCallPostService(String svcName, Map<String, Object> args)
			throws ClientProtocolException, IOException {
		return httpService.synCallPostService(svcName, args);
	}

	@Override
	public void callService(HttpUriRequest request,
			HttpServiceHandler handler) {
		httpService.callService(request, handler);
	}

	@Override
	public void callGetService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws ClientProtocolException,
			IOException {
		httpService.callGetService(svcName, args, handler);
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, handler);
	}

	@Override
	public <R> R synCallGetService(String svcName, Map<String, Object> args, Class<R> clazz) throws ClientProtocolException, IOException{
		return this.synCallGetService(svcName, args, clazz, getGsonBuidler().create());
	}

	@Override
	public <R> R synCallGetService(String svcName, Map<String, Object> args, Class<R> clazz, Gson gson)
			throws ClientProtocolException, IOException {
		// The query URL is built from the service name and args by createGetRequest, then sent
		// synchronously and parsed.
		StringBuffer uri = createGetRequest(svcName, args);
		HttpGet request = new HttpGet(uri.toString());
		HttpResponse response = synCallService(request);
		return readResult(response, clazz, gson);
	}

	@Override
	public <R, T> R synCallPostService(String svcName, T data, Class<R> clazz)
			throws ClientProtocolException, IOException {
		return synCallPostService(svcName, data, clazz, getGsonBuidler().create());
	}

	@Override
	public <R, T> R synCallPostService(String svcName, T data, Class<R> clazz,
			Gson gson) throws ClientProtocolException, IOException {
		HttpPost request = createPostRequest(svcName, data, gson);
		HttpResponse response = synCallService(request);
		return readResult(response, clazz, gson);
	}

	/**
	 * Decodes the body as JSON into clazz. A response whose Content-Type does not start with the
	 * JSON type constant is rejected: its body is read and a JsonSyntaxException is thrown
	 * carrying the type and the body text.
	 */
	protected <R> R readResult(HttpResponse response, Class<R> clazz, Gson gson) throws JsonSyntaxException, ParseException, IOException{
		Header header = response.getFirstHeader(HTTP.CONTENT_TYPE);
		String contentType = "";
		String encoding = getEncoding();
		if(header != null){
			contentType = header.getValue().toLowerCase();
			// Charset parsing: for "Application/JSON; Charset=UTF-8" the lowered value leaves
			// "charset=utf-8" after the semicolon, the key matches, and encoding becomes "utf-8".
			// A parameter with no '=' or with another key falls back to getEncoding().
			int sPos = contentType.indexOf(";");
			if(sPos >= 0){
				encoding = contentType.substring(sPos+1).trim();
				sPos = encoding.indexOf("=");
				if(sPos >=0 && encoding.substring(0, sPos).equalsIgnoreCase(CHARSET)){
					encoding = encoding.substring(sPos+1);
				}
				else
					encoding = getEncoding();
			}
		}
		
		if(!contentType.toLowerCase().startsWith(JsonHttpServiceHandler.CONTENT_TYPE_JSON)){
			String jsonStr = EntityUtils.toString(response.getEntity(), encoding);
			throw new JsonSyntaxException("Content-Type="+contentType+";"+jsonStr);
		}
		
		// A Content-Encoding header, when present, replaces the charset found above for the final
		// decode.
		header = response.getFirstHeader(HTTP.CONTENT_ENCODING);
		if(header != null){
			encoding = header.getValue();
		}
		String jsonStr = EntityUtils.toString(response.getEntity(), encoding);
		return gson.fromJson(jsonStr, clazz);
	}

	/**
	 * Builds a POST to createAddress(svcName) whose body is data serialized by gson in
	 * getEncoding(). The type and encoding are set both on the entity and as explicit request
	 * headers.
	 */
	protected <T> HttpPost createPostRequest(String svcName, T data, Gson gson)
			throws UnsupportedEncodingException {
		HttpPost request = new HttpPost(createAddress(svcName).toString());
		StringEntity entity = new StringEntity(gson.toJson(data), getEncoding());
		entity.setContentType(JsonHttpServiceHandler.CONTENT_TYPE_JSON);
		entity.setContentEncoding(getEncoding());
		request.setEntity(entity);
		request.addHeader(HTTP.CONTENT_TYPE, JsonHttpServiceHandler.CONTENT_TYPE_JSON);
		request.addHeader(HTTP.CONTENT_ENCODING, getEncoding());
		return request;
	}

	@Override
	public <R> void callGetService(String svcName, Map<String, Object> args,
			Class<R> clazz, JsonHttpServiceHandler<R> handler) throws UnsupportedEncodingException {
		callGetService(svcName, args, clazz, handler, getGsonBuidler().create());
	}

	@Override
	public <R> void callGetService(String svcName, Map<String, Object> args,
			Class<R> clazz, JsonHttpServiceHandler<R> handler, Gson gson)
			throws UnsupportedEncodingException {
		// Builds the GET itself and sends it through callService, with a parsing handler placed in
		// front of the caller's handler.
		HttpGet request = new HttpGet(createGetRequest(svcName, args).toString());
		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler, clazz, gson);
		httpService.callService(request, jsonHandler);
	}

	@Override
	public <R, T> void callPostService(String svcName, T data,
			Class<R> clazz, JsonHttpServiceHandler<R> handler) throws UnsupportedEncodingException {
		callPostService(svcName, data, clazz, handler, getGsonBuidler().create());
	}

	@Override
	public <R, T> void callPostService(String svcName, T data, Class<R> clazz,
			JsonHttpServiceHandler<R> handler, Gson gson) throws UnsupportedEncodingException {
		HttpPost request = createPostRequest(svcName, data, gson);
		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler, clazz, gson);
		httpService.callService(request, jsonHandler);
	}

	@Override
	public <R> void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			Class<R> clazz, JsonHttpServiceHandler<R> handler) throws UnsupportedEncodingException {
		callPostService(svcName, args, multipart, clazz, handler, getGsonBuidler().create());
	}

	@Override
	public <R> void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			Class<R> clazz, JsonHttpServiceHandler<R> handler, Gson gson) throws UnsupportedEncodingException {
		// Multipart and form encoding stay with the wrapped service; only the response side is
		// wrapped for JSON parsing.
		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler, clazz, gson);
		httpService.callPostService(svcName, args, multipart, jsonHandler);
	}

	@Override
	public String getBaseAddress() {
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

	@Override
	public void callPostService(String svcName, Map<String, Object> args, boolean multipart,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, multipart, handler);		
	}

	/**
	 * Bridges HttpServiceHandler callbacks to a typed JsonHttpServiceHandler. It needs
	 * onHttpServicePrepare to run before onHttpServiceFinished for the same response, since
	 * prepare fills result or exception and finished then reads them.
	 */
	private class JsonServiceHandler<R> implements HttpServiceHandler {
		private JsonHttpServiceHandler<R> handler;
		private Class<R> clazz;
		private Gson gson;
		private R result;
		private Exception exception;

		public JsonServiceHandler(JsonHttpServiceHandler<R> handler, Class<R> clazz, Gson gson){
			this.handler = handler;
			this.clazz = clazz;
			this.gson = gson;
			this.result = null;
			this.exception = null;
		}

		@Override
		public void onHttpServiceFinished(HttpResponse response) {
			// A null response in prepare leaves both fields null, so the caller then receives
			// onServiceFinished(null).
			if(exception != null)
				onHttpServiceError(exception);
			else
				handler.onServiceFinished(result);
		}

		@Override
		public void onHttpServiceError(Exception e) {
			// The caller's handler is notified before the error is logged.
			handler.onServiceError(e);
			Log.e(DefaultJsonHttpService.class.getSimpleName(), e.getMessage(), e);
		}

		@Override
		public void onHttpServicePrepare(HttpResponse response) {
			// Parse failures are stored rather than thrown, so they surface later through the
			// finished callback as an error.
			if(response != null){
				try {
					result = readResult(response, clazz, gson);
				} catch (JsonSyntaxException err) {
					exception = err;
				} catch (ParseException err) {
					exception = err;
				} catch (IOException err) {
					exception = err;
				}
			}
		}
	}
}
