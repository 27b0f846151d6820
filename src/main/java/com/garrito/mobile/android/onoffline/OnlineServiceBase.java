/*
 * Base for online service implementations, holding the JsonHttpService that DefaultServiceSwitcher
 * injects when none was set.
 */
package com.garrito.mobile.android.onoffline;

import com.garrito.mobile.android.http.JsonHttpService;

public abstract class OnlineServiceBase {
	private JsonHttpService service;

	public OnlineServiceBase() {
	}

	public OnlineServiceBase(JsonHttpService service) {
		super();
		this.setHttpService(service);
	}

	public JsonHttpService getHttpService() {
		return service;
	}

	public void setHttpService(JsonHttpService service) {
		this.service = service;
	}

}
