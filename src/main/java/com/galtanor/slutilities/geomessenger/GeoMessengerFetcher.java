/*
 * Downloads GeoMessenger zones and their messages for one map id using conditional requests,
 * keeping the previous fetch's ETags in a FetchState cache. fetch first requests the zone list
 * with the stored zones ETag. On 304 it rebuilds the zone list from the zone ids cached by the
 * last messages round. It then requests each zone's messages with that zone's stored ETag,
 * collects the new ETags, and replaces the cache. Every request sets the If-None-Match header on
 * the one shared ETagRequest just before opening it.
 */
package com.galtanor.slutilities.geomessenger;

import com.galtanor.obfuscated.JsonDeserializer;
import com.galtanor.obfuscated.StreamUtils;
import com.galtanor.slutilities.dto.GeoMessengerMessageDto;
import com.galtanor.slutilities.dto.GeoMessengerZoneDto;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Raw Callable so it can be handed to an executor; call returns the FetchResult as an Object.
 */
public class GeoMessengerFetcher implements Callable {

    private ETagRequest httpRequest;
    private String mapId;
    private FetchState cache;

    public GeoMessengerFetcher(String mapId, ETagRequest request) {
        this.mapId = mapId;
        this.httpRequest = request;
        // Starts with no stored ETags, so the first fetch treats every zone as new.
        this.cache = new FetchState("", new HashMap<String, String>());
    }

    private MessagesResult requestMessages(ETagRequest request, String zoneId, String mapId)
            throws Exception {
        String url = String
                .format("/internal/api/geomessenger/v1/maps/%s/zones/%s/messages", mapId, zoneId);
        HttpURLConnection connection = request.openGet(url);
        try {
            String etag = connection.getHeaderField("ETag");
            // On 304 this returns an empty message list with changed false. The ETag header is
            // still read and kept, and may be null if the server sends none.
            if (HttpURLConnection.HTTP_NOT_MODIFIED == connection.getResponseCode()) {
                return new MessagesResult(new ArrayList<GeoMessengerMessageDto>(), etag, false);
            } else {
                // Parses the body as JSON whose "values" field holds the list of message DTOs.
                String json = StreamUtils.readAll(connection.getInputStream());
                JsonDeserializer<List<GeoMessengerMessageDto>> deserializer = new JsonDeserializer<>();
                List<GeoMessengerMessageDto> deserialize = deserializer
                        .root("values", GeoMessengerMessageDto.class)
                        .parse(json);
                return new MessagesResult(deserialize, etag, true);
            }
        } finally {
            // Closing in finally releases the connection on 304, on success and on parse failure
            // alike.
            request.closeStreams(connection);
        }

    }

    private MessagesResult fetchMessages(Map<String, String> etags, String zoneId)
            throws MessageDownloadException {
        try {
            httpRequest.setIfNoneMatch(cache.getEtag(zoneId));
            MessagesResult messagesResult = requestMessages(httpRequest, zoneId, mapId);
            // Records the ETag of each zone fetched in this round, so the new cache holds exactly
            // these zones; a zone missing from the zone list loses its stored ETag.
            etags.put(zoneId, messagesResult.etag);
            return messagesResult;
        } catch (Exception e) {
            // Any failure becomes MessageDownloadException without its cause. The whole fetch then
            // aborts and the cache is left unchanged.
            throw new MessageDownloadException();
        }
    }

    private ZonesResult requestZones(ETagRequest request, String mapId) throws Exception {
        String url = String.format("/internal/api/geomessenger/v1/maps/%s/zones", mapId);
        HttpURLConnection connection = request.openGet(url);
        try {
            String etag = connection.getHeaderField("ETag");
            if (HttpURLConnection.HTTP_NOT_MODIFIED == connection.getResponseCode()) {
                // A 304 yields an empty list with changed false, which resolveZones replaces with
                // the cached zone ids.
                return new ZonesResult(new ArrayList<GeoMessengerZoneDto>(), etag, false);
            } else {
                String json = StreamUtils.readAll(connection.getInputStream());
                List<GeoMessengerZoneDto> zones = new GeoMessengerZoneDto.Converter()
                        .deserializeList(json);
                return new ZonesResult(zones, etag, true);
            }
        } finally {
            request.closeStreams(connection);
        }
    }

    private List<GeoMessengerZoneDto> resolveZones(ZonesResult zonesResult) {
        // Example: the previous fetch handled zones A and B. A 304 now yields placeholder DTOs for
        // A and B with an empty name and null last argument, so their messages are still
        // requested.
        return zonesResult.changed ? zonesResult.zones : zonesFromCache();
    }

    private ZonesResult fetchZones() throws ZoneDownloadException {
        try {
            httpRequest.setIfNoneMatch(cache.getZonesEtag());
            return requestZones(httpRequest, mapId);
        } catch (Exception e) {
            throw new ZoneDownloadException();
        }
    }

    /**
     * Zone ids come from the keys of the cached messages ETag map, because no zone DTOs are
     * stored. Before any successful fetch this list is empty.
     */
    private List<GeoMessengerZoneDto> zonesFromCache() {
        List<GeoMessengerZoneDto> list = new ArrayList<>();
        for (String key : cache.getEtags().keySet()) {
            list.add(new GeoMessengerZoneDto(key, "", null));
        }
        return list;
    }

    public FetchResult fetch() throws ZoneDownloadException, MessageDownloadException {
        List<GeoMessengerZone> geoMessengerZones = new ArrayList<>();
        ZonesResult zonesResult = fetchZones();
        List<GeoMessengerZoneDto> resolveZones = resolveZones(zonesResult);
        // A fresh map keeps zones dropped from the list from carrying old ETags into the new
        // cache.
        HashMap<String, String> etags = new HashMap<>();
        List<GeoMessengerMessageDto> messages;
        boolean messagesChanged = false;
        for (GeoMessengerZoneDto zone : resolveZones) {
            MessagesResult messagesResult = fetchMessages(etags, zone.id);
            // One changed zone sets messagesChanged for the whole result. Unchanged zones get an
            // empty message list, not their earlier messages.
            if (messagesResult.changed) {
                messagesChanged = true;
                messages = messagesResult.messages;
            } else {
                messages = new ArrayList<>();
            }
            geoMessengerZones.add(zone.createGeoMessengerZoneFromDTO(messages));

        }
        // The cache is replaced only after every zone succeeded; an exception earlier keeps the
        // previous state for the next call.
        cache = new FetchState(zonesResult.etag, etags, zonesResult.changed, messagesChanged);
        return new FetchResult(geoMessengerZones, cache);
    }

    @Override
    public Object call() throws Exception {
        return fetch();
    }

    private class ZonesResult {

        List<GeoMessengerZoneDto> zones;
        String etag;
        boolean changed;

        ZonesResult(List<GeoMessengerZoneDto> zones, String etag, boolean changed) {
            this.zones = zones;
            this.etag = etag;
            this.changed = changed;
        }
    }

    private class MessagesResult {

        List<GeoMessengerMessageDto> messages;
        String etag;
        boolean changed;

        MessagesResult(List<GeoMessengerMessageDto> messages, String etag, boolean changed) {
            this.messages = messages;
            this.etag = etag;
            this.changed = changed;
        }
    }
}
