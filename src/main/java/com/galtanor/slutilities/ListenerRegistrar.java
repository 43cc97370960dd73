/*
 * Wraps a navigation filter, held in locator, that is built for one sub-map of a loaded building
 * model. It feeds the filter sensor measurements and relays its heading, position, motion and
 * step-length callbacks to a LocationListener2, caching the latest values for the getters.
 * loadBuilding stores the model and, with autoLocating, startLocating loads its only sub-map;
 * loadSubMap checks the map version, clears state through reset and builds a fresh filter via
 * setLocatorKey and rebuildLocator using the provider's filter module. Measurement setters do
 * nothing until a locator exists. Filter settings live in provider and previousProvider, and
 * provider is restored from previousProvider before each filter is built.
 */
package com.galtanor.slutilities;

import com.galtanor.obfuscated.AccelerometerMeasurement;
import com.galtanor.obfuscated.BeaconScan;
import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.GyroMeasurement;
import com.galtanor.obfuscated.WifiScanResult;
import com.galtanor.obfuscated.Graph;
import com.galtanor.obfuscated.LocationPolicy;
import com.galtanor.obfuscated.MagnetometerMeasurement;
import com.galtanor.obfuscated.MapGeometry;
import com.galtanor.obfuscated.MapMetadata;
import com.galtanor.obfuscated.NavFilter;
import com.galtanor.obfuscated.NavFilterFactory;
import com.galtanor.obfuscated.NavFilterListener;
import com.galtanor.obfuscated.NavFilterModule;
import com.galtanor.obfuscated.NavigationSettings;
import com.galtanor.obfuscated.PathFinder;
import com.galtanor.obfuscated.PressureMeasurement;
import com.galtanor.obfuscated.RadioEnableState;
import com.galtanor.slutilities.buildinginfo.MapInfo;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.MicelloCoordinate3D;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMotionType;
import com.galtanor.slutilities.type.SLPath;
import com.galtanor.slutilities.type.UniqueId;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistrar {
    private final LocationSource locationSource;
    /**
     * Receives every event forwarded by callback; detachListener sets it to null.
     */
    private LocationListener2 listener;
    protected NavFilterModule navFilterModule;
    /**
     * Null means no filter has been built yet or reset has run since; isLocating and every
     * measurement setter test this.
     */
    protected NavFilter locator = null;
    private NavigationSettings provider; //stores the current provider info
    /**
     * Baseline settings copied from provider at construction; if the copy throws, both fields
     * refer to the same object. rebuildLocator restores provider from it before building a filter.
     */
    private NavigationSettings previousProvider;
    private final boolean useBarometer;
    protected SLCoordinate3D position = null;
    protected double accuracy;
    protected double heading;
    protected SLHeadingStatus headingStatus;
    protected LocationConfirmation locationStatus;
    protected PositioningSource positioningSource;
    protected SLMotionType motionType;
    /**
     * Holds the last value passed to callback's onStepLength.
     */
    protected double bearing = 0.0;
    protected BuildingModel buildingModel = null;
    protected Graph subMap = null;
    /**
     * Derived in onPosition from the confirmation and returned to NOT_AVAILABLE by reset.
     */
    protected LocationAvailability availability = LocationAvailability.NOT_AVAILABLE;
    /**
     * Built lazily by findPath for the current subMap and set to null by loadSubMap so a new
     * sub-map gets a new finder; reset leaves it alone.
     */
    private PathFinder pathFinder = null;

    /**
     * reset puts the cached location state into its initial values; buildingModel stays null until
     * loadBuilding.
     */
    public ListenerRegistrar (LocationListener2 listener, NavigationSettings provider, boolean useBarometer, LocationSource locationSource) {
        this.listener = listener;
        this.provider = provider;
        this.useBarometer = useBarometer;

        try {
            previousProvider = provider.copy();
        } catch (Exception e) {
            previousProvider = provider;
        }

        this.locationSource = locationSource;
        reset();
    }

    /**
     * Merges the given settings into both the baseline and the live settings, so the merged values
     * also survive the restore that rebuildLocator performs.
     */
    private void applyProvider(NavigationSettings provider) throws SLIndoorLocationException {
        previousProvider.mergeFrom(provider);
        this.provider.mergeFrom(provider);
    }

    /**
     * Replaces the filter with one from navFilterFactory for the current module, sub-map and
     * barometer flag. If a filter already existed, its position and uncertainty are read before it
     * is reset and then seeded into the new one; after loadSubMap this never happens, because
     * reset has already nulled locator, so only a direct setLocatorKey call with a different
     * module carries the position over.
     */
    private void rebuildLocator(NavFilterFactory navFilterFactory) {
        SLCoordinate3D oldPos = null;
        double oldUncertainty = 0.0;

        if (this.locator != null) {
            oldPos = this.locator.getPosition();
            oldUncertainty = this.locator.getUncertainty();
            this.locator.reset();
        }

        // Restores the live settings from the baseline so every new filter starts from the same
        // merged values; a failing restore is ignored and the current settings are used as they
        // are.
        try {
            provider.assignFrom(previousProvider);
        } catch (Exception e) {
            // Do nothing
        }
        this.locator = navFilterFactory.create(this.navFilterModule, this.subMap, this.useBarometer, this.provider);


        // A failed seed is only printed, and the new filter keeps its own initial state.
        if (oldPos != null) {
            try {
                this.locator.resetPosition(oldPos, oldUncertainty);
            } catch (SLIndoorLocationException e) {
                e.printStackTrace();
            }
        }

        // Events reach the cached fields and the listener only through this callback, attached
        // once the filter is built and seeded.
        this.locator.setListener(callback);
    }


    /**
     * Needs a loaded building model.
     */
    public MicelloCoordinate3D toMicelloCoordinate(SLCoordinate3D point) {
        return buildingModel.toMicelloCoordinate(point);
    }

    /**
     * Throws while no sub-map is loaded. The finder is created on first use and reused for later
     * calls until loadSubMap clears it.
     */
    public SLPath findPath(SLCoordinate3D start, SLCoordinate3D endPoint) throws SLIndoorLocationException{
        if (this.subMap == null) {
            throw new SLIndoorLocationException("Map is not available!");
        }

        if (this.pathFinder == null) {
            this.pathFinder = new PathFinder(this.subMap);
        }

        return pathFinder.findPath(start, endPoint);
    }

    /**
     * Clears the filter, cached location values and sub-map; buildingModel, pathFinder, listener
     * and both settings objects are kept. navFilterModule becomes null, so the next setLocatorKey
     * always rebuilds.
     */
    protected void reset() {
        locator = null;
        position = null;
        accuracy = 0.0;
        heading = 0.0;
        headingStatus = null;
        locationStatus = null;
        positioningSource = null;
        motionType = SLMotionType.UNKNOWN;
        navFilterModule = null;
        bearing = 0.0;
        subMap = null;
        availability = LocationAvailability.NOT_AVAILABLE;
    }

    /**
     * The filter is reset but stays in locator, so isLocating still returns true afterwards.
     */
    public void detachListener() {
        this.listener = null;
        if (this.locator != null) {
            this.locator.reset();
        }
    }

    public boolean isLocating () {
        return this.locator != null;
    }

    public void stopLocating() {
        if (this.locator != null) {
            this.locator.start();
        }
    }

    // CALLBACK -->


    private NavFilterListener callback = new NavFilterListener() {
        // Caches the value in bearing and forwards it through onBearingChanged.
        @Override
        public void onStepLength(double stepLength) {
            bearing = stepLength;
            listener.onBearingChanged(bearing);
        }

        // Cached before forwarding so getHeading and the next onLocationChanged report this
        // heading.
        @Override
        public void onHeading(double heading, SLHeadingStatus headingStatus) {
            ListenerRegistrar.this.heading = heading;
            ListenerRegistrar.this.headingStatus = headingStatus;
            listener.onHeadingChanged(ListenerRegistrar.this.heading, ListenerRegistrar.this.headingStatus);
        }

        // confirmation must not be null, since equals is called on it. NO_LOCATION_AVAILABLE gives
        // NOT_AVAILABLE and any other value AVAILABLE, yet the position is stored either way. The
        // event also carries the heading and motionType cached from the other callbacks and the
        // fixed locationSource.
        @Override
        public void onPosition(SLCoordinate3D position, double uncertainty, LocationConfirmation confirmation, PositioningSource positioningSource) {
            availability = (confirmation.equals(LocationConfirmation.NO_LOCATION_AVAILABLE)) ? LocationAvailability.NOT_AVAILABLE : LocationAvailability.AVAILABLE;
            ListenerRegistrar.this.position = position;
            ListenerRegistrar.this.accuracy = uncertainty;
            ListenerRegistrar.this.locationStatus = confirmation;
            ListenerRegistrar.this.positioningSource = positioningSource;
            listener.onLocationChanged(position, ListenerRegistrar.this.accuracy, ListenerRegistrar.this.locationStatus, ListenerRegistrar.this.positioningSource, availability, heading, motionType, locationSource);
        }

        // Cached so later onLocationChanged events include it.
        @Override
        public void onMotion(SLMotionType motionType) {
            ListenerRegistrar.this.motionType = motionType;
            listener.onMotionChanged(ListenerRegistrar.this.motionType);
        }
    };


    /**
     * Like the other measurement setters, drops the measurement while no filter exists, for
     * example before a sub-map is loaded.
     */
    public void setAccelerometerMeasurement(AccelerometerMeasurement accelerometerMeasurement) {
        if (this.locator != null) {
            this.locator.onMeasurement(accelerometerMeasurement);
        }
    }

    public void setBeaconScan(BeaconScan beaconScan) {
        if (this.locator != null) {
            this.locator.onMeasurement(beaconScan);
        }
    }

    public void setGyroMeasurement(GyroMeasurement gyroMeasurement) {
        if (this.locator != null) {
            this.locator.onMeasurement(gyroMeasurement);
        }
    }

    public void setMagnetometerMeasurement(MagnetometerMeasurement magnetometerMeasurement) {
        if (this.locator != null) {
            this.locator.onMeasurement(magnetometerMeasurement);
        }
    }

    public void setPressureMeasurement(PressureMeasurement pressureMeasurement) {
        if (this.locator != null) {
            this.locator.onMeasurement(pressureMeasurement);
        }
    }

    public void setWifiScan(WifiScanResult wifiScan) {
        if (this.locator != null) {
            this.locator.onMeasurement(wifiScan);
        }
    }

    /**
     * Requires a loaded building model. Only a model with exactly one sub-map is loaded
     * automatically; with zero or several nothing happens and the caller must pick one through
     * loadSubMapById.
     */
    public void startLocating(NavFilterFactory navFilterFactory) throws SLIndoorLocationException {

        List<UniqueId> subMapIds = new ArrayList<>(this.buildingModel.getSubMaps().keySet());
        if (subMapIds.size() == 1) {
            loadSubMapById(subMapIds.get(0), navFilterFactory);
        }
    }

    /**
     * Rebuilds when no filter exists or the module differs by reference; passing the current
     * module with a live filter changes nothing. After loadSubMap, reset has left both locator and
     * navFilterModule null, so a rebuild always follows.
     */
    public void setLocatorKey(NavFilterModule navFilterModule, NavFilterFactory navFilterFactory) {
        NavFilterModule oldFilter = this.navFilterModule;
        this.navFilterModule = navFilterModule;

        if (this.locator == null || oldFilter != navFilterModule) {
            rebuildLocator(navFilterFactory);
        }
    }


    /**
     * reset runs first, so a previous sub-map and filter are dropped even when autoLocating is
     * false; locating then uses the model's own filter factory.
     */
    public void loadBuilding(BuildingModel buildingModel, boolean autoLocating) throws SLIndoorLocationException  {
        reset();
        this.buildingModel = buildingModel;
        if (autoLocating) {
            startLocating(buildingModel.getFilterFactory());
        }
    }

    public void loadSubMap(Graph subMap, NavFilterFactory navFilterFactory) throws SLIndoorLocationException {
        // The version check applies only when a building model is loaded, and a mismatch throws
        // before any state changes.
        if (this.buildingModel != null && !this.buildingModel.getMapInfo().getMapVersionId().equals(subMap.getMapInfo().getMapVersionId())) {
            throw new SLIndoorLocationException("ERROR: mapVersionId mismatch!");
        }

        // Clears the old filter, so the new one starts without the previous position.
        reset();

        this.subMap = subMap;
        // The old finder was built on the previous sub-map.
        this.pathFinder = null;
        setLocatorKey(provider.getNavFilterModule(), navFilterFactory);
    }

    /**
     * An unknown id throws; onReset is sent only after the sub-map has loaded.
     */
    public void loadSubMapById(UniqueId subMapId, NavFilterFactory navFilterFactory) throws SLIndoorLocationException {
        Graph subMap = buildingModel.getSubMap(subMapId);
        if (subMap == null) {
            throw new SLIndoorLocationException("ERROR: Unknown subMapId cannot be loaded. (subMapId = " + subMapId + ")");
        }

        loadSubMap(subMap, navFilterFactory);
        listener.onReset();
    }

    public BuildingModel getBuildingModel() {
        return buildingModel;
    }

    public SLCoordinate3D getPosition() {
        return position;
    }
    
    /**
     * Valid only after the first onPosition, since position is null before then and after reset.
     */
    public FloorNr getFloorNr() {
    	return position.getFloorNr();
    }
    
    /**
     * Throws while no sub-map is loaded; true only when the sub-map has both a previous and a next
     * one.
     */
    public boolean isSubPath() {
        if (this.subMap == null) {
            throw new RuntimeException("If subpath or not cannot be decided since initalization of object is not finished.");
        }
        return this.subMap.hasPrevious() && this.subMap.hasNext();
    }

    /**
     * Same precondition as isSubPath.
     */
    public boolean isSingleSubMap() {
        if (this.subMap == null) {
            throw new RuntimeException("If subpath or not cannot be decided since initalization of object is not finished.");
        }
        return this.subMap.isSingleSubMap();
    }

    public double getHeading() {
        return heading;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public LocationConfirmation getLocationStatus() {
        return locationStatus;
    }

    public LocationPolicy getProvider() {
        return this.provider;
    }

    protected boolean isProviderReady() {
        return this.provider.isLogToDB();
    }

    public RadioEnableState getSensorData() {
        return this.provider.getMapData();
    }

    protected boolean hasSensorFault() {
        return this.provider.isAlwaysNotifySdkDelegatesWithLocation();
    }

    public double getStepLength() {
        return this.provider.getStdDevMin();
    }

    public double getAltitude() {
        return this.provider.getStdDevMax();
    }

    public double getBearingRate() {
        return this.provider.getStdToUncertaintyRadiusFactor();
    }

    public boolean isReady() {
        return this.provider.isForceDBUploads();
    }

    /**
     * Requires a built filter; locator is null before a sub-map is loaded.
     */
    public boolean hasNavigation() {
        return this.locator.isRunning();
    }

    /**
     * Requires a loaded sub-map.
     */
    public MapMetadata getMapMetadata() {
        MapGeometry mapGeometry = subMap.getMapGeometry();
        return new MapMetadata(subMap.getMapInfo(), mapGeometry.getWidth(), mapGeometry.getDepth(), mapGeometry.getHeight());
    }

    /**
     * Prefers the sub-map's info over the building's; null when neither is loaded.
     */
    public MapInfo getBuildingInfo() {
        if (this.subMap != null) {
            return this.subMap.getMapInfo();
        }
        if (this.buildingModel != null) {
            return buildingModel.getMapInfo();
        }
        return null;
    }

    /**
     * Needs a sub-map or building, as getBuildingInfo returns null otherwise.
     */
    public String getMapId() {
        MapInfo info = getBuildingInfo();
        return info.getMapVersionId();
    }

    public LocationAvailability getAvailability() {
        return availability;
    }

    public boolean isAvailable() {
        return (this.availability == LocationAvailability.AVAILABLE);
    }
}
