package com.galtanor.obfuscated;

import android.content.Context;

/**
 * Builds SQLite-backed DAOs from a non-null context.
 */
public final class SqliteMapVersionDaoFactory implements MapVersionDaoFactory {

	private final Context context;

	public SqliteMapVersionDaoFactory(Context context) {
		ParameterChecks.checkNotNull(context,"context");
		this.context = context;
	}

	@Override
	public MapVersionDao createDao() {
		return createSqliteDao();
	}

	/**
	 * Each call opens a new helper and database; close each DAO when done.
	 */
	public SqliteMapVersionDao createSqliteDao(){
		return new SqliteMapVersionDao(context);
	}
}
