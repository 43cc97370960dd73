/*
 * Keeps a map from geofence shapes to zones, refreshes it from the server on a background schedule
 * after start(), and checks each reported location against every shape to post enter and leave
 * events. The update task checks connectivity and fetches a result. It then either rebuilds the
 * whole map or refreshes the message lists of the zones already held, and on its first successful
 * run moves the state to STARTED. State runs NOT_STARTED, then STARTING on start(), then STARTED;
 * stop() returns it to NOT_STARTED. Every listener callback is posted through the Handler, so
 * listeners run on that Handler's thread rather than the scheduler thread.
 */
package com.galtanor.slutilities.geomessenger;

import android.content.Context;
import android.os.Handler;

import com.galtanor.obfuscated.GeofenceShape;
import com.galtanor.slutilities.geomessenger.interfaces.GeoMessengerListener;
import com.galtanor.slutilities.geomessenger.interfaces.SLGeoMessenger;
import com.galtanor.slutilities.type.SLCoordinate3D;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GeoMessengerEngineImpl implements SLGeoMessenger {
	public enum State {
		NOT_STARTED, STARTING, STARTED;
	}

	/**
	 * Timeout given to the ETagRequest: 10 * 1000 = 10000 ms.
	 */
	private final int requestTimeoutMs = 10 * 1000; // 10 sec.
	Context context;
	/**
	 * Runs on the scheduler thread. On no network or a failed fetch it returns early, leaving
	 * zones and state unchanged, so the state stays STARTING until a fetch succeeds.
	 */
	private final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			if (!GeoMessengerUtils.isNetworkAvailable(context)) {
				notifyError(GeoMessengerErrorType.MISSING_INTERNET_CONNECTION);
				return;
			}

			try {
				response = serverClient.fetch();
			} catch (ZoneDownloadException e) {
				notifyError(GeoMessengerErrorType.FAILED_SERVER_COMMUNICATION);
				return;
			} catch (MessageDownloadException e) {
				notifyError(GeoMessengerErrorType.FAILED_SERVER_COMMUNICATION);
				return;
			}

			// When zones changed, the map is cleared and refilled, so shapes from earlier fetches
			// and their enter/leave flags are dropped.
			if (response.isZonesChanged()) {
				zones.clear();
				zones.putAll(GeoMessengerUtils.toZoneMap(response.getZones()));
			} else {
				// Only when zones are unchanged: each held zone copies its messages from the
				// matching server zone.
				if (response.isMessagesChanged()) {
					for (GeoMessengerZone zone : zones.values()) {
						loadMessages(zone);

					}
				}

			}
			// Only the first successful run after start() notifies; later runs find STARTED and
			// skip this.
			if (state != State.STARTED) {
				state = State.STARTED;
				notifyStarted();
			}
		}

	};
	private List<GeoMessengerListener> listeners = new ArrayList<GeoMessengerListener>();

	/**
	 * Shared by the scheduler thread and callers of updateLocation and getCurrentZones;
	 * ConcurrentHashMap lets them iterate while the task replaces its contents.
	 */
	private Map<GeofenceShape, GeoMessengerZone> zones = new ConcurrentHashMap<GeofenceShape, GeoMessengerZone>();

	private State state;

	private GeoMessengerFetcher serverClient;

	private ScheduledExecutorService scheduler;
	private SLCoordinate3D currentLocation;

	private final Handler handler;

	private String sourceId;

	/**
	 * Latest fetch result, kept so loadMessages can look up zones by id.
	 */
	private FetchResult response;

	/**
	 * No network work happens here; the fetcher is only built, with the 10 s timeout and the
	 * source id.
	 */
	public GeoMessengerEngineImpl(Handler handler, Context context, String sourceId) {
		this.handler = handler;
		this.context = context;
		this.sourceId = sourceId;

		state = State.NOT_STARTED;
		ETagRequest eTagRequest = new ETagRequest(requestTimeoutMs);
		serverClient = new GeoMessengerFetcher(sourceId, eTagRequest);

	}

	/**
	 * Each listener gets its own Runnable on the handler's queue.
	 */
	private void notifyStarted() {
		for (final GeoMessengerListener listener : listeners) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					listener.onStarted();
				}
			});
		}
	}

	// Notifies enter or leave only once per transition, using the flags kept on the shape.
	private void checkZone(GeofenceShape geometry, SLCoordinate3D location,
			final GeoMessengerZone zone) {
		if (geometry.isInside(location)
				&& !geometry.hasEntered()) {
			notifyEntered(zone);
			geometry.markEntered();
		} else if (geometry.isOutside(
				location) && !geometry.hasLeft()) {
			notifyLeft(zone);
			geometry.markLeft();
		}
	}

	private void notifyError(final GeoMessengerErrorType errorType) {
		for (final GeoMessengerListener listener : listeners) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					listener.onError(errorType);
				}
			});
		}
	}

	/**
	 * Linear search by zone id; the first match wins, and with no match the zone keeps its old
	 * messages.
	 */
	private void loadMessages(GeoMessengerZone zone) {
		for (GeoMessengerZone geoMessengerZone : response.getZones()) {
			if (geoMessengerZone.getId().equals(zone.getId())) {
				zone.setGeoMessengerMessageList(geoMessengerZone.getGeoMessengerMessageList());
				return;
			}
		}
	}

	private void notifyEntered(final GeoMessengerZone zone) {
		for (final GeoMessengerListener listener : listeners) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					listener.onEntered(zone);
				}
			});
		}
	}

	private void notifyLeft(final GeoMessengerZone zone) {
		for (final GeoMessengerListener listener : listeners) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					listener.onLeft(zone);
				}
			});
		}
	}

	public void addListener(GeoMessengerListener listener) {
		listeners.add(listener);
	}

	/**
	 * Stored so getCurrentZones can test containment later without a new location.
	 */
	public void updateLocation(SLCoordinate3D location) {
		currentLocation = location;
		Set<GeofenceShape> keySet = zones.keySet();
		for (GeofenceShape geometry : keySet) {
			checkZone(geometry, location, zones.get(geometry));
		}
	}

	public void removeListener(GeoMessengerListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns a new list each call, empty if no location has been reported yet; unlike
	 * updateLocation it ignores the enter/leave flags.
	 */
	@Override
	public List<GeoMessengerZone> getCurrentZones() {
		List<GeoMessengerZone> currentZones = new ArrayList<GeoMessengerZone>();
		if (currentLocation == null) {
			return currentZones;
		}
		for (GeofenceShape geometry : zones.keySet()) {
			if (geometry.isInside(currentLocation)) {
				currentZones.add(zones.get(geometry));
			}
		}
		return currentZones;
	}

	@Override
	public boolean isStarted() {
		return state == State.STARTED;
	}

	/**
	 * Calls while STARTING or STARTED do nothing. A null sourceId only reports an error and leaves
	 * the state NOT_STARTED. The delay 1000 * 60 * 5 = 300000 ms gives five minutes between the
	 * end of one run and the start of the next, with the first run immediately.
	 */
	@Override
	public void start() {
		if (state != State.NOT_STARTED) {
			return;
		}
		if (sourceId == null) {
			notifyError(GeoMessengerErrorType.LOCATION_MANAGER_NOT_LOADED);
			return;
		}
		state = State.STARTING;
		scheduler = Executors.newScheduledThreadPool(1);
		scheduler.scheduleWithFixedDelay(updateTask, 0, 1000 * 60 * 5, TimeUnit.MILLISECONDS);
	}

	/**
	 * shutdownNow interrupts a running fetch. Zones, listeners and the last location are kept.
	 */
	@Override
	public void stop() {
		if (scheduler != null) {
			scheduler.shutdownNow();
			state = State.NOT_STARTED;
		}
	}
}
