/*
 * Keeps downloaded map files in the app's file directory and records, per map key and map type,
 * which version file is cached, through a DAO that each operation creates and closes itself.
 * saveCacheFile checks the network, fetches the map key pointer info, stores the beacon encryption
 * keys it carries, then calls prepareCachedMap to reuse or download the SLNR file and update its
 * DB row. For ".slr" files it also fetches or builds a binary radio map. getCacheFile resolves a
 * cached entry to a File, and clearMapCache deletes map files by suffix and empties the DB.
 * Construction first clears the cache when the stored SDK version differs from the current one,
 * and download progress is forwarded to the listener field when it is set.
 */
package com.galtanor.slutilities;

import kotlin.collections.CollectionsKt;
import android.content.Context;

import com.galtanor.obfuscated.AndroidFileSystem;
import com.galtanor.obfuscated.AndroidFileSystemImpl;
import com.galtanor.obfuscated.SenionBeaconEncryptionKeyData;
import com.galtanor.obfuscated.CacheException;
import com.galtanor.obfuscated.EventId;
import com.galtanor.obfuscated.DownloadService;
import com.galtanor.obfuscated.HttpFileDownloader;
import com.galtanor.obfuscated.Logger;
import com.galtanor.obfuscated.LoggerFactory;
import com.galtanor.obfuscated.MapKeyPointerFetcher;
import com.galtanor.obfuscated.HttpMapKeyPointerFetcher;
import com.galtanor.obfuscated.MapFileUtils;
import com.galtanor.obfuscated.MapVersionDao;
import com.galtanor.obfuscated.MapVersionDaoFactory;
import com.galtanor.obfuscated.MapVersionEntry;
import com.galtanor.obfuscated.MapVersionEntry.MapType;
import com.galtanor.obfuscated.NetworkStatusHelper;
import com.galtanor.obfuscated.NetworkStatusHelperImpl;
import com.galtanor.obfuscated.Profiler;
import com.galtanor.obfuscated.BuildingModelParser;
import com.galtanor.obfuscated.RadioMapStorage;
import com.galtanor.obfuscated.EncryptedMapStore;
import com.galtanor.obfuscated.PreferenceStore;
import com.galtanor.obfuscated.SharedPreferenceStore;
import com.galtanor.obfuscated.SqliteMapVersionDaoFactory;
import com.galtanor.obfuscated.StringMatchKtKt;
import com.galtanor.slutilities.dto.MapKeyDataDTO;
import com.galtanor.slutilities.dto.MapKeyPointerInfoWithUrlsDTO;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.Version;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * A component for handling map files and their versions in the local cache.
 * <p>
 * This component provides a facility to retrieve map versions directly from the local cache. Moreover, it provides also mechanisms to download and preprocess map files and locally store all this data.
 * </p>
 */
public final class MapHandler implements CacheStore {

    /**
     * Shared through Companion.getLogger and used only when radio map preprocessing fails.
     */
    private static final Logger log = LoggerFactory.getLogger();
    public static final Companion companion;
    private final MapVersionDaoFactory versionDataSourceFactory;
    private final NetworkStatusHelper networkStatusHelper;
    private final MapKeyPointerFetcher downloadClient;
    private final PreferenceStore sharedPreferences;
    private final AndroidFileSystem fileSystem;
    private final DownloadService fileDownloader;
    private final EncryptedMapStore keyStore;
    private SizeCallback listener;
    /**
     * Passed to every download in downloadMapFile and forwards progress to whatever listener holds
     * at that moment.
     */
    private final DownloadService.ProgressListener downloadCallback;

    public MapHandler(MapKeyPointerFetcher mapDownloadServiceClient, MapVersionDaoFactory mapVersionDataSourceFactory, NetworkStatusHelper networkStatusHelper, EncryptedMapStore sbmKeyStore, PreferenceStore slSharedPreferences, AndroidFileSystem androidFileSystem, DownloadService fileDownloader) {
        super();

        this.downloadClient = mapDownloadServiceClient;
        this.versionDataSourceFactory = mapVersionDataSourceFactory;
        this.networkStatusHelper = networkStatusHelper;
        this.keyStore = sbmKeyStore;
        this.sharedPreferences = slSharedPreferences;
        this.fileSystem = androidFileSystem;
        this.fileDownloader = fileDownloader;
        // Runs before downloadCallback is assigned, but it needs fileSystem,
        // versionDataSourceFactory and sharedPreferences, so it must stay after those assignments.
        this.clearOutdatedCache();
        this.downloadCallback = new DownloadService.ProgressListener() {
            @Override
            public void onProgress(int downloaded, int total) {
                // The field is read on each event rather than captured once, so a listener set
                // after construction still gets updates; while it is null, events are dropped.
                SizeCallback sizeCallback = MapHandler.this.listener;
                if (sizeCallback != null) {
                    sizeCallback.setSize(new Size(downloaded, total));
                }

            }

            @Override
            public void onComplete() {
                // Completion clears the listener's size state instead of reporting a final size.
                SizeCallback sizeCallback = MapHandler.this.listener;
                if (sizeCallback != null) {
                    sizeCallback.clear();
                }

            }
        };
    }

    @Override
    public File getCacheFile(String mapKey, MapType mapType) throws SLIndoorLocationException {
        // Each call opens its own DAO, and the closed flag makes sure it is closed exactly once on
        // both the normal and the failing path.
        MapVersionDao localDb = this.versionDataSourceFactory.createDao();
        boolean closed = false;

        File cacheFile;
        try {
            MapVersionEntry entry = localDb.findByMapKey(mapKey, mapType);
            // A missing row becomes SLIndoorLocationException, which goes through the catch below,
            // so the DAO is still closed before it propagates.
            if (entry == null) {
                throw new SLIndoorLocationException("Error: No entry exists in db!");
            }

            // The File is built from the directory and the stored file name and is returned
            // without checking that it exists on disk.
            cacheFile = new File(this.fileSystem.getDirectory(), entry.getFileName());
        } catch (Exception e) {
            // finally also runs after this catch, so the flag stops a second close.
            closed = true;
            // Close quietly so that the original exception is the one rethrown
            try {
                localDb.close();
            } catch (Exception closeException) {
            }
            throw e;
        } finally {
            if (!closed) {
                localDb.close();
            }

        }

        return cacheFile;
    }

    @Override
    public void saveCacheFile(String customerId, String mapKey, boolean slRadioMapEnabled) throws CacheException {
        // Checked before the DAO is opened, so having no network fails fast with the not-connected
        // CacheException.
        this.checkNetworkConnection();
        MapVersionDao localDb = this.versionDataSourceFactory.createDao();
        boolean closed = false;

        try {
            // The pointer fetch waits 10000 ms when this key has no SLNR row yet and 3000 ms when
            // one exists; for example, a key saved before uses the 3000 ms limit.
            int mapDownloadTimeoutMs = 10000;
            if (localDb.findByMapKey(mapKey, MapType.SLNR) != null) {
                mapDownloadTimeoutMs = 3000;
            }

            MapKeyPointerInfoWithUrlsDTO mapKeyPointerInfo = this.downloadClient.fetch(customerId, mapKey, mapDownloadTimeoutMs);
            MapKeyDataDTO data = mapKeyPointerInfo.data;
            // Stays null when data or beaconData is missing and is then swapped for an empty list,
            // so the loop runs zero times.
            List<SenionBeaconEncryptionKeyData> keyDataList = null;
            if (data != null) {
                MapKeyDataDTO.BeaconDataDTO beaconData = data.beaconData;
                if (beaconData != null) {
                    keyDataList = beaconData.senionBeaconMessageEncryptionKeyData;
                }
            }

            if (keyDataList == null) {
                keyDataList = CollectionsKt.emptyList();
            }

            Iterator<SenionBeaconEncryptionKeyData> iterator = keyDataList.iterator();

            while (iterator.hasNext()) {
                SenionBeaconEncryptionKeyData keyData = iterator.next();
                // Keys are stored before the map is prepared, so they persist even if a later
                // download fails.
                this.keyStore.put(keyData.keyId, keyData.key);
            }

            // File downloads use a fixed 20000 ms, independent of the pointer-fetch timeout
            // computed above.
            this.prepareCachedMap(localDb, mapKeyPointerInfo, slRadioMapEnabled, 20000);
        } catch (Exception e) {
            closed = true;
            // Close quietly so that the original exception is the one rethrown
            try {
                localDb.close();
            } catch (Exception closeException) {
            }
            throw e;
        } finally {
            if (!closed) {
                localDb.close();
            }

        }

    }

    /**
     * Looks up the SLNR row by version id rather than by map key, so a file already cached for the
     * same version under another key is reused instead of being downloaded again.
     */
    private final void prepareCachedMap(MapVersionDao localDb, MapKeyPointerInfoWithUrlsDTO mapKeyPointerInfo, boolean slRadioMapEnabled, int mapDownloadTimeoutMs) throws CacheException {
        File file;
        String slmPath;
        String mapKey = mapKeyPointerInfo.mapKey;
        String slnrVersionId = mapKeyPointerInfo.slnrVersionId;
        MapType mapTypeSLNR = MapType.SLNR;
        MapVersionEntry mapVersionEntry = localDb.findByVersionId(slnrVersionId, mapTypeSLNR);
        MapVersionEntry entry;
        if (mapVersionEntry != null) {
            entry = mapVersionEntry;
            file = this.fileSystem.getFile(entry.getFileName());
            // The row can outlive its file, so a file missing from disk is downloaded again from
            // slnrUrl.
            if (!file.exists()) {
                String slnrUrl = mapKeyPointerInfo.slnrUrl;
                file = this.downloadMapFile(slnrUrl, mapDownloadTimeoutMs);
            }

            // The row is rewritten only when this key does not already point at this version;
            // deleting first leaves the key with a single SLNR row.
            if (!localDb.exists(mapKey, slnrVersionId, mapTypeSLNR)) {
                slmPath = entry.getFileName();
                localDb.deleteByMapKey(mapKey, mapTypeSLNR);
                localDb.insertMapVersion(mapKey, slnrVersionId, slmPath, mapTypeSLNR);
            }
        } else {
            String slnrUrl = mapKeyPointerInfo.slnrUrl;
            // No row for this version anywhere, so the file is always downloaded, and the key's
            // old row is replaced with one naming the new file; the old file is not removed here.
            file = this.downloadMapFile(slnrUrl, mapDownloadTimeoutMs);
            localDb.deleteByMapKey(mapKey, mapTypeSLNR);
            slmPath = file.getName();
            localDb.insertMapVersion(mapKey, slnrVersionId, slmPath, mapTypeSLNR);
        }

        // slmPath is reused to hold the absolute path. Only files ending in ".slr" get radio map
        // handling; other map files are done once the DB is updated.
        slmPath = file.getAbsolutePath();
        if (StringMatchKtKt.endsWith(slmPath, ".slr", false)) {
            File binaryRadioMapFile = this.downloadBinaryRadioMap(mapKeyPointerInfo, file, mapDownloadTimeoutMs);
            // Parsing happens only when radio maps are enabled and no binary file could be found
            // or downloaded; with the flag off, a failed binary download leaves no binary file.
            if (slRadioMapEnabled && binaryRadioMapFile == null) {
                this.preprocessRadioMap(file);
            }
        }

    }

    public final void clearMapCache() {
        // Any file in the directory that ends with one of these suffixes is deleted, and all other
        // files are left alone.
        Iterable<String> suffixes = CollectionsKt.listOf(new String[]{"_menu.json", ".slm", ".sln", ".sli", ".slr", ".bin"});
        String[] fileNames = this.fileSystem.listFileNames();
        int index = 0;

        for(int count = fileNames.length; index < count; ++index) {
            String fileName = fileNames[index];
            Iterator<String> iterator = suffixes.iterator();

            boolean matches = false;
            while(iterator.hasNext()) {
                // Stops at the first matching suffix, since one match is enough to delete the
                // file.
                if (StringMatchKtKt.endsWith(fileName, iterator.next(), false)) {
                    matches = true;
                    break;
                }
            }

            if (matches) {
                this.fileSystem.deleteFile(fileName);
            }
        }

        // The DB is emptied after the files are gone, using the same close-once pattern as the
        // other DAO users.
        MapVersionDao localDb = this.versionDataSourceFactory.createDao();
        boolean closed = false;

        try {
            localDb.deleteAll();
        } catch (Exception e) {
            closed = true;
            // Close quietly so that the original exception is the one rethrown
            try {
                localDb.close();
            } catch (Exception closeException) {
            }
            throw e;
        } finally {
            if (!closed) {
                localDb.close();
            }
        }

        Profiler.log("Emptied map cache!");
    }

    private final void checkNetworkConnection() throws CacheException {
        try {
            this.networkStatusHelper.assertNetworkAvailable("No network connection available");
        } catch (SLIndoorLocationException e) {
            // The SLIndoorLocationException is replaced by an event id, and its message and cause
            // are not kept.
            throw new CacheException(EventId.MAP_HANDLER__NOT_CONNECTED_TO_NETWORK);
        }
    }

    private final void clearOutdatedCache() {
        if (this.isVersionChanged()) {
            // The cache is cleared first and the new version is stored afterwards, so the next
            // construction sees matching versions and keeps the cache.
            this.clearMapCache();
            Version version = SdkConfig.sdkVersion;
            this.sharedPreferences.setSdkVersion(version);
        }

    }

    private final boolean isVersionChanged() {
        Version sdkVersion = SdkConfig.sdkVersion;
        Version installedVersion = this.sharedPreferences.getSdkVersion();
        // Any difference counts, for example 4.13.0 stored against the current 4.13.1, and it
        // leads to a full cache clear.
        return !sdkVersion.equals(installedVersion);
    }

    public final File downloadMapFile(String url, int mapDownloadTimeoutMs) throws CacheException {
        // The network is checked on every download, including the binary radio map download.
        this.checkNetworkConnection();
        File localDir = this.fileSystem.getDirectory();

        File result;
        try {
            File downloadedFile = this.fileDownloader.download(url, localDir, mapDownloadTimeoutMs, this.downloadCallback);
            result = downloadedFile;
        } catch (Exception e) {
            // Any downloader failure is wrapped with the download-error event id and the original
            // exception as its cause.
            throw new CacheException(EventId.MAP_HANDLER__ERROR_WHILE_DOWNLOADING_MAP_FILE, e);
        }

        return result;
    }

    public final File downloadBinaryRadioMap(MapKeyPointerInfoWithUrlsDTO mapKeyPointerInfo, File slrFile, int mapDownloadTimeoutMs) {
        // The binary path is derived from the SLR file, and a file already at that path is
        // returned without any network use.
        File binaryRadioMapFile = MapFileUtils.getBinaryRadioMapFile(slrFile);
        if (binaryRadioMapFile.exists()) {
            Profiler.log("MapHandler.downloadBinaryRadioMap: binary radio map file already on device");
            return binaryRadioMapFile;
        } else {
            try {
                String slnrBinaryUrl = mapKeyPointerInfo.slnrBinaryUrl;
                // Any failure here, including the network check's CacheException, is logged and
                // turned into null, which prepareCachedMap treats as the signal to preprocess
                // locally.
                return this.downloadMapFile(slnrBinaryUrl, mapDownloadTimeoutMs);
            } catch (Exception e) {
                Profiler.logError("MapHandler.downloadBinaryRadioMap: failed to download file: " + e.toString());
                return (File)null;
            }
        }
    }

    private final void preprocessRadioMap(File versionFile) {
        String versionFileName;
        RadioMapStorage slrMapData = new RadioMapStorage();
        // Uses the same derived path as downloadBinaryRadioMap, so a successful parse leaves a
        // file that later calls find and reuse.
        File slrFile = MapFileUtils.getBinaryRadioMapFile(versionFile);
        if (!slrFile.exists()) {
            try {
                // Parses the SLR file, takes its radio map data and writes it in binary form to
                // the derived path.
                slrMapData.save(new BuildingModelParser().parse(versionFile).getRadioMap().getData(), slrFile);
            } catch (Exception e) {
                Logger errorLogger = companion.getLogger();
                EventId errorCode = EventId.MAP_HANDLER__FAILED_TO_PREPROCESS_SLR;
                String[] arguments = new String[1];
                versionFileName = versionFile.toString();
                arguments[0] = versionFileName;
                // Failures are reported with the SLR file path and are not rethrown, so
                // saveCacheFile still completes without a binary map.
                errorLogger.report(errorCode, e, arguments);
            }
        }

    }

    static {
        companion = new Companion();
    }

    /**
     * Holds only the logger accessor; its single instance is created in the static initializer.
     */
    public static final class Companion {
        private final Logger getLogger() {
            return MapHandler.log;
        }

        private Companion() {
        }
    }

    /**
     * A builder to create a {@link MapHandler}.
     */
    public static final class Builder {
        private final Context context;

        /**
         * The constructor.
         *
         * @param context the application {@link Context}
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Build the {@link MapHandler}.
         *
         * @return an instance of {@link MapHandler}
         */
        public final MapHandler build() {
            // Wires the HTTP, SQLite and Android-backed implementations from the context. Each
            // build creates a new MapHandler, and every construction may clear the cache.
            HttpMapKeyPointerFetcher downloadClient = new HttpMapKeyPointerFetcher();
            SqliteMapVersionDaoFactory versionDataSourceFactory = new SqliteMapVersionDaoFactory(this.context);
            NetworkStatusHelperImpl networkStatusHelper = new NetworkStatusHelperImpl(this.context);
            EncryptedMapStore sbmKeyStore = EncryptedMapStore.getInstance(this.context);
            PreferenceStore slSharedPreferences = SharedPreferenceStore.getInstance(this.context);
            AndroidFileSystemImpl androidFileSystem = new AndroidFileSystemImpl(this.context);
            HttpFileDownloader fileDownloader = new HttpFileDownloader();
            return new MapHandler(downloadClient, versionDataSourceFactory, networkStatusHelper, sbmKeyStore, slSharedPreferences, androidFileSystem, fileDownloader);
        }
    }
}
