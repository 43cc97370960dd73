package com.galtanor.slutilities;

import android.content.Context;
import android.os.Handler;

import com.galtanor.obfuscated.CacheException;
import com.galtanor.obfuscated.ListenerAction;
import com.galtanor.slutilities.service.SLIndoorLocationService;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs map cache downloads on a background thread and reports results to listeners on the thread
 * that created this object.
 */
public class SLCacheHandler {

    public enum CacheOptimizationStrategy {
        NO_OPTIMIZATION,
        OPTIMIZE_RADIO_MAP_LOAD_TIMES;
    }

    private final List<SLCacheHandlerListener> listeners=new ArrayList<>();
    /**
     * Created with no Looper argument, so this object must be constructed on a thread that has a
     * Looper, and callbacks run there.
     */
    private final Handler handler = new Handler();
    private final CacheOptimizationStrategy optimizationStrategy;
    private final MapHandler cacheStore;

    public SLCacheHandler(Context context) {
        this(context, CacheOptimizationStrategy.NO_OPTIMIZATION);
    }

    public SLCacheHandler(Context context, CacheOptimizationStrategy optimizationStrategy) {
        this.optimizationStrategy = optimizationStrategy;
        this.cacheStore = new MapHandler.Builder(context).build();
    }

    private void notifyDownloadFinished() {
        dispatchToListeners(new ListenerAction<SLCacheHandlerListener>() {
            @Override
            public void invoke(SLCacheHandlerListener listener) {
                listener.downloadUpdatedCacheDataIfAvailableFinished();
            }
        });
    }

    private void dispatchToListeners(final ListenerAction<SLCacheHandlerListener> listenerAction) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Locked so that listeners added or removed from other threads cannot disturb the
                // iteration.
                synchronized (listeners) {
                    for (SLCacheHandlerListener l : new ArrayList<>(listeners)) {
                        listenerAction.invoke(l);
                    }
                }
            }

        });
    }

    private void notifyDownloadError(final String errorMsg) {
        dispatchToListeners(new ListenerAction<SLCacheHandlerListener>() {
            @Override
            public void invoke(SLCacheHandlerListener listener) {
                listener.downloadUpdatedCacheDataIfAvailableError(errorMsg);
            }
        });
    }

    private boolean isRadioMapLoadOptimized() {
        return  (optimizationStrategy == CacheOptimizationStrategy.OPTIMIZE_RADIO_MAP_LOAD_TIMES);
    }

    /**
     * Clears the cache SLCacheHandler may not be used while the SLIndoorLocationService is running
     * @throws SLIndoorLocationException if there is already an instance of the indoor location service that has not been shut down.
     */
    public void clearAllData() throws SLIndoorLocationException
    {
        // The cache must not change while the location service may be reading it.
        if (SLIndoorLocationService.isRunning()) {
            throw new SLIndoorLocationException("SLCacheHandler may not be used while SLIndoorLocationService is running.");
        }
        cacheStore.clearMapCache();
    }

    /**
     * Downloads the map to the given fileName. This method creates a background thread where the download is handled, finishing the method does therefore only mean that the download was queued, not that it is completed
     *
     * @param versionId the id of the version to which the map should be downloaded
     * @param fileName the name that the map should be saved under in the cache
     * @throws SLIndoorLocationException if there is already an instance of the indoor location service that has not been shut down.
     */
    public void downloadUpdatedCacheDataIfAvailable(final String versionId, final String fileName) throws SLIndoorLocationException {
        if (SLIndoorLocationService.isRunning()) {
            throw new SLIndoorLocationException("SLCacheHandler may not be used while SLIndoorLocationService is running.");
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The third argument sets whether radio map load optimization is used for the
                    // saved file.
                    cacheStore.saveCacheFile(fileName,versionId, isRadioMapLoadOptimized());
                } catch(CacheException e) {
                    // CacheException carries its own reason; other exceptions fall back to their
                    // message, which may be null.
                    notifyDownloadError(e.getDescription());

                } catch(Exception e) {
                    notifyDownloadError(e.getMessage());
                }

                // Finished is sent even after an error, so a listener sees an error callback
                // followed by a finished callback.
                notifyDownloadFinished();
            }
        });
        t.start();
    }

    /***
     * Register a listener to receive callbacks about download progress and results.
     *
     * @param listener the listener to be registered.
     */
    public void registerListener(SLCacheHandlerListener listener){
        // A listener registered twice is called twice per event; remove takes out only one copy.
        synchronized (listeners) { listeners.add(listener); }
    }

    /***
     * Unregister a listener.
     *
     * @param listener the listener to be unregistered.
     */
    public void unregisterListener(SLCacheHandlerListener listener){
        synchronized (listeners) { listeners.remove(listener); }
    }


}
