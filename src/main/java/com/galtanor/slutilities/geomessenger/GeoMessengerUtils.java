/*
 * Static helpers for the engine. They convert server zones into a map keyed by geofence shapes,
 * check for an active network connection, and map message DTOs to messages. toZoneMap picks the
 * circle or rectangle converter from each zone's geometry type.
 */
package com.galtanor.slutilities.geomessenger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtanor.obfuscated.GeofenceShape;
import com.galtanor.slutilities.dto.GeoMessengerMessageDto;
import com.galtanor.slutilities.geofencing.geometries.SLCircle;
import com.galtanor.slutilities.geofencing.geometries.SLGeometryId;
import com.galtanor.slutilities.geofencing.geometries.SLRectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoMessengerUtils {
	/**
	 * The cast relies on toZoneMap calling this only for the CIRCLE type.
	 */
	private static GeofenceShape toCircleGeometry(GeoMessengerZone zone) {
		CircleGeometry geometry = (CircleGeometry) zone
				.getGeometry();
		SLGeometryId geometryId = new SLGeometryId(geometry.getGeometryId());
		GeofenceShape circle = new SLCircle(
				geometryId, geometry.getCenter(),
				geometry.getRadius());
		return circle;
	}

	public static Map<GeofenceShape, GeoMessengerZone> toZoneMap(
			List<GeoMessengerZone> serverZones) {
		// A fresh map; the engine copies its entries into its own map with putAll.
		Map<GeofenceShape, GeoMessengerZone> zones = new ConcurrentHashMap<GeofenceShape, GeoMessengerZone>();
		for (GeoMessengerZone zone : serverZones) {
			GeofenceShape geometry = null;
			// Types other than CIRCLE and RECTANGLE hit continue, so those zones are left out of
			// the map.
			switch (zone.getGeometry().getGeometryType()) {
			case CIRCLE:
				geometry = toCircleGeometry(zone);
				break;
			case RECTANGLE:
				geometry = toRectangleGeometry(zone);
				break;
			default:
				continue;
			}

			// If two shapes compare equal, the later zone replaces the earlier one.
			zones.put(geometry, zone);
		}
		return zones;
	}

	/**
	 * Returns false when there is no active network, and otherwise whatever isConnected reports.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The base and the two edges are passed to SLRectangle in that order.
	 */
	private static GeofenceShape toRectangleGeometry(GeoMessengerZone zone) {
		GeometryRectangle geometry = (GeometryRectangle) zone
				.getGeometry();
		SLGeometryId geometryId = new SLGeometryId(geometry.getGeometryId());
		SLRectangle rectangle = new SLRectangle(
				geometryId, geometry.getBase(),
				geometry.getEdge1(), geometry.getEdge2());
		return rectangle;
	}

	/**
	 * One message per DTO, in input order.
	 */
	public static List<GeoMessengerMessage> toMessages(
			List<GeoMessengerMessageDto> responseMessages) {
		List<GeoMessengerMessage> geoMessengerMessages = new ArrayList<GeoMessengerMessage>();
		for (GeoMessengerMessageDto messageDto : responseMessages) {
			geoMessengerMessages.add(messageDto.toGeoMessengerMessage());
		}
		return geoMessengerMessages;
	}

}
