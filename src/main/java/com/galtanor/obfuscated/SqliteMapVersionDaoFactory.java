/*
 * Creates SQLite-backed map version stores for one Android context.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

public final class SqliteMapVersionDaoFactory implements MapVersionDaoFactory {

	private final Context context;

	public SqliteMapVersionDaoFactory(Context context) {
		Intrinsics.checkNotNull(context,"context");
		this.context = context;
	}

	@Override
	public MapVersionDao createDao() {
		// Each call opens a new database connection, so the caller must close the returned DAO.
		return createSqliteDao();
	}

	public SqliteMapVersionDao createSqliteDao(){
		return new SqliteMapVersionDao(context);
	}
}
