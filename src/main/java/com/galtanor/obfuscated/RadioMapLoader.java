/*
 * Loads the radio map for each key on its own thread and uses the collected beacon sets to pick
 * the map that matches incoming scans. Each loader thread refreshes the cached map file, falls
 * back to an existing copy, parses it into a GridMap and registers its radio ids with the shared
 * MapKeySelector. Outcomes return through mainHandler, so notifyReady and notifyError always run
 * on the constructing thread's Looper. onReady fires once, after every key is registered. Scans
 * passed to update drive the selector, and getValue and getLocationSource report its current key.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galtanor.slutilities.CacheStore;
import com.galtanor.slutilities.MapHandler;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SenionLocationSource;
import com.galtanor.slutilities.type.UndefinedLocationSource;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class RadioMapLoader implements LocationProvider {

    private static final Logger LOG = LoggerFactory.getLogger();
    private final MapKeySelector keySelector;
    private final List<String> keys;
    private final Callback callback;
    /**
     * Bound to the Looper of the thread that constructs the loader, which must therefore have one.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Set and read only inside mainHandler callbacks.
     */
    private boolean readyNotified;

    @SuppressWarnings("Duplicates")
    public RadioMapLoader(List<String> keys, Context context, String url, final OperatingSystem os, Callback callback) {
        this.keys = keys;
        this.keySelector = new MapKeySelector();
        this.callback = callback;
        // An empty key list starts no loads, so neither onReady nor onError is ever called.
        for (String key : keys) {
            loadMap(key, context, url, os);
        }
    }

    private void notifyError(String error){
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void loadMap(final String key, final Context context, final String url, final OperatingSystem os) {
        // Each call starts its own thread, so loads for different keys run in parallel and finish
        // in any order.
        final Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                final String TAG = "MapKeySelector";
                // get the map file
                MapHandler mapHandler = new MapHandler.Builder(context).build();
                File mapFile;
                try {
                    boolean needSerialization = false;
                    CacheException mCacheException = null;
                    try {
                        // A failed download is kept rather than thrown, so an older cached file
                        // can still be used.
                        mapHandler.saveCacheFile(url, key, needSerialization);
                    } catch (CacheException e) {
                        mCacheException = e;
                        Log.w(TAG, "Failed to download latest radio map file: " + e.getDescription());
                        Log.w(TAG, "Will try to use any existing radio map file");
                    }
                    try {
                        // See if we can find the map on the device
                        mapFile = mapHandler.getCacheFile(key, MapVersionEntry.MapType.SLNR);
                    } catch (SLIndoorLocationException e) {
                        if (mCacheException != null) {
                            // The download failed and no map is stored on the device
                            Log.e(TAG, "No radio map file found on device");
                            // When no cached file exists either, the download error is reported
                            // instead of the lookup error.
                            throw mCacheException;
                        } else {
                            throw new CacheException(EventId.SL_INDOOR_LOCATION_MANAGER__MAP_FILE_NOT_IN_DB, e, key);
                        }
                    }
                    // The cache entry can name a file that is no longer in storage.
                    if (!mapFile.exists()) {
                        throw new CacheException(EventId.SL_INDOOR_LOCATION_MANAGER__MAP_FILE_IN_DB_BUT_NOT_IN_FILESYSTEM, null, mapFile.toString());
                    }
                    if (!mapFile.getName().endsWith(".slr")) {
                        throw new CacheException(EventId.SL_INDOOR_LOCATION_MANAGER__MAP_FILE_NOT_SLR, null, mapFile.toString());
                    }
                    // read the file
                    try {
                        BuildingModel buildingModel = new BuildingModelParser().parse(mapFile);
                        NavigationSettings settings = new NavigationSettings();
                        settings.mergeFrom(buildingModel.getModelSettings());
                        // Any failure while parsing or building the grid map is reported as a read
                        // error for this file.
                        GridMap mMap = GridMapFactory.create(buildingModel.getMapData(), os, settings.getMaxValue());
                        // Registration happens on the loader thread. MapKeySelector locks itself
                        // here, and notifyReady takes the same lock before hasAllKeys.
                        keySelector.putRadioIds(key, mMap.getRadioIds());
                    } catch (Exception e) {
                        throw new CacheException(EventId.SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_READING_MAP_FILE, e, mapFile.toString());
                    }
                    // Posted once per key; only the post that finds every key registered triggers
                    // onReady.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyReady();
                        }
                    });
                } catch (final CacheException e) {
                    // The failed key is never registered, so onReady never fires unless the same
                    // key also loads through another entry in the list.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyError(e.getDescription());
                        }
                    });
                    LOG.log(e);

                    Log.e("SLIndoorLocation", "SLIndoorLocationManager: " + e.getDescription(), e);
                } catch (final Exception e) {
                    // Any other exception is wrapped as an unknown-exception CacheException and
                    // reported the same way.
                    final CacheException ce = new CacheException(EventId.SL_INDOOR_LOCATION_MANAGER__UNKNOWN_EXCEPTION, e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyError(ce.getDescription());
                        }
                    });
                    LOG.log(ce);
                    Log.e(TAG, ce.getDescription(), ce);
                }
            }
        });
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();

    }

    private void notifyReady(){
        boolean allKeys;
        synchronized (keySelector) {
            // Keys are compared as a set, so a key listed twice needs only one successful load.
            allKeys = keySelector.hasAllKeys(new HashSet<>(this.keys));
        }
        // readyNotified limits onReady to a single call, even though every successful load posts
        // notifyReady.
        if(allKeys && !readyNotified){
            readyNotified = true;
            if (callback != null){
                callback.onReady();
            }
        }
    }

    @Override
    public Object getValue() {
        return getSelectedKey();
    }

    @Override
    public void update(SensorBatch data) {
        keySelector.onRadioScan(data);
    }

    @Override
    public LocationSource getLocationSource() {
        // Null until the selector has a stable key, which gives an UndefinedLocationSource.
        String key = getSelectedKey();
        if (key != null) {
            return new SenionLocationSource(key);
        } else {
            return new UndefinedLocationSource();
        }
    }

    public String getSelectedKey(){
        return keySelector.getCurrentKey();
    }
}
