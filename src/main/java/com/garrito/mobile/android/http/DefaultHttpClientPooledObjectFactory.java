/*
 * Acts as a commons-pool factory whose DefaultHttpClient objects all share one lazily built
 * ThreadSafeClientConnManager and one parameter set. Encoding, user agent and timeout are read
 * only when that manager is built, so set them before the first makeObject. A later change takes
 * effect only after resetConnectManager shuts the manager down and the next makeObject rebuilds
 * it. Clients made before a reset still hold the shut-down manager.
 */
package com.garrito.mobile.android.http;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * DefaultHttpClient 对象池的工厂类
 */
public class DefaultHttpClientPooledObjectFactory extends
		BasePoolableObjectFactory<DefaultHttpClient> {
	/**
	 * Rebuilt together with mCcm and shared by every client the factory creates.
	 */
	private HttpParams mParams;
	private ClientConnectionManager mCcm;

	private String mUserAgent;
	private String mEncoding;
	private int mTimeout;

	@Override
	public DefaultHttpClient makeObject() throws Exception {
		// The first call builds the manager, and later calls reuse it, so every pooled client
		// draws connections from the same manager.
		if (mCcm == null)
			createClientConnectionManager();

		return new DefaultHttpClient(mCcm, mParams);
	}
	
	/**
	 * Shuts down the manager's connections and clears it, so the next makeObject builds a new one
	 * with the current settings.
	 */
	public void resetConnectManager() {
		if(mCcm!=null) {
			mCcm.shutdown();
			mCcm=null;
		}
	}

	/**
	 * 创建连接管理器，使用 ClientConnectionManager 的实现类
	 * ThreadSafeClientConnManager。
	 * 
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 */
	private void createClientConnectionManager() throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException, IOException,
			KeyManagementException, UnrecoverableKeyException {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// 使用系统默认的证书信任库进行证书校验
		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		schemeRegistry.register(new Scheme("https", sf, 443));

		// mTimeout sets both the connect and the socket timeout, in milliseconds. For example,
		// setTimeout(15000) gives 15 s for each, while the default 0 means no timeout.
		mParams = new BasicHttpParams();
		// 设置http版本为 1.1
		HttpProtocolParams.setVersion(mParams, HttpVersion.HTTP_1_1);
		// 设置内容字符集
		HttpProtocolParams.setContentCharset(mParams, getEncoding());
		// 设置用户代理名称
		HttpProtocolParams.setUserAgent(mParams, getUserAgent());
		// 设置联接超时
		HttpConnectionParams.setConnectionTimeout(mParams, mTimeout);
		// 设置 Socket 超时
		HttpConnectionParams.setSoTimeout(mParams, mTimeout);

		// redirect settings
		mParams.setBooleanParameter("http.protocol.handle-redirects", false);
		// Since redirect handling is off, the client returns 3xx responses to the caller. The
		// limits set below apply only if handling is turned back on.
		mParams.setBooleanParameter(
				"http.protocol.reject-relative-redirect", false);
		mParams.setIntParameter("http.protocol.max-redirects", 2);
		mParams.setBooleanParameter("http.protocol.allow-circular-redirects",
				false);

		// The manager keeps these params and the http and https schemes on ports 80 and 443 for
		// every connection it opens.
		mCcm = new ThreadSafeClientConnManager(mParams, schemeRegistry);
	}

	public String getEncoding() {
		return mEncoding;
	}

	public void setEncoding(String mEncoding) {
		this.mEncoding = mEncoding;
	}

	public String getUserAgent() {
		return mUserAgent;
	}

	public void setUserAgent(String mUserAgent) {
		this.mUserAgent = mUserAgent;
	}

	public int getTimeout() {
		return mTimeout;
	}

	/**
	 * Read only when the manager is built; see resetConnectManager.
	 */
	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

}
