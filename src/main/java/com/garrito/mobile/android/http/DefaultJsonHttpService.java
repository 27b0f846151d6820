/*
 * Wraps another HttpService so requests can send and receive JSON through Gson. Plain calls and
 * the address and encoding settings pass straight to the wrapped service. The typed overloads
 * build one of three requests: a GET URI, a form-encoded POST, or a POST whose body is the Gson
 * form of an object. Synchronous calls decode the reply with readResult on the calling thread and
 * return the object. Asynchronous calls wrap the caller's JsonHttpServiceHandler in
 * JsonServiceHandler, which decodes in the prepare callback and reports in the finished callback.
 * Overloads without a Gson argument build a new Gson from the shared builder on each call.
 */
package com.garrito.mobile.android.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

@SuppressLint("DefaultLocale")
public class DefaultJsonHttpService extends HttpServiceSupport implements JsonHttpService {

	/**
	 * Parameter name matched case-insensitively inside a Content-Type value such as
	 * "application/json; charset=UTF-8".
	 */
	private static final String CHARSET = "charset";

	/**
	 * Returns a new instance on every call, backed by DefaultHttpService.getInstance(), so
	 * instances share nothing created here.
	 */
	public static DefaultJsonHttpService getInstace() {
		return new DefaultJsonHttpService();
	}
	
	private HttpService httpService;
	private GsonBuilder gsonBuidler;
	/**
	 * When true, readResult rejects any response whose Content-Type does not start with the JSON
	 * type, and throws instead of decoding.
	 */
	private boolean checkContentType;

	/**
	 * Content-type checking starts enabled; every other constructor ends here.
	 */
	public DefaultJsonHttpService(HttpService httpService,
			GsonBuilder gsonBuildler) {
		this.httpService = httpService;
		this.gsonBuidler = gsonBuildler;
		this.checkContentType = true;
	}
	
	public DefaultJsonHttpService(HttpService httpService) {
		this(httpService, new GsonBuilder());
	}

	public DefaultJsonHttpService() {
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

	public boolean isCheckContentType() {
		return checkContentType;
	}

	public void setCheckContentType(boolean checkContentType) {
		this.checkContentType = checkContentType;
	}

	public HttpResponse synCallService(HttpUriRequest request)
			throws Exception {
		return httpService.synCallService(request);
	}

	public HttpResponse synCallGetService(String svcName,
			Map<String, Object> args) throws Exception {
		return httpService.synCallGetService(svcName, args);
	}

	public HttpResponse synCallPostService(String svcName,
			Map<String, Object> args) throws Exception {
		return httpService.synCallPostService(svcName, args);
	}

	public void callService(HttpUriRequest request,
			HttpServiceHandler handler) {
		httpService.callService(request, handler);
	}

	public void callGetService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws ClientProtocolException,
			IOException {
		httpService.callGetService(svcName, args, handler);
	}

	public void callPostService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, handler);
	}

	public <R> R synCallGetService(String svcName, Map<String, Object> args,
			Class<R> clazz) throws Exception {
		// The Gson is built from the current builder at call time, so builder settings changed
		// after construction apply to later calls.
		return this.synCallGetService(svcName, args, clazz, getGsonBuidler()
				.create());
	}

	public <R> R synCallGetService(String svcName, Map<String, Object> args,
			Class<R> clazz, Gson gson) throws Exception {
		StringBuffer uri = this.createGetRequest(svcName, args);
		HttpGet request = new HttpGet(uri.toString());
		HttpResponse response = this.synCallService(request);
		// Decoding errors, including a non-JSON Content-Type, propagate to the caller as
		// exceptions.
		return this.readResult(response, clazz, gson);
	}

	public <R, T> R synCallPostService(String svcName, T data, Class<R> clazz)
			throws Exception {
		return this
				.synCallPostService(svcName, data, clazz, getGsonBuidler().create());
	}

	public <R, T> R synCallPostService(String svcName, T data,
			Class<R> clazz, Gson gson) throws Exception {
		HttpPost request = this.createPostRequest(svcName, data, gson);
		HttpResponse response = this.synCallService(request);
		return this.readResult(response, clazz, gson);
	}
	
	/**
	 * Works out the charset, checks the media type, then decodes the body. Example:
	 * "application/json; charset=UTF-8" is lowercased, the text after ';' is trimmed to
	 * "charset=utf-8", and "utf-8" becomes the encoding. Only the text after the first ';' is
	 * examined; if it is not a charset parameter, the encoding falls back to getEncoding().
	 */
	protected <R> R readResult(HttpResponse response, Class<R> clazz, Gson gson)
			throws JsonSyntaxException, ParseException, IOException {
		Header header = response.getFirstHeader("Content-Type");
		String contentType = "";
		String encoding = getEncoding();
		if (header != null) {
			contentType = header.getValue().toLowerCase();
			int sPos = contentType.indexOf(";");
			if (sPos >= 0) {
				// Everything after the first semicolon is taken, so with several parameters the
				// name test below sees only the text before the first '='.
				encoding = contentType.substring(sPos + 1).trim();
				sPos = encoding.indexOf("=");
				if (sPos >= 0
						&& encoding.substring(0, sPos).equalsIgnoreCase(
								CHARSET)) {
					encoding = encoding.substring(sPos + 1);
				} else {
					encoding = getEncoding();
				}
			}
		}
		// With no Content-Type header, contentType stays "" and fails this test. The body is read
		// into the exception message so the caller sees what the server sent in place of JSON.
		if (this.checkContentType
				&& !contentType.toLowerCase().startsWith(
						JsonHttpServiceHandler.CONTENT_TYPE_JSON)) {
			String jsonStr = EntityUtils.toString(response.getEntity(),
					encoding);
			throw new JsonSyntaxException("Content-Type=" + contentType + ";"
					+ jsonStr);
		}

		// A Content-Encoding header, when present, overrides the charset found above as the
		// character set given to EntityUtils.toString. createPostRequest puts the charset name in
		// this same header on outgoing requests.
		Header encodingHeader = response.getFirstHeader("Content-Encoding");
		if (encodingHeader != null) {
			encoding = encodingHeader.getValue();
		}

		String jsonStr = EntityUtils.toString(response.getEntity(), encoding);
		return gson.fromJson(jsonStr, clazz);
	}

	/**
	 * 创建POST请求。其数据为JSON
	 * 
	 * @param svcName
	 *            服务名
	 * @param data
	 *            JSON对象
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	protected <T> HttpPost createPostRequest(String svcName, T data,
			Gson gson) throws UnsupportedEncodingException {
		// The body is gson.toJson(data) encoded in getEncoding(). The JSON content type is set on
		// the entity and also added as a request header, next to the charset name as
		// Content-Encoding.
		HttpPost request = new HttpPost(this.createAddress(svcName).toString());
		StringEntity entity = new StringEntity(gson.toJson(data),
				getEncoding());
		entity.setContentType(JsonHttpServiceHandler.CONTENT_TYPE_JSON);
		entity.setContentEncoding(getEncoding());
		request.setEntity(entity);
		request.addHeader("Content-Type", JsonHttpServiceHandler.CONTENT_TYPE_JSON);
		request.addHeader("Content-Encoding", getEncoding());
		return request;
	}

	public <R> void callGetService(String svcName, Map<String, Object> args,
			Class<R> clazz, JsonHttpServiceHandler<R> handler)
			throws UnsupportedEncodingException {
		this.callGetService(svcName, args, clazz, handler, this
				.getGsonBuidler().create());
	}

	public <R> void callGetService(String svcName, Map<String, Object> args,
			Class<R> clazz, JsonHttpServiceHandler<R> handler, Gson gson)
			throws UnsupportedEncodingException {
		// The response is decoded by JsonServiceHandler inside the wrapped service's callbacks,
		// not on this thread.
		HttpGet request = new HttpGet(this.createGetRequest(svcName, args)
				.toString());
		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler,
				clazz, gson);
		httpService.callService(request, jsonHandler);
	}

	public <R> void callPostService(String svcName, Map<String, Object> args,
			Class<R> clazz, JsonHttpServiceHandler<R> handler)
			throws UnsupportedEncodingException {
		this.callPostService(svcName, args, clazz, handler, this
				.getGsonBuidler().create());
	}

	/**
	 * Sends args as a URL-encoded form in getEncoding(), yet still expects a JSON reply decoded
	 * into clazz.
	 */
	public <R> void callPostService(String svcName, Map<String, Object> args,
			Class<R> clazz, JsonHttpServiceHandler<R> handler, Gson gson)
			throws UnsupportedEncodingException {

		List<NameValuePair> formArgs = super.createFormData(args);
		HttpPost request = new HttpPost(this.createAddress(svcName).toString());
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formArgs,
				getEncoding());
		request.setEntity(entity);

		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler,
				clazz, gson);
		httpService.callService(request, jsonHandler);
	}
	
	public <R, T> void callPostService(String svcName, T data,
			Class<R> clazz, JsonHttpServiceHandler<R> handler)
			throws UnsupportedEncodingException {
		this.callPostService(svcName, data, clazz, handler, this
				.getGsonBuidler().create());
	}

	public <R, T> void callPostService(String svcName, T data,
			Class<R> clazz, JsonHttpServiceHandler<R> handler, Gson gson)
			throws UnsupportedEncodingException {
		HttpPost request = this.createPostRequest(svcName, data, gson);
		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler,
				clazz, gson);
		httpService.callService(request, jsonHandler);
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
	
	public void callPostService(String svcName, Map<String, Object> args,
			boolean multipart, HttpServiceHandler handler)
			throws UnsupportedEncodingException {
		httpService.callPostService(svcName, args, multipart, handler);
	}

	public <R> void callPostService(String svcName, Map<String, Object> args,
			boolean multipart, Class<R> clazz, JsonHttpServiceHandler<R> handler)
			throws UnsupportedEncodingException {
		this.callPostService(svcName, args, multipart, clazz, handler, this
				.getGsonBuidler().create());
	}

	/**
	 * The wrapped service builds the request, multipart or not. Only JSON decoding of the reply is
	 * added here.
	 */
	public <R> void callPostService(String svcName, Map<String, Object> args,
			boolean multipart, Class<R> clazz, JsonHttpServiceHandler<R> handler, Gson gson)
			throws UnsupportedEncodingException {
		JsonServiceHandler<R> jsonHandler = new JsonServiceHandler<R>(handler,
				clazz, gson);
		httpService.callPostService(svcName, args, multipart, jsonHandler);
	}

	/**
	 * JSON request body, but the raw handler receives the undecoded response.
	 */
	public <T> void callPostService(String svcName, T data,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		HttpPost request = this.createPostRequest(svcName, data, this.getGsonBuidler().create());
		httpService.callService(request, handler);
	}
	
	public <T> void callPostService(String svcName, T data,
			HttpServiceHandler handler, Gson gson) throws UnsupportedEncodingException {
		HttpPost request = this.createPostRequest(svcName, data, gson);
		httpService.callService(request, handler);
	}
	
	
	/**
	 * Adapts raw HTTP callbacks to a JsonHttpServiceHandler. onHttpServicePrepare stores either
	 * the decoded result or the failure, and onHttpServiceFinished only reports what was stored.
	 * Each request gets its own instance because these fields hold per-call state.
	 */
	private class JsonServiceHandler<R> implements HttpServiceHandler {

		private JsonHttpServiceHandler<R> handler;
		private Class<R> clazz;
		private Gson gson;
		private R result;
		private Exception exception;

		public JsonServiceHandler(JsonHttpServiceHandler<R> handler,
				Class<R> clazz, Gson gson) {
			this.handler = handler;
			this.clazz = clazz;
			this.gson = gson;
			this.result = null;
			this.exception = null;
		}

		@Override
		public void onHttpServiceFinished(HttpResponse response) {
			// A decode failure stored during prepare goes through the error path, so the caller
			// gets onServiceError rather than a null result.
			if (exception != null) {
				this.onHttpServiceError(exception);
			}else{
				// If prepare received a null response, result is still null here and is passed on
				// as such.
				this.handler.onServiceFinished(result);
			}
		}

		@Override
		public void onHttpServiceError(Exception e) {
			this.handler.onServiceError(e);
			// The caller's handler is notified before the error is logged.
			Log.e("DefaultJsonHttpService", e.getMessage(), e);
		}

		@Override
		public void onHttpServicePrepare(HttpResponse response) {
			// Every exception type is caught and kept, so none escapes into the wrapped service. A
			// null response leaves both fields null.
			if(response != null){
				try {
					result = DefaultJsonHttpService.this.readResult(response, clazz, gson);
				} catch (JsonSyntaxException e) {
					exception = e;
				} catch (ParseException e) {
					exception = e;
				} catch (IOException e) {
					exception = e;
				}catch (Exception e){
					exception = e;
				}
			}
		}

	}

}
