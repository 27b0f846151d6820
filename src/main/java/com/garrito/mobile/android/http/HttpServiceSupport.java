/*
 * Turns a service name and argument map into a full address, a GET query or a list of form pairs.
 * The base address and encoding are read from the subclass on every call, so later setting changes
 * apply. createGetRequest builds on createAddress, and createFormData supplies URL-encoded post
 * bodies.
 */
package com.garrito.mobile.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds service addresses and parameters from the base address and encoding a subclass holds.
 * Null values are left out.
 */
public abstract class HttpServiceSupport {

	public abstract String getBaseAddress();

	public abstract String getEncoding();

	/**
	 * An absolute svcName (http:// or https://) is used as it is; any other is appended to the
	 * base address.
	 */
	protected StringBuffer createAddress(String svcName)
			throws UnsupportedEncodingException {
		StringBuffer address = new StringBuffer();
		if (svcName.startsWith("http://") || svcName.startsWith("https://")) {
			return address.append(svcName);
		}
		// A null base counts as empty, leaving svcName unchanged.
		String base = getBaseAddress() == null ? "" : getBaseAddress();
		address.append(base);
		if (base.length() > 0 && !base.endsWith("/") && !svcName.startsWith("/")) {
			address.append('/');
		}
		return address.append(svcName);
	}

	protected StringBuffer createGetRequest(String svcName,
			Map<String, Object> args) throws UnsupportedEncodingException {
		StringBuffer uri = createAddress(svcName);
		if (args == null) {
			return uri;
		}
		// Continues an existing query: "a.do?x=1" gets "&" before the first new pair, while "a.do"
		// gets "?".
		char separator = uri.indexOf("?") >= 0 ? '&' : '?';
		for (Map.Entry<String, Object> arg : args.entrySet()) {
			if (arg.getValue() == null) {
				continue;
			}
			// Keys and values are URL-encoded in the current encoding; an unsupported encoding
			// throws UnsupportedEncodingException.
			uri.append(separator).append(URLEncoder.encode(arg.getKey(), getEncoding()))
					.append('=')
					.append(URLEncoder.encode(String.valueOf(arg.getValue()), getEncoding()));
			separator = '&';
		}
		return uri;
	}

	protected List<NameValuePair> createFormData(Map<String, Object> args)
			throws UnsupportedEncodingException {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// A null map gives an empty list, so the body is an empty form rather than a failure.
		if (args != null) {
			for (Map.Entry<String, Object> arg : args.entrySet()) {
				if (arg.getValue() != null) {
					form.add(new BasicNameValuePair(arg.getKey(), String.valueOf(arg.getValue())));
				}
			}
		}
		return form;
	}
}
