/*
 * Base for implementations used in the Both state, holding the http service and entity helper that
 * DefaultServiceSwitcher fills in while they are still null.
 */
package com.garrito.mobile.android.onoffline;

import com.garrito.mobile.android.db.EntityHelper;
import com.garrito.mobile.android.http.JsonHttpService;

public abstract class OnOffLineServiceBase {
	private JsonHttpService httpService;
	private EntityHelper entityHelper;

	public JsonHttpService getHttpService() {
		return httpService;
	}

	public void setHttpService(JsonHttpService httpService) {
		this.httpService = httpService;
	}

	public EntityHelper getEntityHelper() {
		return entityHelper;
	}

	public void setEntityHelper(EntityHelper entityHelper) {
		this.entityHelper = entityHelper;
	}
}
