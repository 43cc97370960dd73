/*
 * Creates the local SQLite database that records downloaded map versions, at schema version 1.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MapVersionDbHelper extends SQLiteOpenHelper {

	public MapVersionDbHelper(Context context) {
		super(context, "SLIndoorLocationSDK_mapversions.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One table; _id is generated automatically and returned to the DAO after each insert.
		db.execSQL("CREATE TABLE map_version ( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "map_key TEXT, " + "version_id TEXT, "
				+ "file_name TEXT, " +"map_type TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
