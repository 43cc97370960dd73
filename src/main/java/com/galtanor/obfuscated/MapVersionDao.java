package com.galtanor.obfuscated;

import com.galtanor.obfuscated.MapVersionEntry.MapType;

import java.io.Closeable;

/**
 * Storage for downloaded map versions, keyed by map key and map type.
 */
public  interface MapVersionDao extends Closeable {

	void deleteAll();
	void deleteByMapKey(String mapKey, MapType type);
	boolean exists(String mapKey, String versionId, MapType type);
	MapVersionEntry findByMapKey(String mapKey, MapType type);
	MapVersionEntry findByVersionId( String versionId, MapType type);
	MapVersionEntry insertMapVersion(String mapKey, String version, String fileName, MapType type);
	/** Closing the local database reports no I/O failure, so callers close it in finally blocks. */
	@Override
	void close();
}
