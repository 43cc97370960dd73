/*
 * Turns a beacon data list into JSON and posts it to the configured server; the boolean result
 * tells the caller whether to retry.
 */
package com.galtanor.obfuscated;

import android.util.Log;

import com.galtanor.slutilities.SdkConfig;
import com.galtanor.slutilities.dto.BeaconServerDataListDTO;

/**
 * Uploads the beacon data of a device session (POST /uploadbeaconserverdata on the location
 * server) as JSON.
 */
public class BeaconServerDataSender {
    /**
     * True when the server accepted the list; any failure gives false, and the caller retries.
     */
    public boolean send(BeaconServerDataListDTO beaconServerDataList) {
        try {
            // Paths matching "*.class" are excluded from the JSON.
            String json = new JsonSerializer().excluding("*.class").toJson(beaconServerDataList);
            new HttpJsonClient(SdkConfig.getServerUrl()).postJson("/uploadbeaconserverdata", json);
            return true;
        } catch (Exception e) {
            Log.w("SLIndoorLocation", "Beacon data upload failed", e);
            return false;
        }
    }
}
