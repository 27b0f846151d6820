/*
 * Creates and upgrades the ORMLite tables for the classes in ENTITIES through Android's SQLite
 * open-helper callbacks. onCreate creates each missing table. onUpgrade drops every table, losing
 * its rows, then runs onCreate again, so any version change rebuilds the schema from nothing.
 */
package com.garrito.mobile.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.garrito.mobile.android.common.ExtendPropertyEntity;
import com.garrito.mobile.android.common.SysParamValueEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The local database of the framework's ORMLite entities.
 */
public class EntityHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Adding an entity here makes both creation and upgrade cover it; tables are created and
	 * dropped in this order.
	 */
	private static final Class<?>[] ENTITIES = { ExtendPropertyEntity.class,
			SysParamValueEntity.class };

	public EntityHelper(Context context, String databaseName, CursorFactory factory,
			int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> entity : ENTITIES) {
				// IfNotExists lets onCreate run again from onUpgrade, or on a partly built
				// database, without failing.
				TableUtils.createTableIfNotExists(connectionSource, entity);
			}
		} catch (SQLException e) {
			Log.e("EntityHelper", e.getMessage(), e);
			// Rethrown unchecked because the overridden callback cannot declare SQLException, so a
			// failed table creation stops the open.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			for (Class<?> entity : ENTITIES) {
				// The true flag ignores errors, so a table missing from the old version does not
				// stop the upgrade.
				TableUtils.dropTable(connectionSource, entity, true);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}
}
