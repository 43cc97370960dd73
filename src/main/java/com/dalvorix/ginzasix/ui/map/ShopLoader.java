/*
 * Reads the placed-shop JSON from assets, attaches the first matching directory Shop to each
 * entry, saves the list with RealmManager, and then indexes it two ways: by location id and floor
 * for the caller, and by floor and zoom band in a field for the map's labels. Both parseShops and
 * groupShops replace that field, so getFloorShopMap reflects the most recent call and is empty
 * before either runs.
 */
package com.dalvorix.ginzasix.ui.map;

import android.content.Context;
import android.util.Log;

import com.dalvorix.ginzasix.model.ShopInfo;
import com.dalvorix.ginzasix.response.Shop;
import com.dalvorix.ginzasix.response.ShopDescription;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the map's shop data. The bundled asset places each shop (its location id, floor,
 * coordinates and the zoom band from which its label shows); the shop directory describes it
 * (name, descriptions, page, category). {@link #parseShops} joins the two, stores the result in
 * Realm (which stamps the 24-hour cache time) and groups it; {@link #groupShops} groups shops read
 * back from the cache.
 */
public class ShopLoader {

    private static final String TAG = "ShopLoader";

    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Each groupShops call replaces the whole map; it is never changed in place.
     */
    private Map<Floor, Map<ZoomLevel, List<ShopInfo>>> floorShopMap = new HashMap<>();

    public ShopLoader(Context context) {
        this.context = context;
    }

    /**
     * Reads a text asset.
     *
     * @param name asset file name
     * @return the file's text (UTF-8), or null if it cannot be read
     */
    public String readAsset(String name) {
        // try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream; each pass copies only the count of bytes actually
            // read, so a short final read is not padded.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read asset " + name, e);
            // A null here makes parseShops start from an empty list of placed shops.
            return null;
        }
    }

    /**
     * Gives each placed shop of the asset its directory entry: the entry with the same location id
     * on the same floor (an entry without a floor matches any floor). Placed shops without an entry
     * keep no description and get no marker; entries without a place are dropped. The joined list
     * replaces the cached shops.
     *
     * @param json    the asset's JSON array of placed shops; null or unreadable counts as empty
     * @param fetched all shops of the shop directory
     * @return the shops by location id and floor (see {@link #groupShops})
     */
    public Map<String, Map<Floor, List<ShopInfo>>> parseShops(String json, List<Shop> fetched) {
        List<ShopInfo> placed = new ArrayList<>();
        if (json != null) {
            try {
                // Gson returns null for empty input, which the next check handles; malformed JSON
                // throws JsonParseException and also leaves the list empty.
                ShopInfo[] entries = gson.fromJson(json, ShopInfo[].class);
                if (entries != null) {
                    placed.addAll(Arrays.asList(entries));
                }
            } catch (JsonParseException e) {
                Log.e(TAG, "Cannot parse the bundled shops", e);
            }
        }

        for (ShopInfo info : placed) {
            // Without a directory list no shop gets a description, but the placed list is still
            // saved and grouped.
            if (fetched == null) break;
            for (Shop shop : fetched) {
                ShopDescription description = shop == null ? null : shop.getShopDescription();
                // Entries are matched by location id; a placed shop without an id never matches.
                if (description == null || info.getShopId() == null
                        || !info.getShopId().equals(description.getLocationId())) {
                    continue;
                }
                String floor = description.realmGet$floor();
                // Both names go through Floor.fromName, so "1f" and "1F" match; a directory entry
                // with no floor is given to every placed shop with its id.
                if (floor == null || floor.isEmpty() || Floor.fromName(floor) == Floor.fromName(info.getFloor())) {
                    info.setShopResponse(shop);
                    // The first matching entry wins; later entries with the same id are ignored
                    // for this placed shop.
                    break;
                }
            }
        }

        // Saved before grouping, with every placed shop, matched or not.
        RealmManager.saveDevices(placed);
        return groupShops(placed);
    }

    /**
     * Groups shops by location id, then by floor (a location id such as an information counter may
     * be on several floors), and builds the floor map that {@link #getFloorShopMap} returns. Shops on
     * an unknown floor are left out; so are shops with an unknown zoom band from the floor map.
     *
     * @param shops shops with their places
     * @return the shops by location id and floor
     */
    public Map<String, Map<Floor, List<ShopInfo>>> groupShops(List<ShopInfo> shops) {
        Map<String, Map<Floor, List<ShopInfo>>> byLocation = new HashMap<>();
        Map<Floor, Map<ZoomLevel, List<ShopInfo>>> byFloor = new HashMap<>();
        for (ShopInfo shop : shops) {
            Floor floor = Floor.fromName(shop.getFloor());
            // Shops with an unknown floor name or a null id are left out of both maps.
            if (floor == null || shop.getShopId() == null) {
                continue;
            }
            // computeIfAbsent creates each inner map and list on first use; an id placed on 1F and
            // B1 gives one key holding two lists, one under F1 and one under B1.
            byLocation.computeIfAbsent(shop.getShopId(), id -> new HashMap<>())
                    .computeIfAbsent(floor, f -> new ArrayList<>())
                    .add(shop);

            ZoomLevel zoomLevel = ZoomLevel.fromName(shop.getMinZoom());
            if (zoomLevel != null) {
                byFloor.computeIfAbsent(floor, f -> new HashMap<>())
                        .computeIfAbsent(zoomLevel, z -> new ArrayList<>())
                        .add(shop);
            }
        }
        // Assigned after the loop, so getFloorShopMap keeps returning the previous grouping until
        // this one is complete.
        floorShopMap = byFloor;
        return byLocation;
    }

    /**
     * @return the shops of the last {@link #groupShops} or {@link #parseShops} by floor and zoom band
     */
    public Map<Floor, Map<ZoomLevel, List<ShopInfo>>> getFloorShopMap() {
        return floorShopMap;
    }
}
