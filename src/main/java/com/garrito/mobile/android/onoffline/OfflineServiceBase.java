/*
 * Base for offline service implementations: holds the EntityHelper that DefaultServiceSwitcher
 * injects when none is set, and hands out ORMLite DAOs from it.
 */
package com.garrito.mobile.android.onoffline;

import com.j256.ormlite.dao.Dao;
import com.garrito.mobile.android.db.EntityHelper;

import java.sql.SQLException;

public abstract class OfflineServiceBase {
	private EntityHelper entityHelper;

	public OfflineServiceBase() {
		super();
	}

	public OfflineServiceBase(EntityHelper ormLiteHelper) {
		super();
		this.entityHelper = ormLiteHelper;
	}

	public EntityHelper getEntityHelper() {
		return entityHelper;
	}

	public void setEntityHelper(EntityHelper ormLiteHelper) {
		this.entityHelper = ormLiteHelper;
	}

	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
		// Needs a helper set first, by constructor, setter or switcher.
		return entityHelper.getDao(clazz);
	}
}
