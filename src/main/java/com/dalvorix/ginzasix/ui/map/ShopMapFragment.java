/*
 * Shows shop labels over a floor-plan image on a Google Map, follows the user with outdoor
 * location fixes and indoor coordinates, and draws a route from the user's indoor position to a
 * selected shop. Shop data comes from the Realm cache or is fetched page by page. It is grouped
 * per floor and zoom tier, and turned into hidden label markers whose visibility follows the
 * camera zoom. Changing floors removes and rebuilds the markers, swaps the overlay image, redraws
 * the route and moves the camera. The binding, the selected shop and marker, the current path and
 * the route polylines are static, so the static clearSelectedShop can reset them without an
 * instance. Indoor positioning is bound on resume and unbound on pause, and an indoor coordinate
 * older than 20 seconds is dropped.
 */
package com.dalvorix.ginzasix.ui.map;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Gap;
import com.galtanor.slutilities.service.SLConsumer;
import com.galtanor.slutilities.service.SLServiceManager;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLPath;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.api.WordPressClient;
import com.dalvorix.ginzasix.model.ShopInfo;
import com.dalvorix.ginzasix.response.Shop;
import com.dalvorix.ginzasix.binding.FragmentMapBinding;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.map.building.PositioningReceiver;
import com.dalvorix.ginzasix.ui.map.building.PositioningReceiver.ApprovalState;
import com.dalvorix.ginzasix.ui.map.building.PositioningReceiver.LoadState;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.google.maps.android.SphericalUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the map's camera, marker, click and info-window listener and as the
 * indoor-positioning consumer, so every callback works on the same fields.
 */
public class ShopMapFragment extends BaseFragment
        implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnGroundOverlayClickListener,
        SLConsumer, MapLocationListener {

    private static final String TAG = "ShopMapFragment";
    /**
     * Checked against a shop's id, not its category, in showShopCard; a shop whose id is in this
     * list gets no detail button.
     */
    private static final List<String> excludedCategoryCodes =
            Arrays.asList("BT", "NT", "IC", "TC");
    /**
     * Camera target used by moveToFloor when the caller gives no position, for example on every
     * selectFloor call.
     */
    private static final LatLng defaultCenter = new LatLng(35.66953, 139.76405);
    /**
     * Static so the static clearSelectedShop can hide the shop card; each onCreateView call
     * replaces it with the new view's binding.
     */
    private static FragmentMapBinding binding;
    /**
     * Set together with selectedShop by showShopCard and reset by clearSelectedShop; moveToFloor
     * looks it up again after markers are rebuilt.
     */
    public static Marker selectedMarker;
    public static ShopInfo selectedShop;
    /**
     * Non-null while a route is shown; it then blocks marker taps, keeps the selection when the
     * floor button is used, and changes the direction button's label.
     */
    private static SLPath currentPath = null;
    /**
     * Route lines on the displayed floor, one per run of consecutive path nodes on that floor.
     */
    private static List<Polyline> routePolylines = new ArrayList<>();

    private PositioningReceiver senionService;
    private SLServiceManager senionManager;
    private LocationTracker locationHelper;
    /**
     * Set by onFloorChanged and put back to NotLoaded in onPause; binding is only attempted while
     * it is NotLoaded.
     */
    private LoadState senionLoadState = LoadState.NotLoaded;
    /**
     * Becomes Approved when Bluetooth is enabled or the enable request returns OK, Rejected when
     * that request is cancelled, and goes back from Rejected to Unknown on pause.
     */
    private ApprovalState permissionState = ApprovalState.Unknown;
    /**
     * True only after locateUser has moved the camera to the indoor coordinate; the direction
     * button computes a route only in that state.
     */
    private boolean navigationReady = false;

    private GoogleMap googleMap;
    /**
     * Created once on the first floor selection; later floor changes only swap its image.
     */
    private GroundOverlay floorOverlay = null;
    private GoogleApiClient googleApiClient;
    /**
     * Previous outdoor fix; onLocationChanged derives the marker's heading from it and the new
     * fix.
     */
    private Location lastLocation;
    /**
     * Latest indoor coordinate, or null when positioning has reset, is unavailable outside the
     * area, or is more than 20 seconds old.
     */
    private SLCoordinate3D lastCoordinate;
    private Marker currentLocationMarker;
    private BitmapDescriptor arrowIcon;
    private BitmapDescriptor currentLocationIcon;
    /**
     * Wall-clock time of the last non-null indoor coordinate, used for the 20-second staleness
     * rule.
     */
    private long lastLocationTime;

    private Button floorButton;
    private ImageView locationButton;
    protected MapFragment mapFragment;

    private String locationId;
    private String floorParam;
    /**
     * Floor the user is located on according to indoor positioning; null when unknown.
     */
    private Floor selectedFloor = null;
    /**
     * Floor currently drawn on the map; markers, overlay and route are built for this floor.
     */
    private Floor currentFloor;
    private FloorGuideDialog floorSelectDialog;
    private ShopLoader shopLoader;
    /**
     * Shops keyed by the same id string that each marker stores as its tag, then by floor; lookups
     * use the first shop of a list.
     */
    private Map<String, Map<Floor, List<ShopInfo>>> shopsByLocationAndFloor = new HashMap<>();
    /**
     * Per floor, the shops grouped into zoom tiers; loadShopMarkers reads the entry for
     * currentFloor.
     */
    private Map<Floor, Map<ZoomLevel, List<ShopInfo>>> shopsByFloorAndSize = new HashMap<>();
    /**
     * Markers of the displayed floor by tier; null or empty means loadShopMarkers still has to
     * build them.
     */
    private Map<ZoomLevel, List<Marker>> markersByZoom;
    private Map<String, Marker> markersByLocationId;
    private List<Shop> loadedShops = new ArrayList<>();
    /**
     * Shops parsed from the most recent page; a non-empty value after a page completes triggers
     * the next page.
     */
    public List<Shop> fetchedShops = new ArrayList<>();

    private double bearing;
    /**
     * Label bitmaps keyed by label text; never cleared here, so the same names on later floors
     * reuse their bitmaps.
     */
    private Map<String, Bitmap> labelBitmapCache = new HashMap<>();
    /**
     * Camera zoom at the last visibility update; moveToFloor resets it to 0 so the next update
     * recomputes the tier.
     */
    private float zoom = 0;

    /**
     * Either argument may be null or empty; onMapReady then falls back to showing the current
     * floor instead of moving to a shop.
     */
    public static ShopMapFragment newInstance(String locationId, String floor) {
        ShopMapFragment mapFragment = new ShopMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("LocationId", locationId);
        bundle.putString("Floor", floor);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    public PositioningReceiver.ApprovalState getPermissionState() {
        return this.permissionState;
    }

    /**
     * Reads the optional shop and floor to show on the map.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(ShopMapFragment.class.getSimpleName());

        if (getArguments() != null) {
            locationId = getArguments().getString("LocationId");
            floorParam = getArguments().getString("Floor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned to the static field, so the latest created view is the one clearSelectedShop
        // hides.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false);

        senionService = new PositioningReceiver();
        shopLoader = new ShopLoader(getActivity());

        // Retrieve the Map UI once the DataBinding view is ready
        mapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later; until then googleMap is null and no marker or overlay can be
        // added.
        mapFragment.getMapAsync(this);
        // Runs before the map is ready; updateMarkerVisibility returns early then, and the markers
        // are built later when onMapReady selects a floor.
        loadCachedShops();

        floorButton = binding.floorSelectButton;
        View searchButton = binding.searchButton;
        locationButton = binding.currentLocationButton;

        // Keeps the floor the user was last located on when the view is recreated; F1 otherwise.
        Floor floor = selectedFloor;
        if (floor == null) {
            floor = Floor.F1;
        }
        currentFloor = floor;
        floorButton.setText(floorName(floor));
        floorSelectDialog = new FloorGuideDialog(getActivity());
        // A dismissed dialog only triggers a floor change when its selection differs from the
        // displayed floor, so dismissing without a change keeps markers and camera.
        floorSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog instanceof FloorGuideDialog) {
                    if (currentFloor != floorSelectDialog.getSelectedFloor()) {
                        selectFloor(floorSelectDialog.getSelectedFloor());
                    }
                }
            }
        });

        floorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a route is active the selection is kept so the card and route survive the
                // floor change.
                if (currentPath == null) {
                    clearSelectedShop();
                }
                floorSelectDialog.setSelectedFloor(currentFloor);
                floorSelectDialog.show();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapSearchActivity.class);
                // Request code 9740 is handled in onActivityResult, which switches to the chosen
                // shop's floor and opens its card.
                startActivityForResult(intent, 9740);
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection only when the user's floor differs from the displayed one,
                // because locating then switches floors.
                if (currentPath == null && selectedFloor != currentFloor) {
                    clearSelectedShop();
                }
                locateUser();
            }
        });
        binding.shopCard.buttonDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a fresh indoor coordinate and no active route; locateUser runs first
                // because it is what sets navigationReady.
                if (lastCoordinate != null && currentPath == null) {
                    locateUser();

                    if (navigationReady && senionManager != null) {
                        // Compute the route to the selected shop
                        if (selectedShop != null) {
                            Floor floor = Floor.fromName(selectedShop.getFloor());
                            // No route when the shop's floor name is unknown or has no positioning
                            // floor number.
                            if (floor == null) return;

                            FloorNr floorNr = PositioningReceiver.getFloorNr(floor.getIndex());
                            if (floorNr == null) return;

                            SLCoordinate3D destination = new SLCoordinate3D(selectedShop.getLatitude(),
                                    selectedShop.getLongitude(), floorNr);
                            try {
                                // Shortest path from the user's indoor coordinate to the shop's
                                // position on the shop's floor; on failure the path stays null, so
                                // nothing is drawn and the button keeps its label.
                                currentPath = senionManager.getLocationManager().getShortestPath(lastCoordinate, destination);
                                // With currentPath set, the button switches to its navigating
                                // label and color before the route is drawn.
                                updateNavigateButton();
                                drawRoute();
                            } catch (SLIndoorLocationException e) {
                                e.printStackTrace();
                                currentPath = null;
                            }
                        }
                    }
                }
            }
        });

        // The dot icon is used until a heading is known; the arrow icon replaces it once the
        // marker gets a rotation.
        currentLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_current_loc);
        arrowIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_dir_arrow);

        return binding.getRoot();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        if (map == null) return;

        googleMap = map;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Keeps the camera target inside the mapped bounds and the zoom between 18 and 21, the
        // range the zoom tiers work with.
        googleMap.setLatLngBoundsForCameraTarget(MapBounds.BOUNDS);
        googleMap.setMinZoomPreference(18.0f);
        googleMap.setMaxZoomPreference(21.0f);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The built-in indoor maps are turned off because this class draws its own floor plan as a
        // ground overlay.
        googleMap.setIndoorEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.google_map_styling));

        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnGroundOverlayClickListener(this);
        // Registered again in loadShopMarkers each time markers are built.
        googleMap.setInfoWindowAdapter(this);
        // Without launch arguments only the floor is shown; otherwise moveToLocation also focuses
        // the requested shop.
        if (TextUtils.isEmpty(locationId) && TextUtils.isEmpty(floorParam)) {
            selectFloor(currentFloor);
        } else {
            moveToLocation(locationId, floorParam);
        }
    }

    private void loadCachedShops() {
        binding.progress.setVisibility(View.VISIBLE);
        // Shop data is cached for 24 hours. After that the whole list is
        // fetched again from page 1; before that it is read from Realm.
        if (System.currentTimeMillis() > AppPreferences.getInstance().getShopDataLoadedTime() + DateUtils.DAY_IN_MILLIS) {
            loadShops(1);
        } else {
            // A null result leaves the maps empty; the progress bar is still hidden.
            List<ShopInfo> result = RealmManager.getDevices();
            if (result != null) {
                shopsByLocationAndFloor = shopLoader.groupShops(result);
                shopsByFloorAndSize = shopLoader.getFloorShopMap();
                // Forces a visibility pass, which builds the markers when the map is already
                // ready.
                updateMarkerVisibility(true);
            }
            binding.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Has three outcomes: with GPS off it asks for location permission or settings; with a fresh
     * indoor fix inside bounds on a known floor it moves the camera there; otherwise it may ask to
     * enable Bluetooth.
     */
    private void locateUser() {
        this.navigationReady = false;

        if (!LocationTracker.isGpsEnabled(getActivity())) {
            locationHelper.checkLocationPermission(googleApiClient);
        } else if (googleMap != null
                && lastCoordinate != null && selectedFloor != null
                && permissionState == ApprovalState.Approved
                && MapBounds.BOUNDS.contains(new LatLng(lastCoordinate.getLatitude(), lastCoordinate.getLongitude()))) {
            LatLng coordinate = new LatLng(lastCoordinate.getLatitude(), lastCoordinate.getLongitude());
            if (selectedFloor != currentFloor) {
                // Switching floors rebuilds the markers for the user's floor before the camera
                // moves there.
                moveToFloor(selectedFloor, coordinate, ZoomLevel.small.getMinZoom());
            } else {
                // Same floor: only the camera moves, and the forced update shows all tiers at the
                // closest tier's minimum zoom.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, ZoomLevel.small.getMinZoom()));
                updateMarkerVisibility(true);
            }
            navigationReady = true;
        } else if (permissionState != ApprovalState.Approved && senionService != null) {
            requestBluetoothEnable();
        }
    }

    /**
     * Fetches one page and, on a non-empty result, the next. For example, pages of 20 and 15 shops
     * followed by an empty page leave 35 shops in loadedShops, parsed once with the bundled asset.
     * Both lookup maps are cleared on each call and are only rebuilt once paging ends.
     */
    private void loadShops(int page) {
        shopsByLocationAndFloor.clear();
        shopsByFloorAndSize.clear();
        Observable<List> observable = WordPressClient.getPosts(page).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<List> observer = new DisposableObserver<List>() {
            @Override
            public void onNext(List data) {
                if (data != null) {
                    // Overwrites the previous page's list rather than appending; onComplete
                    // appends it to loadedShops.
                    fetchedShops = WordPressClient.parsePosts(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.progress.setVisibility(View.GONE);
                if (!(e instanceof NullPointerException)) {
                    e.printStackTrace();
                }
                // An error after at least one page builds the maps from what was fetched so far;
                // an error on page 1 only hides the progress bar.
                if (page > 1) {
                    shopsByLocationAndFloor = shopLoader.parseShops(shopLoader.readAsset("g6_shop.json"), loadedShops);
                    shopsByFloorAndSize = shopLoader.getFloorShopMap();
                    updateMarkerVisibility(true);
                }
            }

            @Override
            public void onComplete() {
                // An empty page ends the paging and triggers the single parse of all accumulated
                // shops.
                if (fetchedShops.size() != 0) {
                    loadedShops.addAll(fetchedShops);
                    retryLoadShops(page);
                } else {
                    shopsByLocationAndFloor = shopLoader.parseShops(shopLoader.readAsset("g6_shop.json"), loadedShops);
                    shopsByFloorAndSize = shopLoader.getFloorShopMap();

                    binding.progress.setVisibility(View.GONE);
                    updateMarkerVisibility(true);
                }
            }
        };
        observable.subscribeWith(observer);
        // Kept in the inherited disposables collection together with the fragment's other
        // subscriptions.
        disposables.add((Disposable) observer);
    }

    private void retryLoadShops(int page) {
        loadShops(page + 1);
    }

    /**
     * Builds markers for the displayed floor once; while markersByZoom holds entries it returns at
     * once, so clearMarkers must run before a floor change.
     */
    private void loadShopMarkers() {
        if (googleMap == null) return;

        // Make sure this fragment is registered as listener.
        googleMap.setInfoWindowAdapter(this);

        // A map left empty by the missing-floor return below makes the next call try again.
        if (markersByZoom == null || markersByZoom.size() == 0) {
            markersByZoom = new HashMap<>();
        } else {
            return;
        }
        if (markersByLocationId == null || markersByLocationId.size() == 0) {
            markersByLocationId = new HashMap<>();
        }

        Map<ZoomLevel, List<ShopInfo>> floorMap = shopsByFloorAndSize.get(currentFloor);
        // No shops for this floor leaves markersByZoom empty and no markers on the map.
        if (floorMap == null) return;

        for (ZoomLevel size : floorMap.keySet()) {
            List<Marker> markers = new ArrayList<>();

            for (ShopInfo shop : floorMap.get(size)) {
                // The same value showShopCard shows as the shop name; here it is the label text.
                String locationId = shop.getResponseThumbFileName();
                String uniqueId = shop.getShopId();

                // Shops lacking a label or an id get no marker and cannot be tapped.
                if (!TextUtils.isEmpty(locationId) && !TextUtils.isEmpty(uniqueId)) {
                    // Generate bitmap with shop name
                    Bitmap textBitmap = createLabelBitmap(locationId);
                    MarkerOptions marker = new MarkerOptions()
                            .position(new LatLng(shop.getLatitude(), shop.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(textBitmap))
                            .anchor(0.5f, 0f)
                            .visible(false);
                    Marker addedMarker = googleMap.addMarker(marker);

                    // The tag links the marker back to shopsByLocationAndFloor in getInfoContents
                    // and findShopForMarker.
                    addedMarker.setTag(shop.getShopId());
                    markers.add(addedMarker);
                    markersByLocationId.put(shop.getShopId(), addedMarker);
                }
            }
            markersByZoom.put(size, markers);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns a view representing the shop category icon
        if (marker != null && marker.getTag() != null) {
            // Falls back to the generic shop icon when the shop's category code matches no
            // PoiCategory.
            int iconId = PoiCategory.Shop.getIconRes();
            ShopInfo info = shopsByLocationAndFloor.get(marker.getTag().toString()).get(currentFloor).get(0);
            if (info != null) {
                PoiCategory category = PoiCategory.fromCode(info.getResponseCount());
                if (category != null) {
                    iconId = category.getIconRes();
                }
            }
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(iconId);

            return imageView;
        }
        return null;
    }

    /**
     * Returning null keeps the map's default info-window frame around the icon from
     * getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Handles outdoor fixes. Near the area it starts indoor positioning and shows the locate
     * button only for a coordinate at most 20 seconds old. With no indoor coordinate it draws its
     * own marker, but only inside the map bounds and outside the area. For example, an indoor fix
     * at t=0 and an outdoor fix at t=25 s give 25000 > 20000, so the coordinate is dropped and the
     * button hidden.
     */
    @Override
    public void onLocationChanged(Location current) {
        if (current == null || googleMap == null)
            return;

        LatLng latLng = new LatLng(current.getLatitude(), current.getLongitude());
        if (locationHelper.isInsideArea(current) || lastCoordinate != null) {
            // A Rejected state stops repeated binding attempts until onPause resets it.
            if (senionLoadState == LoadState.NotLoaded && permissionState != ApprovalState.Rejected) {
                bindSenionService();
            }
            if (senionLoadState == LoadState.SuccessfullyLoaded
                    && (System.currentTimeMillis() - lastLocationTime) <= 20000 && lastCoordinate != null) {
                locationButton.setVisibility(View.VISIBLE);
            }

            // Discard the indoor coordinate when it is older than 20 seconds
            if ((System.currentTimeMillis() - lastLocationTime) > 20000) {
                lastCoordinate = null;
            }
        }
        if (lastCoordinate == null) {
            locationButton.setVisibility(View.GONE);
            // Level selection
            if (floorSelectDialog != null && selectedFloor != null) {
                // Without an indoor fix the user's floor is unknown, so the dialog's current-floor
                // mark is cleared as well.
                floorSelectDialog.setCurrentFloor(null);
                selectedFloor = null;
            }
            // Show current location outside of the area and inside bounds
            if (MapBounds.BOUNDS.contains(latLng) && !locationHelper.isInsideArea(current)) {
                if (currentLocationMarker == null) {
                    addCurrentLocationMarker(latLng);
                } else {
                    double rotation = 0.0;
                    if (lastLocation != null) {
                        // Heading from the previous fix to this one; the arrow icon replaces the
                        // dot once a heading exists.
                        rotation = SphericalUtil.computeHeading(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), latLng);
                        currentLocationMarker.setIcon(arrowIcon);
                    }
                    // Location has changed if we already have a current location
                    if (lastLocation != current || this.bearing != rotation) {
                        animateMarker(new LatLng(current.getLatitude(), current.getLongitude()), (float) rotation, currentLocationMarker);
                        bearing = rotation;
                    }
                }
            } else if (currentLocationMarker != null) {
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }
        }
        lastLocation = current;

        Log.d("GPS", "CurrentLoc=" + lastLocation + ", rotation=" + bearing);
    }

    @Override
    public void onAvailabilityChanged(LocationAvailability locationAvailability) {
        // Inside the area the marker drops back to the dot icon and the bearing is reset, so the
        // next heading restores the arrow; outside the area the indoor coordinate is discarded.
        if (!locationAvailability.isAvailable()) {
            if (locationHelper.isInsideArea(lastLocation)) {
                if (currentLocationMarker != null) {
                    currentLocationMarker.setIcon(currentLocationIcon);
                    bearing = Float.MIN_VALUE;
                }
            } else {
                lastCoordinate = null;
            }
        }
        Log.d("SENION", "Location Availability=" + locationAvailability);
    }

    /**
     * Moves and rotates the marker over 100 ms from its current state; static, so the running
     * animation holds no reference to the fragment.
     */
    private static void animateMarker(final LatLng toPosition, final float toRotation, final Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearLatLngInterpolator();

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(100);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, toPosition);
                        marker.setPosition(newPosition);
                        marker.setRotation(interpolateAngle(v, startRotation, toRotation));
                    } catch (Exception e) {
                        // Errors during the animation are ignored
                    }
                }
            });

            valueAnimator.start();
        }
    }

    /**
     * Returning false lets the map do its default tap handling for the marker; returning true
     * during a route ignores taps.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (currentPath == null) {
            // Shop selected
            ShopInfo shop = findShopForMarker(marker);
            if (shop != null) {
                showShopCard(shop, marker);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        clearSelectionOrRoute();
    }

    @Override
    public void onGroundOverlayClick(GroundOverlay overlay) {
        clearSelectionOrRoute();
    }

    /**
     * During a route a tap on the map or plan keeps the selection and re-opens the selected
     * marker's info window.
     */
    private void clearSelectionOrRoute() {
        if (currentPath == null) {
            clearSelectedShop();
        } else if (selectedMarker != null && selectedMarker.getTag() != null) {
            selectedMarker.showInfoWindow();
        }
    }

    /**
     * Works even before a view exists: state is reset when binding is null, and the route lines
     * and path are cleared too.
     */
    public static void clearSelectedShop() {
        if (binding != null) {
            binding.shopCardLayout.setVisibility(View.GONE);
            if (selectedMarker != null) {
                selectedMarker.hideInfoWindow();
            }
        }
        clearRoutePolylines();
        selectedShop = null;
        selectedMarker = null;
        currentPath = null;
    }

    public static boolean hasSelectedShop() {
        return selectedShop != null;
    }

    /**
     * Shows the card only for shops that have response data; other shops clear any selection
     * instead.
     */
    private void showShopCard(ShopInfo shop, Marker marker) {
        selectedMarker = marker;
        selectedShop = shop;

        if (selectedShop != null && selectedShop.hasShopResponse()) {
            if (selectedMarker != null) {
                selectedMarker.showInfoWindow();
            }
            updateNavigateButton();

            binding.shopCard.shopName.setText(selectedShop.getResponseThumbFileName());
            binding.shopCard.shopFloor.setText(floorName(Floor.fromName(selectedShop.getFloor())));

            setTextOrHide(binding.shopCard.shopDesc1,
                    selectedShop.getFileName(AppUtils.isJapaneseLocale()));
            setTextOrHide(binding.shopCard.shopDesc2,
                    selectedShop.getThumbFileName(AppUtils.isJapaneseLocale()));

            // The detail button needs a page address and an id outside excludedCategoryCodes.
            if (!TextUtils.isEmpty(selectedShop.getResponseFileName())
                    && !excludedCategoryCodes.contains(shop.getShopId())) {
                binding.shopCard.detailButton.setVisibility(View.VISIBLE);
            } else {
                binding.shopCard.detailButton.setVisibility(View.GONE);
            }
            // The listener is replaced on each card display and captures the shop passed to this
            // call.
            binding.shopCard.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiCategory shopType = PoiCategory.fromCode(shop.getResponseCount());
                    // Unknown category codes open the page with the generic shop title.
                    if (shopType == null) shopType = PoiCategory.Shop;
                    String title;
                    switch (shopType) {
                        case RestaurantBookable:
                        case Restaurant:
                            title = getResources().getString(R.string.shops_restaurant_label);
                            break;
                        case Shop:
                            title = getResources().getString(R.string.shops_label);
                            break;
                        default:
                            title = getResources().getString(R.string.shops_dining_title);
                    }
                    openWebPage(shop.getResponseFileName(), title);
                }
            });
            binding.shopCard.imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopMapFragment.clearSelectedShop();
                    ShopMapFragment.clearRoutePolylines();
                    updateNavigateButton();
                }
            });
            binding.shopCardLayout.setVisibility(View.VISIBLE);
        } else {
            clearSelectedShop();
        }
    }

    /**
     * An empty address opens nothing.
     */
    private void openWebPage(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, 0);    // transition
        }
    }

    /**
     * Hidden when there is neither an indoor coordinate nor a route; otherwise the label and color
     * show whether a route is active.
     */
    private void updateNavigateButton() {
        if (lastCoordinate != null || currentPath != null) {
            binding.shopCard.buttonDirection.setVisibility(View.VISIBLE);
        } else {
            binding.shopCard.buttonDirection.setVisibility(View.GONE);
            return;
        }

        if (currentPath == null) {
            binding.shopCard.buttonDirection.setText(getText(R.string.label_navigate));
            binding.shopCard.buttonDirection.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.darkTan));
        } else {
            binding.shopCard.buttonDirection.setText(getText(R.string.label_navigating));
            binding.shopCard.buttonDirection.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
        }
    }

    /**
     * Removes the markers from the map and nulls both lookups, so the next loadShopMarkers call
     * builds a fresh set for currentFloor.
     */
    private void clearMarkers() {
        if (markersByZoom != null && markersByZoom.size() != 0) {
            for (List<Marker> markers : markersByZoom.values()) {
                if (markers == null) {
                    continue;
                }

                for (Marker marker : markers) {
                    if (marker != null) {
                        marker.remove();
                    }
                }
            }
        }
        markersByZoom = null;
        markersByLocationId = null;
    }

    /**
     * Builds the location helper and API client only once; later resumes reuse them.
     */
    private void initLocationHelper() {
        if (googleApiClient == null) {
            locationHelper = new LocationTracker(getActivity(), googleApiClient, binding.getRoot(), this);
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity());
            builder.addConnectionCallbacks(locationHelper);
            builder.addOnConnectionFailedListener(locationHelper);
            builder.addApi(LocationServices.API);

            googleApiClient = builder.build();
        }
    }

    /**
     * Handles three request codes: 9729 starts location updates on OK and rechecks settings on
     * cancel, 9735 records the Bluetooth enable answer, and 9740 carries a shop id from the search
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent res) {
        super.onActivityResult(requestCode, resultCode, res);

        switch (requestCode) {
            case 9729:
                if (resultCode == Activity.RESULT_OK) {
                    locationHelper.startLocationUpdates();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    locationHelper.checkLocationSettings();
                }
                break;
            case 9735:
                if (resultCode == Activity.RESULT_OK) {
                    permissionState = ApprovalState.Approved;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    permissionState = ApprovalState.Rejected;
                }
                break;
            case 9740:
                // A search closed without a result returns nothing and changes nothing.
                if (res == null) return;

                String locationId = res.getExtras().getString("LocationId");
                ShopInfo shop = findShop(locationId, null);
                if (shop == null) {
                    return;
                }
                Floor floor = Floor.fromName(shop.getFloor());
                if (floor == null) {
                    return;
                }
                // Clearing first means moveToFloor will not re-open the previous card, since it
                // only does so while a route and a shop are set.
                clearSelectedShop();

                if (currentFloor != floor) {
                    selectFloor(floor);
                }
                // Looked up after selectFloor because a floor change replaces all markers.
                Marker marker = findMarkerById(locationId);
                if (marker != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), ZoomLevel.small.getMinZoom()));
                    showShopCard(shop, marker);
                }
                break;
        }
    }

    /**
     * Flat and centre-anchored so the icon turns with the map; the bearing sentinel makes the next
     * heading count as new.
     */
    private void addCurrentLocationMarker(LatLng latLng) {
        if (googleMap != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.flat(true);
            markerOptions.icon(currentLocationIcon);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(latLng);

            currentLocationMarker = googleMap.addMarker(markerOptions);

            // Float.MIN_VALUE is a value no real heading equals, so onHeadingChanged always reacts
            // to its first reading.
            bearing = Float.MIN_VALUE;
        }
    }

    /**
     * The plan image is placed in fixed bounds turned by 40.2 degrees. Without a map it asks for
     * one again, and onMapReady then repeats the floor selection.
     */
    private void updateFloorOverlay(Floor floor) {
        if (googleMap != null) {
            if (floorOverlay == null) {
                GroundOverlayOptions options = new GroundOverlayOptions()
                        .positionFromBounds(new LatLngBounds(
                                new LatLng(35.668953, 139.763562),
                                new LatLng(35.670054, 139.764644)
                        ))
                        .image(BitmapDescriptorFactory.fromResource(floor.getIconRes()))
                        .bearing(40.2f)
                        .clickable(true);
                floorOverlay = googleMap.addGroundOverlay(options);
            } else {
                floorOverlay.setImage(BitmapDescriptorFactory.fromResource(floor.getIconRes()));
            }
        } else {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Keeps only path nodes on the displayed floor and starts a new line wherever the path leaves
     * it. For example, node floors 1,1,2,2,1 shown on floor 1 give lines [n0,n1] and [n4]. A null
     * path or map only removes old lines.
     */
    private void drawRoute() {
        if (googleMap != null && currentPath != null) {
            FloorNr floorNr = PositioningReceiver.getFloorNr(currentFloor.getIndex());
            if (floorNr == null) return;

            List<List<LatLng>> polylinePoints = new ArrayList<>();
            int polylineIndex = 0;

            for (int i = 0; i < currentPath.getPathNodes().size(); i++) {
                SLCoordinate3D node = currentPath.getPathNodes().get(i);
                if (node != null && floorNr.equals(node.getFloorNr())) {
                    // Creates the list for a segment on its first node, after polylineIndex has
                    // moved on.
                    if (polylinePoints.size() <= polylineIndex) {
                        polylinePoints.add(polylineIndex, new ArrayList<>());
                    }
                    polylinePoints.get(polylineIndex).add(new LatLng(node.getLatitude(), node.getLongitude()));

                    if (currentPath.getPathNodes().size() > i + 1) {
                        SLCoordinate3D nextNode = currentPath.getPathNodes().get(i + 1);
                        // The next node is on another floor, so the next on-floor node starts a
                        // new segment.
                        if (nextNode != null && !floorNr.equals(nextNode.getFloorNr())) {
                            polylineIndex += 1;
                        }
                    }
                }
            }

            // Old lines are removed only after the new points are collected, just before adding
            // the replacements.
            clearRoutePolylines();

            if (polylinePoints.size() > 0) {
                for (List<LatLng> points : polylinePoints) {
                    if (points != null) {
                        Polyline polyline = googleMap.addPolyline(new PolylineOptions()
                                .clickable(false)
                                .color(ContextCompat.getColor(getActivity(), R.color.gold))
                                .width(getResources().getDimension(R.dimen.floor_polyline_width))
                                .addAll(points));
                        float gap = getResources().getDimension(R.dimen.floor_polyline_gap);
                        // A dotted pattern; the gap size comes from a dimension resource.
                        polyline.setPattern(Arrays.asList(new PatternItem[]{
                                new Dot(),
                                new Gap(gap)}));
                        routePolylines.add(polyline);
                    }
                }
            }
        } else {
            clearRoutePolylines();
        }
    }

    private static void clearRoutePolylines() {
        if (routePolylines != null) {
            for (Polyline line : routePolylines) {
                if (line != null) {
                    line.remove();
                }
            }
            routePolylines.clear();
        }
    }

    /**
     * Returns a cached bitmap for repeated text. The width is the width of the whole unsplit text
     * and the height is one line height times the number of lines from splitLabel, so the bitmap
     * is as wide as the single-line text.
     */
    private Bitmap createLabelBitmap(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        } else if (labelBitmapCache.get(input) != null) {
            return labelBitmapCache.get(input);
        }

        // Create paint with desired text size
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimension(R.dimen.shop_name));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTextSize(getResources().getDimension(R.dimen.shop_name));
        strokePaint.setStrokeWidth(3);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ContextCompat.getColor(getActivity(), R.color.text_shadow));

        // ascent is negative, so its negation is the distance from the top of a line to its
        // baseline.
        float baseline = -textPaint.ascent();

        // Dimensions of the elements
        int width = (int) (strokePaint.measureText(input) + 0.5f);
        int height = (int) (baseline + strokePaint.descent());
        List<String> strings = splitLabel(input);
        // Bitmap and its canvas
        Bitmap bitmap = Bitmap.createBitmap(width, height * strings.size(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw the text
        for (int i = 0; i < strings.size(); i++) {
            // Blank entries are skipped but still take a row of height.
            if (!TextUtils.isEmpty(strings.get(i))) {
                // The stroke is drawn first and the black fill on top, leaving an outline around
                // the letters.
                canvas.drawText(strings.get(i), width / 2, baseline + i * height, strokePaint);
                canvas.drawText(strings.get(i), width / 2, baseline + i * height, textPaint);
            }
        }

        labelBitmapCache.put(input, bitmap);
        return bitmap;
    }

    /**
     * Wraps at 12 characters. Longer words are cut into 12-character pieces and shorter ones are
     * joined while the line plus the next word stays under 12. For example, "ALPHA BETA GAMMA"
     * gives "ALPHA BETA" (5+4=9 < 12) and "GAMMA" (10+5=15 fails), and "ABCDEFGHIJKLMNOP" gives
     * "ABCDEFGHIJKL" and "MNOP".
     */
    private List<String> splitLabel(String input) {
        List<String> output = new ArrayList<>();
        String[] words = input.split(" ");

        for (int i = 0; i < words.length; i++) {
            StringBuffer concat = new StringBuffer();

            if (words[i].length() > 12) {
                concat.append(words[i].substring(0, 12));
                words[i] = words[i].substring(12);
                // Handles the same index again so the remaining characters are wrapped too.
                i -= 1;
            } else if (words[i].length() == 12) {
                concat.append(words[i]);
            } else {
                concat.append(words[i]);
                int j = 1;
                // The length check counts the spaces already added but not the next space, so a
                // line can reach 12 characters.
                while ((i + j) < words.length && concat.length() + words[i + j].length() < 12) {
                    concat.append(" ");
                    concat.append(words[i + j]);
                    j += 1;
                }
                // Skips the words just joined into this line.
                i += j - 1;
            }
            // Add to the display array
            output.add(concat.toString());
        }
        return output;
    }

    private void setMarkersVisible(List<Marker> markers, boolean isVisible) {
        if (markers == null)
            return;
        for (Marker marker : markers) {
            marker.setVisible(isVisible);
        }
    }

    @Override
    public void onCameraIdle() {
        updateMarkerVisibility(false);
    }

    /**
     * Builds markers if none exist, then sets visibility by zoom tier. Without force it does
     * nothing while the tier is unchanged. Tiers add up: at large only large-group markers show,
     * medium adds the medium group and small shows all three; a zoom outside every tier hides all.
     */
    public void updateMarkerVisibility(boolean force) {
        if (markersByZoom == null || markersByZoom.isEmpty()) {
            loadShopMarkers();
        }
        // Checked after loadShopMarkers, which also returns at once without a map.
        if (this.googleMap == null) {
            return;
        }

        CameraPosition pos = googleMap.getCameraPosition();
        ZoomLevel zoomLevel = ZoomLevel.forZoom(pos.zoom);
        ZoomLevel prevLevel = ZoomLevel.forZoom(zoom);

        if (!force && zoomLevel == prevLevel) {
            return;
        }

        if (zoomLevel == null) {
            setMarkersVisible(markersByZoom.get(ZoomLevel.large), false);
            setMarkersVisible(markersByZoom.get(ZoomLevel.medium), false);
            setMarkersVisible(markersByZoom.get(ZoomLevel.small), false);
        } else {
            switch (zoomLevel) {
                case large:
                    setMarkersVisible(markersByZoom.get(ZoomLevel.large), true);
                    setMarkersVisible(markersByZoom.get(ZoomLevel.medium), false);
                    setMarkersVisible(markersByZoom.get(ZoomLevel.small), false);
                    break;
                case medium:
                    setMarkersVisible(markersByZoom.get(ZoomLevel.large), true);
                    setMarkersVisible(markersByZoom.get(ZoomLevel.medium), true);
                    setMarkersVisible(markersByZoom.get(ZoomLevel.small), false);
                    break;
                case small:
                    setMarkersVisible(markersByZoom.get(ZoomLevel.large), true);
                    setMarkersVisible(markersByZoom.get(ZoomLevel.medium), true);
                    setMarkersVisible(markersByZoom.get(ZoomLevel.small), true);
                    break;
            }
        }
        // Stored only after a real update, so a skipped call keeps the old tier for comparison.
        zoom = pos.zoom;
    }

    /**
     * Rotates the shorter way round. For example, start 350 and end 10 give diff 20 and 0 at
     * fraction 0.5; start 10 and end 350 give diff 340, so -20 is used and the result is again 0.
     */
    private static float interpolateAngle(float fraction, float startAngle, float endAngle) {
        float diff = (endAngle - startAngle + 360) % 360;
        float step = fraction * (diff > 180 ? diff - 360 : diff) + startAngle;
        return (step + 360) % 360;
    }

    /**
     * Uses the marker's tag and the displayed floor; null when the tag is missing or the shop has
     * no entry for that floor.
     */
    private ShopInfo findShopForMarker(Marker marker) {
        if (shopsByLocationAndFloor != null && marker != null && marker.getTag() != null) {
            Map<Floor, List<ShopInfo>> floorMap = shopsByLocationAndFloor.get(marker.getTag().toString());
            if (floorMap != null) {
                List<ShopInfo> shops = floorMap.get(currentFloor);
                if (shops != null && shops.size() > 0) {
                    return shops.get(0);
                }
            }
        }
        return null;
    }

    private Marker findMarkerById(String locationId) {
        if (markersByLocationId != null) {
            return markersByLocationId.get(locationId);
        }
        return null;
    }

    /**
     * With a null floor it returns the first shop of the first non-empty floor list in the map's
     * iteration order.
     */
    private ShopInfo findShop(String locationId, Floor floor) {
        if (shopsByLocationAndFloor != null && shopsByLocationAndFloor.get(locationId) != null) {
            if (floor == null) {
                for (List<ShopInfo> shops : shopsByLocationAndFloor.get(locationId).values()) {
                    if (shops != null && shops.size() > 0) {
                        return shops.get(0);
                    }
                }

            } else {
                Map<Floor, List<ShopInfo>> floorMap = shopsByLocationAndFloor.get(locationId);
                if (floorMap != null) {
                    List<ShopInfo> shops = floorMap.get(floor);
                    if (shops != null && shops.size() > 0) {
                        return shops.get(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * With a floor name, the shop is found only when it is on that floor. Without one, the shop's
     * own floor is used, or F1 when the shop is unknown. Unknown floor names also fall back to F1.
     * The camera and card move to the shop only when both it and its marker are found.
     */
    private void moveToLocation(String locationId, String floorName) {
        ShopInfo shop = null;
        Floor floor = null;
        if (!TextUtils.isEmpty(floorName)) {
            floor = Floor.fromName(floorName);
            if (floor != null && !TextUtils.isEmpty(locationId)) {
                shop = findShop(locationId, floor);
            }
        } else {
            if (!TextUtils.isEmpty(locationId)) {
                shop = findShop(locationId, null);
            }
            if (shop != null) {
                floor = Floor.fromName(shop.getFloor());
            } else {
                if (TextUtils.isEmpty(floorName)) {
                    floor = Floor.F1;
                } else {
                    floor = Floor.fromName(floorName);
                }
            }
        }
        if (floor == null) {
            floor = Floor.F1;
        }
        selectFloor(floor);

        // Looked up after selectFloor has rebuilt the markers for the chosen floor.
        Marker marker = findMarkerById(locationId);
        if (marker != null && shop != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), ZoomLevel.small.getMinZoom()));
            updateMarkerVisibility(true);

            showShopCard(shop, marker);
        }
    }

    /**
     * Zero zoom and a null position mean moveToFloor's defaults: defaultCenter at zoom 19.
     */
    private void selectFloor(Floor floor) {
        moveToFloor(floor, null, 0);
    }

    /**
     * The order matters: currentFloor is set first because clearMarkers, drawRoute and
     * loadShopMarkers read it, and the old markers go before the forced update builds new ones.
     */
    private void moveToFloor(Floor floor, LatLng latLng, float zoom) {
        currentFloor = floor;
        clearMarkers();
        // Resets the field, not the parameter of the same name, so the next visibility pass
        // recomputes the tier.
        this.zoom = 0;

        updateFloorOverlay(floor);
        floorButton.setText(floorName(floor));
        // Re-applies the stored indoor coordinate so the location marker is removed or added for
        // the new floor.
        onPositionChanged(lastCoordinate);
        drawRoute();

        if (latLng == null) {
            latLng = defaultCenter;
        }
        if (zoom == 0) {
            zoom = 19.0f;
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        updateMarkerVisibility(true);

        if (currentPath != null && selectedShop != null) {
            // The old selected marker was removed with the others, so the card is re-attached to
            // the rebuilt one.
            selectedMarker = markersByLocationId.get(selectedShop.getShopId());
            showShopCard(selectedShop, selectedMarker);
        }
    }

    /**
     * Handles indoor coordinates. A null coordinate only clears lastCoordinate; otherwise it
     * tracks the user's floor and draws the location marker only when that floor is displayed.
     * During a route the map follows the user to a new floor.
     */
    @Override
    public void onPositionChanged(SLCoordinate3D salutisCoordinate) {
        if (permissionState != ApprovalState.Approved) {
            // Treat an enabled Bluetooth adapter as approval
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // An enabled Bluetooth adapter counts as approval even without a result from the
            // enable request.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                permissionState = ApprovalState.Approved;
            }
        }
        lastCoordinate = salutisCoordinate;
        if (lastCoordinate == null) {
            return;
        }
        lastLocationTime = System.currentTimeMillis();


        Floor floor = Floor.fromFloorNr(salutisCoordinate.getFloorNr());
        if (floor != selectedFloor) {
            floorSelectDialog.setCurrentFloor(floor);
            // Updated before moveToFloor, so the nested onPositionChanged call from moveToFloor
            // finds the floors equal and does not switch again.
            selectedFloor = floor;

            // Current location might have moved to a different floor
            if (currentPath != null) {
                moveToFloor(selectedFloor,
                        new LatLng(salutisCoordinate.getLatitude(), salutisCoordinate.getLongitude()),
                        ZoomLevel.small.getMinZoom());
            }
        }

        if (selectedFloor != currentFloor && currentLocationMarker != null) {
            currentLocationMarker.remove();
            currentLocationMarker = null;

        } else if (selectedFloor == currentFloor) {
            if (currentLocationMarker == null) {
                addCurrentLocationMarker(
                        new LatLng(salutisCoordinate.getLatitude(), salutisCoordinate.getLongitude())
                );
            } else {
                // Moves the marker to the new coordinate but keeps the last bearing; rotation
                // comes from onHeadingChanged.
                animateMarker(new LatLng(salutisCoordinate.getLatitude(), salutisCoordinate.getLongitude()), (float) (bearing), currentLocationMarker);
            }
        }
    }

    /**
     * Only a heading that differs from the stored bearing switches to the arrow icon and rotates
     * the marker in place. The bearing is stored even without a coordinate.
     */
    @Override
    public void onHeadingChanged(float heading) {
        if (currentLocationMarker != null) {
            if ((double) heading != bearing) {
                currentLocationMarker.setIcon(arrowIcon);
                if (lastCoordinate != null) {
                    animateMarker(new LatLng(lastCoordinate.getLatitude(), lastCoordinate.getLongitude()),
                            heading,
                            currentLocationMarker);
                }
                bearing = heading;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A refusal lasts for one visible period, so the Bluetooth prompt can appear again after
        // the next resume.
        if (permissionState == ApprovalState.Rejected) {
            // Retry next time
            permissionState = ApprovalState.Unknown;
        }
        try {
            if (senionManager != null && senionManager.isBound(this)) {
                // Marked NotLoaded so onResume binds again.
                senionLoadState = LoadState.NotLoaded;
                senionManager.unbindService(this);
            }
            if (locationHelper != null) {
                locationHelper.stopLocationUpdates();
            }
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        } catch (SLIndoorLocationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and stops positioning before the map objects are removed.
        if (senionManager != null) {
            senionManager.unregisterReceiver(senionService);
            try {
                senionManager.stop();
            } catch (SLIndoorLocationException e) {
                e.printStackTrace();
            }
        }
        clearMarkers();
        if (floorOverlay != null) {
            floorOverlay.remove();
            floorOverlay = null;
        }
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
            currentLocationMarker = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Builds the client only on the first resume; later resumes reconnect the existing one.
        initLocationHelper();
        googleApiClient.connect();
        locationHelper.checkLocationPermission(googleApiClient);
        // Rejected is cleared in onPause, so this only skips binding within the same visible
        // period.
        if (senionLoadState == LoadState.NotLoaded && permissionState != ApprovalState.Rejected) {
            bindSenionService();
        }

        if (googleMap != null) {
            // Refreshes markers when returning to a ready map, for example after the search
            // screen.
            updateMarkerVisibility(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 9728 is handled; a granted first permission moves on to the location
        // settings check.
        if (requestCode == 9728)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.checkLocationSettings();
            } else {
                Log.d(TAG, "Location permission denied");
            }
    }

    /**
     * Creates the manager once and binds it if it is not already bound. On a binding failure it
     * unbinds and nulls the manager, so the next call starts positioning from scratch.
     */
    private void bindSenionService() {
        if (senionManager == null) {
            senionManager = senionService.startPositioning(this, senionService, this);
        }
        try {
            if (senionManager != null && !senionManager.isBound(this)) {
                senionManager.bindService(this);
            }
        } catch (SLIndoorLocationException e) {
            e.printStackTrace();
            try {
                senionManager.unbindService(this);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            senionManager = null;
        }
    }

    private void setTextOrHide(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }
    }

    private void requestBluetoothEnable() {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Prompts only when an adapter exists and is off, the user is inside the area, and the
        // user has not refused during this visible period.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled() &&
                locationHelper.isInsideArea(lastLocation) && getPermissionState() != ApprovalState.Rejected) {
            // Ask the user to enable Bluetooth for indoor tracking
            AppPreferences.getInstance().setBluetoothAlertTimestamp(new Date().getTime());
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The answer arrives in onActivityResult under 9735.
            startActivityForResult(enableBtIntent, 9735);
        }
    }

    /**
     * Prompts again only when more than a day has passed since the last prompt. For example, 23
     * hours gives 82800 s, which is not above 86400, so no prompt.
     */
    @Override
    public void onPositionReset() {
        long oldTime = AppPreferences.getInstance().getBluetoothAlertTimestamp();
        long newTime = (new Date()).getTime();
        long diff = (newTime - oldTime) / 1000;
        if (diff > DateUtils.DAY_IN_MILLIS / 1000) {
            requestBluetoothEnable();
        }
    }

    /**
     * Joins the floor's menu text and title with a space.
     */
    private String floorName(Floor floor) {
        Resources resources = getResources();
        return resources.getString(floor.getMenuTextRes()) + " " + resources.getString(floor.getTitleRes());
    }

    @Override
    public void onFloorChanged(LoadState loadState) {
        // Stores the loading state reported by indoor positioning; onLocationChanged and onResume
        // read it to decide whether to bind again.
        senionLoadState = loadState;
    }


    @Override
    public void didBindToService() {
    }

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Linear interpolation between two positions.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        /**
         * Interpolates latitude and longitude separately in a straight line. For example, from
         * longitude 179 to -179 the delta -358 becomes 2, so halfway gives 180 instead of 0.
         */
        class LinearLatLngInterpolator implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
