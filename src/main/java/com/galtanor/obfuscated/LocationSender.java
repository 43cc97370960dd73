/*
 * Buffers location, Wi-Fi and beacon records reported by the app and uploads them to the server
 * for one device session, using background threads that retry every 10 seconds. startUsageUpload
 * starts a thread that posts usage info until the server confirms it with a matching checksum.
 * That reply supplies the session id and says which record kinds to log, and it starts the
 * location and beacon upload threads. endSession clears the shared flags so those threads stop
 * once their stores are empty, and it sends an end-of-session notice. Every request first passes
 * the subclass's isReady check, and the session id and flags are updated under the instance lock.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.dto.BeaconServerDataListDTO;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;

public abstract class LocationSender
{
    /**
     * Starts its own thread when constructed and posts the end-of-session notice every 10 s until
     * sendEndLocation reports success. It is created only after sessionId has been assigned.
     */
    private class SendEndLocationThread
        implements Runnable
    {

        @Override
        public void run()
        {
            while(!sendEndLocation())
            {
                try
                {
                    Thread.sleep(10000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
        }

        public SendEndLocationThread()
        {
            (new Thread(this, "SendEndLocation Thread")).start();
        }
    }

    /**
     * Drains the shared record queue in batches. It loops while either logging flag is set; once
     * endSession clears both flags, it continues only until the queue is empty, and then the
     * thread ends.
     */
    private class SendLocationThread
        implements Runnable
    {

        private LocationRecordQueue locationStore;

        @Override
        public void run()
        {
            while(usageInfoSent || locationInfoSent || !usageInfoSent && !locationInfoSent && locationStore.getRecordCount() > 0)
            {
                ArrayList<LocationRecord> arraylist = locationStore.takeRecords();
                // After an acknowledged batch, as many records as the batch held are removed
                // through discardOldest, and the loop sends the next batch at once. An empty batch
                // or a failed upload waits 10 s instead.
                if(arraylist.size() > 0 && uploadLocations(arraylist))
                {
                    locationStore.discardOldest(arraylist.size());
                    continue;
                }
                try
                {
                    Thread.sleep(10000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
        }

        public SendLocationThread(LocationRecordQueue locationrecordqueue)
        {
            locationStore = locationrecordqueue;
            (new Thread(this, "SendLocation Thread")).start();
        }
    }

    private class SendBeaconServerDataThread
        implements Runnable
    {

        private BeaconServerDataCache beaconStore;

        // Waits before the first upload, then uploads the cached beacon data every five minutes
        // while the session is active; after the session ends it only flushes what is left.
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(30000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            while(sessionActive || !sessionActive && beaconStore.count() > 0)
            {
                // Retries every 10 s until accepted; an accepted send removes what it carried, and
                // scans added meanwhile wait for the next one.
                while(!uploadBeaconData(beaconStore))
                {
                    try
                    {
                        Thread.sleep(10000L);
                    }
                    catch(InterruptedException interruptedexception1)
                    {
                        interruptedexception1.printStackTrace();
                    }
                }
                // Once sessionActive is false the five-minute pause is skipped, so the remaining
                // data is sent back to back until the cache is empty.
                if(sessionActive)
                {
                    try
                    {
                        Thread.sleep(300000L);
                    }
                    catch(InterruptedException interruptedexception2)
                    {
                        interruptedexception2.printStackTrace();
                    }
                }
            }
        }

        public SendBeaconServerDataThread(BeaconServerDataCache beaconservercache)
        {
            beaconStore = beaconservercache;
            (new Thread(this, "SendBeaconServerData Thread")).start();
        }
    }

    /**
     * Retries the usage info upload every 10 s until the server confirms it or the session is
     * ended; this is what starts the session.
     */
    private class UsageInfoThread
        implements Runnable
    {

        private UsageInfo usageInfo;

        @Override
        public void run()
        {
            // sessionEnded is volatile, so an endSession call on another thread stops further
            // retries. A request already in flight still completes, and its reply meets the
            // sessionEnded check inside uploadUsageInfo.
            while(!sessionEnded && !uploadUsageInfo(usageInfo))
            {
                try
                {
                    Thread.sleep(10000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
        }

        public UsageInfoThread(UsageInfo usageinfo)
        {
            usageInfo = usageinfo;
            (new Thread(this, "UsageInfo thread")).start();
        }
    }

    /**
     * The server base comes from SdkConfig on every call, so a changed server URL applies from the
     * next request; the same holds for the other two URL builders.
     */
    private static String endLocationUrl()
    {
        return (new StringBuilder()).append(com.galtanor.slutilities.SdkConfig.getServerUrl()).append("/endlocation").toString();
    }

    private static String locationUrl()
    {
        return (new StringBuilder()).append(com.galtanor.slutilities.SdkConfig.getServerUrl()).append("/uploadlocation").toString();
    }

    private static String usageInfoUrl()
    {
        return (new StringBuilder()).append(com.galtanor.slutilities.SdkConfig.getServerUrl()).append("/uploadusageinfo").toString();
    }

    /**
     * Every record kind starts enabled, and the server's reply in uploadUsageInfo may later switch
     * location or sensor recording off. Both stores are built from the same policy.
     */
    public LocationSender(UsageInfo usageinfo, LocationPolicy locationpolicy)
    {
        sessionId = null;
        sendLocationEnabled = true;
        sendSensorEnabled = true;
        sendBeaconEnabled = true;
        usageInfoSent = false;
        locationInfoSent = false;
        sessionActive = false;
        usageInfoStore = usageinfo;
        locationStore = new LocationRecordQueue(locationpolicy);
        beaconStore = new BeaconServerDataCache(locationpolicy);
    }

    /**
     * Returns true only when the request yields a response body. An empty response, a null result,
     * an unready sender or any caught exception gives false, so SendEndLocationThread tries again.
     */
    private boolean sendEndLocation()
    {
        if(!isReady())
            return false;
        Boolean boolean1 = Boolean.FALSE;
        try
        {
            String s = (new StringBuilder()).append(endLocationUrl()).append("?deviceSessionId=").append(sessionId).toString();
            Boolean boolean2 = (Boolean)(new HttpRequest(s, "application/x-www-form-urlencoded", HttpRequest.HttpMethod.POST) {

                @Override
                public Boolean parseResponse(InputStream inputstream)
                    throws IOException
                {
                    return Boolean.TRUE;
                }

                @Override
                public Boolean parseEmpty(InputStream inputstream)
                    throws IOException
                {
                    return Boolean.FALSE;
                }
            }).execute();
            if(boolean2 != null)
                boolean1 = boolean2;
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        catch(ProtocolException protocolexception)
        {
            protocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(SLIncompatibleVersionException | SLIndoorLocationException exception)
        {
            exception.printStackTrace();
        }
        return boolean1;
    }

    /**
     * Applied when the server turns Wi-Fi logging off: sendSensorLocation stops queuing records,
     * the Wi-Fi flag no longer keeps the location thread alive, and removeNonEmptyRecords is
     * called on the queue.
     */
    private void stopLocationUpload()
    {
        sendSensorEnabled = false;
        locationInfoSent = false;
        locationStore.removeNonEmptyRecords();
    }

    /**
     * Applied when the server turns location logging off: sendCoordinates and flushLocations stop
     * feeding the queue, the location flag is cleared, and removeEmptyRecords is called on the
     * queue.
     */
    private void stopUsageUpload()
    {
        sendLocationEnabled = false;
        usageInfoSent = false;
        locationStore.removeEmptyRecords();
    }

    /**
     * Makes no request and returns false until a session id exists or while isReady is false, and
     * the beacon thread keeps retrying. Otherwise it sends the whole cached list stamped with the
     * session id and the device clock.
     */
    private boolean uploadBeaconData(BeaconServerDataCache beaconservercache)
    {
        boolean sent = false;
        if(sessionId == null)
            sent = false;
        else
        if(isReady())
        {
            BeaconServerDataListDTO beaconserverdatalistdto = new BeaconServerDataListDTO();
            beaconserverdatalistdto.deviceSessionId = sessionId;
            beaconserverdatalistdto.sentDeviceTime = System.currentTimeMillis();
            beaconserverdatalistdto.beaconList = beaconservercache.getServerDataList();
            sent = (new BeaconServerDataSender()).send(beaconserverdatalistdto);
            if(sent)
                beaconservercache.removeSent(beaconserverdatalistdto.beaconList);
        }
        return sent;
    }

    /**
     * The server answers with one 8-byte long that must equal the batch's send time. Any other
     * value, an empty body or a short body (which throws an EOFException, caught as IOException)
     * counts as not delivered. Example: a batch stamped 1000 with reply 1000 returns true; a reply
     * of 999 returns false, and the records stay queued.
     */
    private boolean uploadLocations(ArrayList<LocationRecord> arraylist)
    {
        boolean acknowledged = false;
        if(sessionId == null)
            return false;
        if(!isReady())
            return false;
        // The timestamp from ArrayMath.currentTime() is the value the server must echo back.
        LocationBatch locationbatch = new LocationBatch(sessionId, ArrayMath.currentTime(), arraylist);
        try
        {
            String s = (new LocationBatch.LocationBatchAdapter()).toJson(locationbatch);
            Long long1 = (Long)(new HttpRequest(locationUrl(), HttpRequest.HttpMethod.POST) {

                @Override
                public Long parseResponse(InputStream inputstream)
                    throws IOException
                {
                    DataInputStream datainputstream = new DataInputStream(inputstream);
                    Long long2 = datainputstream.readLong();
                    datainputstream.close();
                    return long2;
                }

                @Override
                public Long parseEmpty(InputStream inputstream)
                    throws IOException
                {
                    return null;
                }
            }).execute(s);
            if(long1 != null && long1.equals(locationbatch.getSentDeviceTime()))
                acknowledged = true;
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        catch(ProtocolException protocolexception)
        {
            protocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(SLIncompatibleVersionException | SLIndoorLocationException exception)
        {
            exception.printStackTrace();
        }
        return acknowledged;
    }

    /**
     * Refreshes the usage info and then takes its checksum before serialising it. The session is
     * confirmed only when the returned LocationLogConfig carries that same checksum. Example:
     * local 42 and reply 41 gives false, and UsageInfoThread retries 10 s later with a fresh
     * refresh.
     */
    private boolean uploadUsageInfo(UsageInfo usageinfo)
    {
        boolean ready = isReady();
        boolean confirmed = false;
        if(!ready)
            return false;
        usageinfo.refresh();
        long l = usageinfo.getChecksum();
        try
        {
            String s = (new UsageInfo.UsageInfoSerializer()).toJson(usageinfo);
            LocationLogConfig locationlogconfig = (LocationLogConfig)(new HttpRequest(usageInfoUrl(), HttpRequest.HttpMethod.POST) {

                @Override
                public LocationLogConfig parseResponse(InputStream inputstream)
                    throws IOException
                {
                    DataInputStream datainputstream = new DataInputStream(inputstream);
                    LocationLogConfig config;
                    try
                    {
                        // A body that cannot be parsed becomes null, which the caller treats as
                        // not confirmed.
                        config = (LocationLogConfig)(new LocationLogConfig.LocationLogConfigAdapter()).parse(datainputstream);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        config = null;
                    }
                    datainputstream.close();
                    return config;
                }

                @Override
                public LocationLogConfig parseEmpty(InputStream inputstream)
                    throws IOException
                {
                    return null;
                }
            }).execute(s);
            if(locationlogconfig != null)
            {
                if(l == locationlogconfig.getChecksum())
                    confirmed = true;
                if(confirmed)
                {
                    // Uses the same lock as endSession. Whichever block runs second sees the
                    // other's write, so the end-of-session notice for a confirmation racing an end
                    // call is started by one block, never by both.
                    synchronized(this)
                    {
                    sessionId = locationlogconfig.getDeviceSessionId();
                    // If the session was already ended, only the end notice is sent. No upload
                    // threads start, and sessionActive stays false.
                    if(sessionEnded)
                    {
                        new SendEndLocationThread();
                        return confirmed;
                    }
                    if(locationlogconfig.isLogLocation())
                    {
                        usageInfoSent = true;
                        locationStore.setLocationMinInterval(locationlogconfig.getLocUpdateInterval());
                    } else
                    {
                        stopUsageUpload();
                    }
                    if(locationlogconfig.isLogWifi())
                    {
                        locationInfoSent = true;
                        locationStore.setWifiMinInterval(locationlogconfig.getWifiUpdateInterval());
                    } else
                    {
                        stopLocationUpload();
                    }
                    // The location thread starts only while at least one of location or sensor
                    // recording is still enabled. The beacon thread is started regardless of the
                    // config.
                    if(sendLocationEnabled || sendSensorEnabled)
                        new SendLocationThread(locationStore);
                    // Keeps the beacon thread on its five-minute cycle until endSession clears the
                    // flag.
                    sessionActive = true;
                    new SendBeaconServerDataThread(beaconStore);
                    }
                }
            }
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        catch(ProtocolException protocolexception)
        {
            protocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(SLIncompatibleVersionException | SLIndoorLocationException exception)
        {
            exception.printStackTrace();
        }
        return confirmed;
    }

    /**
     * Checked before every request. While it returns false, each upload method returns false
     * without contacting the server, so its thread retries later.
     */
    protected abstract boolean isReady();

    /**
     * Clearing the flags lets the location and beacon threads finish once their stores are empty,
     * rather than stopping at once. The end notice is sent from here only if a session id already
     * exists; otherwise uploadUsageInfo sends it when it confirms.
     */
    public void endSession()
    {
        synchronized(this)
        {
            sessionEnded = true;
            usageInfoSent = false;
            locationInfoSent = false;
            sessionActive = false;
            if(sessionId != null)
                new SendEndLocationThread();
        }
    }

    /**
     * Does nothing once location logging is disabled; otherwise it only calls incrementStepCount
     * on the queue.
     */
    public void flushLocations()
    {
        if(!sendLocationEnabled)
            return;
        locationStore.incrementStepCount();
    }

    /**
     * The record methods only queue data, and nothing is sent on the caller's thread. Each record
     * is dropped while its kind is disabled.
     */
    public void sendBeaconLocation(BeaconScan beaconscan, SLCoordinate3D slcoordinate3d, double d, double d1, LocationConfirmation locationconfirmation, AppState appstate)
    {
        if(sendBeaconEnabled)
            beaconStore.addScanResults(beaconscan.getScanResults(), slcoordinate3d, d, d1, locationconfirmation, appstate);
    }

    public void sendCoordinates(SLCoordinate3D slcoordinate3d, double d, double d1, LocationConfirmation locationconfirmation, PositioningSource positioningsource, AppState appstate)
    {
        if(sendLocationEnabled)
            locationStore.addLocationRecord(slcoordinate3d, d, d1, locationconfirmation, positioningsource, appstate);
    }

    public void sendSensorLocation(WifiScanResult wifiscan, SLCoordinate3D slcoordinate3d, double d, double d1, LocationConfirmation locationconfirmation, AppState appstate)
    {
        if(sendSensorEnabled)
            locationStore.addWifiRecord(wifiscan, slcoordinate3d, d, d1, locationconfirmation, appstate);
    }

    /**
     * Clears sessionEnded before starting the usage thread, whose loop would otherwise exit at
     * once after an earlier endSession. sessionId and the other flags are not reset here.
     */
    public void startUsageUpload()
    {
        sessionEnded = false;
        new UsageInfoThread(usageInfoStore);
    }

    /**
     * Server-issued id, null until usage info is confirmed. Location and beacon uploads return
     * false until it is set.
     */
    private String sessionId;
    private boolean sendLocationEnabled;
    private boolean sendSensorEnabled;
    private boolean sendBeaconEnabled;
    private UsageInfo usageInfoStore;
    private LocationRecordQueue locationStore;
    private BeaconServerDataCache beaconStore;
    /**
     * Set when the server enables location or Wi-Fi logging; while either is true the location
     * thread keeps running.
     */
    private boolean usageInfoSent;
    private boolean locationInfoSent;
    private boolean sessionActive;
    /**
     * Read without the lock by UsageInfoThread, which is why it is volatile.
     */
    private volatile boolean sessionEnded;


}
