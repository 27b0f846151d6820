/*
 * Sends the app's HTTP requests through a pool of Apache clients. syn* calls block; the other
 * calls run on a shared cached thread pool. Every path goes through synCallService, which refuses
 * work while the last network state is Offline, borrows a client, executes the request and returns
 * the client. For asynchronous calls, onHttpServicePrepare reads the response on the worker, the
 * entity is then drained, and finished or error is posted to the main looper. Changing the
 * encoding, the timeout or the network state clears the pool, so clients made afterwards use the
 * new settings.
 */
package com.garrito.mobile.android.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garrito.mobile.android.onoffline.OnOffLineChange;
import com.garrito.mobile.android.onoffline.SwitcherState;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HttpService over Apache HttpClient, with clients pooled by DefaultHttpClientPooledObjectFactory.
 * Asynchronous calls run on a worker thread, where the handler's onHttpServicePrepare reads the
 * response; finished or error then run on the main thread. While the network is offline every call
 * fails with an IOException.
 */
public class DefaultHttpService extends OnOffLineChange implements HttpService {

	private static final String TAG = "DefaultHttpService";
	/**
	 * Created lazily by getInstance with no base address; the public constructor can still make
	 * independent instances.
	 */
	private static DefaultHttpService instance;
	/**
	 * Shared by all instances; a cached pool starts a thread for each concurrent call and reuses
	 * idle ones.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private String baseAddress;
	private String encoding = "utf-8";
	private Properties fileMimeType = new Properties();
	/**
	 * volatile so a state set by netChange is seen by worker threads running synCallService.
	 */
	private volatile SwitcherState state = SwitcherState.Online;
	private final DefaultHttpClientPooledObjectFactory factory = new DefaultHttpClientPooledObjectFactory();
	/**
	 * Holds clients made by factory; clear() discards the idle ones when settings change.
	 */
	private final GenericObjectPool<DefaultHttpClient> pool = new GenericObjectPool<DefaultHttpClient>(factory);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Lends this service's current base address and encoding to the address and form builders, so
	 * setBaseAddress or setEncoding take effect on the next request.
	 */
	private final HttpServiceSupport support = new HttpServiceSupport() {
		@Override
		public String getBaseAddress() {
			return DefaultHttpService.this.getBaseAddress();
		}

		@Override
		public String getEncoding() {
			return DefaultHttpService.this.getEncoding();
		}
	};

	/**
	 * synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized DefaultHttpService getInstance() {
		if (instance == null) {
			instance = new DefaultHttpService(null);
		}
		return instance;
	}

	public DefaultHttpService(String baseAddress) {
		this.baseAddress = baseAddress;
		// Gives the factory the starting encoding so pooled clients match getEncoding() before any
		// setEncoding call.
		factory.setEncoding(encoding);
		factory.setUserAgent("zdxy");
	}

	@Override
	public boolean netChange(SwitcherState state) {
		// Recorded before the reset so synCallService rejects new calls as soon as the state is
		// Offline.
		this.state = state;
		// connections of the old network are dropped
		resetClients();
		return true;
	}

	private void resetClients() {
		// Discards idle pooled clients, so the next borrow makes a new one from the factory with
		// its current settings.
		pool.clear();
		factory.resetConnectManager();
	}

	@Override
	public HttpResponse synCallService(HttpUriRequest request)
			throws ClientProtocolException, IOException {
		// Fails before borrowing, so offline calls never touch the pool; asynchronous callers
		// receive this IOException through onHttpServiceError.
		if (state == SwitcherState.Offline) {
			throw new IOException("network offline");
		}
		DefaultHttpClient client;
		try {
			client = pool.borrowObject();
		} catch (Exception e) {
			// Any pool failure, such as the factory failing to make a client, is wrapped so
			// callers see a single exception type.
			throw new IOException(e);
		}
		try {
			// The response comes back with its entity unread; callService drains it after
			// onHttpServicePrepare, while syn* callers read it themselves.
			return client.execute(request);
		} finally {
			try {
				// The client goes back to the pool even when execute throws; a failed return is
				// only logged, so it cannot hide the request's result or exception.
				pool.returnObject(client);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	}

	@Override
	public HttpResponse synCallGetService(String svcName, Map<String, Object> args)
			throws ClientProtocolException, IOException {
		// Args become URL-encoded query parameters on the service address, and null values are
		// dropped.
		return synCallService(new HttpGet(support.createGetRequest(svcName, args).toString()));
	}

	@Override
	public HttpResponse synCallPostService(String svcName, Map<String, Object> args)
			throws ClientProtocolException, IOException {
		return synCallService(createPost(svcName, args, false));
	}

	@Override
	public void callService(final HttpUriRequest request, final HttpServiceHandler handler) {
		// Returns at once; all network work and onHttpServicePrepare run on an executor thread.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final HttpResponse response = synCallService(request);
					try {
						// Runs on the worker thread so the handler can read the body there, off
						// the UI thread.
						handler.onHttpServicePrepare(response);
					} finally {
						// Draining in finally releases the entity even if the handler throws; such
						// a throw skips finished and reaches the error callback instead.
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							EntityUtils.consumeQuietly(entity);
						}
					}
					// Posted only after the body has been consumed, so finished can use the
					// response's status and headers but not its content.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onHttpServiceFinished(response);
						}
					});
				} catch (final Exception e) {
					// Any failure, whether offline, pool, network or the handler's own prepare, is
					// delivered once on the main thread.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onHttpServiceError(e);
						}
					});
				}
			}
		});
	}

	@Override
	public void callGetService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws ClientProtocolException, IOException {
		callService(new HttpGet(support.createGetRequest(svcName, args).toString()), handler);
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args,
			HttpServiceHandler handler) throws UnsupportedEncodingException {
		callService(createPost(svcName, args, false), handler);
	}

	@Override
	public void callPostService(String svcName, Map<String, Object> args,
			boolean multipart, HttpServiceHandler handler) throws UnsupportedEncodingException {
		callService(createPost(svcName, args, multipart), handler);
	}

	/**
	 * A form post; multipart sends File values as file parts, typed by fileMimeType from their
	 * extension.
	 */
	protected HttpPost createPost(String svcName, Map<String, Object> args, boolean multipart)
			throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(support.createAddress(svcName).toString());
		// A plain post URL-encodes the non-null args as a form body in the current encoding.
		if (!multipart) {
			post.setEntity(new UrlEncodedFormEntity(support.createFormData(args), getEncoding()));
			return post;
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setCharset(Charset.forName(getEncoding()));
		ContentType text = ContentType.create("text/plain", Charset.forName(getEncoding()));
		// Unlike the form path, which accepts a null map, this loop needs args to be non-null.
		for (Map.Entry<String, Object> arg : args.entrySet()) {
			Object value = arg.getValue();
			if (value instanceof File) {
				File file = (File) value;
				String name = file.getName();
				// For example, "Photo.JPG" gives "jpg"; a name with no dot gives the whole name,
				// lowercased, as the key.
				String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
				// An extension missing from fileMimeType falls back to application/octet-stream.
				builder.addBinaryBody(arg.getKey(), file,
						ContentType.create(fileMimeType.getProperty(ext, "application/octet-stream")), name);
			} else if (value != null) {
				// Null values are skipped; other values are sent as their String.valueOf text in
				// the chosen charset.
				builder.addTextBody(arg.getKey(), String.valueOf(value), text);
			}
		}
		post.setEntity(builder.build());
		return post;
	}

	@Override
	public String getBaseAddress() {
		return baseAddress;
	}

	@Override
	public void setBaseAddress(String baseAddress) {
		this.baseAddress = baseAddress;
	}

	@Override
	public String getEncoding() {
		return encoding;
	}

	@Override
	public void setEncoding(String encoding) {
		this.encoding = encoding;
		factory.setEncoding(encoding);
		// Clients are recreated so requests made afterwards use the new encoding.
		resetClients();
	}

	public void setTimeout(int timeout) {
		factory.setTimeout(timeout);
		// The new timeout applies only to clients made after this reset.
		resetClients();
	}

	public void setFileMimeType(Properties fileMimeType) {
		// A null argument gives an empty table, so every file part then falls back to
		// application/octet-stream.
		this.fileMimeType = fileMimeType == null ? new Properties() : fileMimeType;
	}
}
