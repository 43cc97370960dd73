/*
 * Stores and looks up downloaded map versions in the local SQLite table, and deletes their files
 * from app storage. Each instance opens a writable database when built and keeps it until close.
 * Every query turns rows into entries through readEntry, which depends on the column order of
 * MAP_VERSION_COLUMNS. Map types are stored by enum name and read back through MapType.fromValue.
 */
package com.galtanor.obfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtanor.obfuscated.MapVersionEntry.MapType;

import java.util.HashSet;
import java.util.Set;

public  class SqliteMapVersionDao implements MapVersionDao {

	private final Context context;
	private final MapVersionDbHelper dbHelper;
	private final SQLiteDatabase database;
	/**
	 * This order must match the indices 0 to 4 that readEntry reads.
	 */
	private static final String[] MAP_VERSION_COLUMNS = { "_id", "map_key", "version_id", "file_name",
			"map_type" };

	public SqliteMapVersionDao(Context context) {
		this.context = context;
		dbHelper = new MapVersionDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Reads the entry at the current cursor position.
	 */
	public MapVersionEntry readEntry(Cursor cursor) {
		MapVersionEntry mapVersionEntry = new MapVersionEntry();

		mapVersionEntry.setId(cursor.getLong(0));
		mapVersionEntry.setMapKey(cursor.getString(1));
		mapVersionEntry.setVersionId(cursor.getString(2));
		mapVersionEntry.setFileName(cursor.getString(3));
		// Throws IllegalArgumentException if the stored type is not a known MapType value; the
		// match ignores case.
		mapVersionEntry.setMapType(MapType.fromValue(cursor.getString(4)));
		return mapVersionEntry;
	}

	@Override
	public MapVersionEntry insertMapVersion(String mapKey, String versionId, String fileName, MapType type) {

		ContentValues values = new ContentValues();
		values.put("map_key", mapKey);
		values.put("version_id", versionId);
		values.put("file_name", fileName);
		values.put("map_type", type.name());

		// The new row is read back by its generated id so that the returned entry carries that id.
		long rowId = database.insert("map_version", null, values);

		Cursor cursor = database.query("map_version", MAP_VERSION_COLUMNS,
				"_id = " + rowId, null, null, null, null);
		cursor.moveToFirst();
		MapVersionEntry mapVersionEntry = readEntry(cursor);
		cursor.close();
		return mapVersionEntry;
	}

	@Override
	public void deleteAll() {
		// Removes rows only; the map files stay on disk.
		database.delete("map_version", null, null);
	}

	/**
	 * Deletes all entries of the map and removes their files once no other entry uses them.
	 */
	@Override
	public void deleteByMapKey(String mapKey,MapType mapType) {
		Cursor cursor = database.query("map_version", MAP_VERSION_COLUMNS,
				"map_key = ? AND map_type = ?", new String[] { String.valueOf(mapKey), mapType.name() }, null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();

		} else {
			cursor.moveToFirst();
			Set<MapVersionEntry> mapsToDelete = new HashSet<MapVersionEntry>();
			while (!cursor.isAfterLast()) {
				MapVersionEntry mapToDelete = readEntry(cursor);
				mapsToDelete.add(mapToDelete);
				// Each row is deleted by id while the cursor is still open. The entries are kept
				// so their files can be checked once all the rows are gone.
				database.delete("map_version", "_id = " + mapToDelete.getId(), null);
				cursor.moveToNext();
			}
			cursor.close();

			for (MapVersionEntry mapVersionEntry : mapsToDelete) {
				cursor = database.query("map_version", MAP_VERSION_COLUMNS,
						"file_name = ?", new String[] { String.valueOf(mapVersionEntry.getFileName()) }, null, null, null);

				// Files are removed only when no remaining row names the same file. Example: two
				// map keys sharing a.map keep it until both are deleted; then a.map, the version's
				// _mapInfo.json file and a.map.bin are removed.
				if (cursor.getCount() == 0) {
					context.deleteFile(mapVersionEntry.getFileName());
					context.deleteFile(mapVersionEntry.getVersionId() + "_mapInfo.json");
					context.deleteFile(mapVersionEntry.getFileName() + ".bin");
				}
				cursor.close();
			}
		}
	}

	@Override
	public boolean exists(String mapKey, String versionId, MapType mapType) {
		Cursor cursor = database.query("map_version", MAP_VERSION_COLUMNS,
				"map_key = ? AND version_id = ? AND map_type = ?",
				new String[] { String.valueOf(mapKey), String.valueOf(versionId), mapType.name() }, null, null, null);
		int result = cursor.getCount();
		cursor.close();
		return result != 0;
	}


	@Override
	public MapVersionEntry findByMapKey(String mapKey, MapType mapType) {
		Cursor cursor = database.query("map_version", MAP_VERSION_COLUMNS,
				"map_key = ? AND map_type = ?", new String[] { String.valueOf(mapKey), mapType.name() }, null, null, null);
		// With several matching rows, the first row the query returns is used, since no ordering
		// is given.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			cursor.moveToFirst();
			MapVersionEntry mapVersionEntry = readEntry(cursor);
			cursor.close();
			return mapVersionEntry;
		}
	}

	@Override
	public MapVersionEntry findByVersionId( String versionId, MapType mapType) {
		Cursor cursor = database.query("map_version", MAP_VERSION_COLUMNS,
				"version_id = ? AND map_type = ?", new String[] { String.valueOf(versionId), mapType.name() }, null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			cursor.moveToFirst();
			MapVersionEntry mapVersionEntry = readEntry(cursor);
			cursor.close();
			return mapVersionEntry;
		}
	}

	@Override
	public void close() {
		// Closing the helper also closes the database opened in the constructor, so the DAO cannot
		// be used afterwards.
		dbHelper.close();
	}

}
