/*
 * Shows nearby transit stations as labels over a live camera preview, placed by compass bearing
 * and distance, and lets the user pick one to see its line names and departures. onCreate wires up
 * the views and the category table, and onResume checks the sensors, GPS and network before
 * attaching the camera. The first accepted fix in onLocation starts StationsTask, and its result
 * goes to PositionTask, which turns it into panorama positions via placeStations. refreshInfo
 * rebuilds the views when dirty and repositions them whenever the sensor callbacks have moved
 * azimuth or pitch; startTimer schedules the repeating task for that refresh. placeStations and
 * setMode synchronize on the activity while they change the shared station state.
 */
package de.talnolor.ar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.MapController;
import de.talnolor.app.MessageSink;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.StateChangeListener;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.data.request.source.PagingRequest;
import de.talnolor.data.request.source.RequestFactory;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location.request.FilterChain;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.LocationsHelper;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as its own SensorEventListener, so onSensorChanged receives both accelerometer and magnetic
 * readings. Of the AppAccessor methods, only getContext and getActivity return a value; every
 * other one throws UnsupportedOperationException, directly or through getTalnolorApp.
 */
public class ARActivity extends AppCompatActivity implements SensorEventListener, AppAccessor {

    // pitch range mapped to the vertical position of the items
    private static int minPitch = 10, maxPitch = 25;
    /**
     * Ninety degrees in radians; onSensorChanged uses it, or three times it, as the tilt angle
     * when the z reading is zero.
     */
    private static double halfPi = Math.PI / 2d;
    /**
     * Station board result read by DepartureLoader.load after its latch opens; load clears it
     * first, so a null after the wait means no board arrived.
     */
    Route departures;
    /**
     * Category table built in onCreate; StationsTask picks the entry whose product mask equals a
     * place's match score, falling back to the first entry.
     */
    ArrayList<ArCategory> products;
    // positioning
    Location currentLocation;
    /**
     * Indeterminate dialog shown by requestLocation while the first fix is pending; it is
     * dismissed when onLocation accepts a fix, in onPause, or before requestLocation shows a new
     * one.
     */
    ProgressDialog progressDialog;
    // (stations) views which will be rendered in the stations-container
    AbsoluteLayout stationsView;

    // currently selected station
    ArListItem selectedItem;
    // view
    private LayoutInflater inflater;
    private FrameLayout cameraContainer;
    private AbsoluteLayout currentContainer;
    private LinearLayout moreLayout;
    private TextView nameText, distText;
    private LinearLayout linesContainer;
    private ListView departureList;
    private ProgressBar departuresProgress;
    private LinearLayout stationsFrame, entryPointsFrame;
    /**
     * Container for entry-point mode; layoutItems hands it, via setKrakens, one four-float segment
     * per item, running from the item's center to the head position set in rebuildViews.
     */
    private KrakenLayout krakenLayout;
    // entry points
    private LinearLayout entryPointsMoreLayout;
    private TextView entryPointNameText, entryPointDistText;
    private ImageButton entryPointsButton;
    /**
     * Entry point highlighted in mode 1; null means the panel shows the selected station instead,
     * as handled in setFocusedItem.
     */
    private ArListItem focusedItem;
    private Button backButton;
    private TextView infoBar;
    private LinearLayout infoContainer;
    private LinearLayout leftContainer, rightContainer;
    private ImageView arrowLeft, arrowRight;
    /**
     * Enlarged copy of the selected station shown at the top center in mode 1; setMode(1) clears
     * it so that rebuildViews creates it anew.
     */
    private LinearLayout selectedView;
    private AlertDialog locationDialog;
    // direction
    public float azimuth = 0f;
    /**
     * The last ten raw headings, newest first; the array is created on the first orientation
     * update and filled with that heading.
     */
    private float[] headingHistory;
    // async tasks
    StationsTask stationsTask;
    private DeparturesTask departuresTask;
    PositionTask positionTask;
    // holds data about the currently available phone-sensors
    private SensorManager mSensorManager;
    private LocationManager locationManager;
    private LocationCallback locationListener;
    private LocationService locationService;
    private FilterChain locationRequest;
    /**
     * Registration handle obtained from LocationProviders in onCreate and handed back in
     * onDestroy.
     */
    private int locationRequestId;
    private Criteria criteria;
    /**
     * When true, requestLocation does not show the waiting dialog.
     */
    boolean locationTimedOut;

    /**
     * Set by updateOrientation and onSensorChanged when azimuth or pitch moves past its threshold.
     * refreshInfo clears both after one layoutItems pass; both start true so the first pass
     * positions the items.
     */
    private boolean needsRedraw = true;
    private boolean needsUpdate = true;
    /**
     * True when the location came from the intent; requestLocation then never asks the location
     * service.
     */
    private boolean locationFromIntent = false;
    Handler handler = new Handler();
    /**
     * Location the current station list was loaded for; onLocation compares each new fix to it
     * against a 500 m threshold.
     */
    private Location lastUpdateLocation;
    /**
     * True once placeStations has placed every station. refreshInfo lays nothing out before that,
     * and PositionTask resets the flag before placing again.
     */
    public boolean stationsReady = false;
    /**
     * 0 shows stations in stationsView and 1 shows entry points in krakenLayout; layoutItems and
     * rebuildViews pick the list and the container by it.
     */
    private int mode = 0;
    private ArrayList<ArListItem> entryPoints = new ArrayList<ArListItem>();
    private ArrayList<ArListItem> stations = new ArrayList<ArListItem>();
    private Timer timer;
    /**
     * dirty requests a rebuild of the item views on the next refreshInfo. autoSelect stays true
     * while the selection follows the heading and becomes false once the user picks a station.
     */
    private boolean dirty, autoSelect = true;
    /**
     * Latest raw sensor vectors, copied in onSensorChanged and combined in updateOrientation.
     */
    private float[] magnetic = new float[3], accelerometer = new float[3];
    /**
     * Device tilt in degrees taken from the accelerometer, changed only when it moves by more than
     * 3 degrees; layoutItems maps the range 10..25 to a vertical offset.
     */
    private double pitch;
    /**
     * Set by computeLayout from the stations view size. An item is an eighth of the width and a
     * quarter of the height; the panorama covers 360 degrees at 26 degrees per screen width and is
     * twice the screen height tall.
     */
    private int itemWidth = 0, itemHeight = 0, panoramaWidth = 0, panoramaHeight = 0;
    CameraPreview cameraPreview;
    private View.OnClickListener stationsClick = new ArMenuClickListener(this);
    /**
     * A tap on empty space clears the selection, which also turns auto-selection back on.
     */
    private View.OnClickListener stationsContainerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectItem(null, false);
        }
    };
    private View.OnClickListener entryPointsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Entry-point mode needs a selected station as its anchor.
            if (selectedItem != null) {
                setMode(1);
            }
        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setMode(0);
        }
    };
    /**
     * Sorts ascending by source id, which updateDistance sets to the distance in meters; comparing
     * instead of subtracting keeps large values from overflowing.
     */
    private Comparator<? super ArListItem> stationOrder = new Comparator<ArListItem>() {

        @Override
        public int compare(ArListItem lhs, ArListItem rhs) {
            int a = lhs.getDeparture().getSourceId(),
                    b = rhs.getDeparture().getSourceId();
            return a < b ? -1 : a > b ? 1 : 0;
        }

    };

    @Override
    public ScreenNavigator getNavigator() {
        // getTalnolorApp throws UnsupportedOperationException, so this call throws as well.
        return getTalnolorApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        inflater = LayoutInflater.from(this);
        // Created once here; onResume attaches it and onPause detaches it and releases the camera.
        cameraPreview = new CameraPreview(this);

        setContentView(de.talnolor.android.R.layout.ar_activity);

        infoBar = (TextView) this.findViewById(de.talnolor.android.R.id.infobar);
        // The info bar starts hidden; refreshInfo writes to it only while it is visible.
        infoBar.setVisibility(View.GONE);

        cameraContainer = (FrameLayout) this.findViewById(de.talnolor.android.R.id.frames);

        stationsFrame = (LinearLayout) this.findViewById(de.talnolor.android.R.id.stationsFrame);
        stationsView = (AbsoluteLayout) this.findViewById(de.talnolor.android.R.id.stationsContainer);
        // Taps that reach the container itself rather than an item clear the selection.
        stationsView.setOnClickListener(stationsContainerClick);
        arrowLeft = (ImageView) this.findViewById(de.talnolor.android.R.id.arrowleft);
        arrowRight = (ImageView) this.findViewById(de.talnolor.android.R.id.arrowright);

        //views
        moreLayout = (LinearLayout) stationsFrame.findViewById(de.talnolor.android.R.id.moreContainer);
        infoContainer = (LinearLayout) stationsFrame.findViewById(de.talnolor.android.R.id.infoContainer);
        // Until a station is selected, the instruction text is shown and the side panels stay
        // hidden; selectItem swaps these.
        infoContainer.setVisibility(View.VISIBLE);
        ((TextView) infoContainer.findViewById(androidx.core.R.id.text)).setText(getString(de.talnolor.common.R.string.haf_ar_stations_instructions));
        leftContainer = (LinearLayout) stationsFrame.findViewById(de.talnolor.android.R.id.leftContainer);
        leftContainer.setVisibility(View.GONE);
        rightContainer = (LinearLayout) stationsFrame.findViewById(de.talnolor.android.R.id.rightContainer);
        rightContainer.setVisibility(View.GONE);

        nameText = (TextView) moreLayout.findViewById(de.talnolor.android.R.id.name);
        distText = (TextView) moreLayout.findViewById(de.talnolor.android.R.id.dist);
        entryPointsButton = (ImageButton) moreLayout.findViewById(de.talnolor.android.R.id.btnEntryPoints);

        entryPointsButton.setOnClickListener(entryPointsClick);
        entryPointsButton.setVisibility(View.INVISIBLE);

        linesContainer = (LinearLayout) moreLayout.findViewById(de.talnolor.android.R.id.linesContainer);
        departuresProgress = (ProgressBar) moreLayout.findViewById(de.talnolor.android.R.id.pbDepartures);
        departuresProgress.setVisibility(View.GONE);
        departureList = (ListView) moreLayout.findViewById(de.talnolor.android.R.id.departureList);
        moreLayout.setOnClickListener(stationsClick);
        entryPointsFrame = (LinearLayout) this.findViewById(de.talnolor.android.R.id.epFrame);
        entryPointsFrame.setVisibility(View.GONE);
        krakenLayout = (KrakenLayout) this.findViewById(de.talnolor.android.R.id.epContainer);
        entryPointsMoreLayout = (LinearLayout) entryPointsFrame.findViewById(de.talnolor.android.R.id.moreContainer);
        entryPointNameText = (TextView) entryPointsMoreLayout.findViewById(de.talnolor.android.R.id.name);
        entryPointDistText = (TextView) entryPointsMoreLayout.findViewById(de.talnolor.android.R.id.dist);
        backButton = (Button) entryPointsMoreLayout.findViewById(de.talnolor.android.R.id.btnBack);
        backButton.setText(getString(de.talnolor.android.R.string.haf_back));
        backButton.setOnClickListener(backClick);
        // Registered here and released in onDestroy; requestLocation fetches the location service
        // itself lazily.
        locationRequestId = LocationProviders.getProvider(this).register();

        // get sensor manager
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        // Index 0 is the fallback for unknown products and has no icon; StationsTask matches the
        // other entries by exact equality of the product mask.
        products = new ArrayList<>();
        products.add(new ArCategory(0, de.talnolor.common.R.color.ar_unknown, de.talnolor.android.R.drawable.ar_item_top_grey, 0));
        products.add(new ArCategory(7, de.talnolor.common.R.color.ar_main, de.talnolor.android.R.drawable.ar_item_top_grey, de.talnolor.android.R.drawable.ar_item_main));
        products.add(new ArCategory(16, de.talnolor.common.R.color.ar_sbahn, de.talnolor.android.R.drawable.ar_item_top_green, de.talnolor.android.R.drawable.ar_item_sbahn));
        products.add(new ArCategory(128, de.talnolor.common.R.color.ar_underground, de.talnolor.android.R.drawable.ar_item_top_blue, de.talnolor.android.R.drawable.ar_item_underground));
        products.add(new ArCategory(256, de.talnolor.common.R.color.ar_tram, de.talnolor.android.R.drawable.ar_item_top_red, de.talnolor.android.R.drawable.ar_item_tram));
        products.add(new ArCategory(32, de.talnolor.common.R.color.ar_bus, de.talnolor.android.R.drawable.ar_item_top_purple, de.talnolor.android.R.drawable.ar_item_bus));

        // A location passed in the intent is applied before any sensor or GPS setup, so
        // requestLocation later skips the location service.
        handleIntent(getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        LocationProviders.getProvider(this).unregister(locationRequestId);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            String name = intent.getStringExtra("locname");
            String location = intent.getStringExtra("location");

            if (name != null && location != null) {
                Place loc = Place.parse(name, location);
                Location l = new Location("");
                // Place coordinates are integer microdegrees. Y is latitude and X is
                // longitude.
                l.setLatitude(loc.getCoordY() / 1000000.);
                l.setLongitude(loc.getCoordX() / 1000000.);
                // An accuracy of 1 m passes the 1000 m filter in onLocation.
                l.setAccuracy(1);
                onLocation(l);

                // Set after onLocation, so the station loading triggered there runs normally;
                // requestLocation reads the flag later.
                locationFromIntent = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The layout math in computeLayout assumes the landscape size, and updateOrientation adds
        // 90 degrees for this orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        boolean hasSensors = true;

        if (mSensorManager != null) {
            Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            Sensor magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // Both a magnetic field sensor and an accelerometer are required; without either, a
            // non-cancelable error dialog appears and the rest of the setup is skipped.
            if (accelerometer != null && magnetic != null) {
                mSensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
                mSensorManager.registerListener(this, magnetic,
                        SensorManager.SENSOR_DELAY_NORMAL);
            } else
                hasSensors = false;
        } else
            hasSensors = false;

        if (!hasSensors) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(de.talnolor.common.R.string.haf_ar_error_title))
                    .setMessage(getString(de.talnolor.common.R.string.haf_error_ar_sensor))
                    .setNegativeButton(getString(de.talnolor.android.R.string.haf_ok), new ArFinishOnClickListener(this))
                    .create().show();
            return;
        }

        // GPS must be enabled; otherwise showGpsError runs on the UI thread and setup stops.
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsError();
            return;
        }

        // Without a network connection the station search cannot run, so setup stops at an error
        // dialog.
        if (!AppUtils.isNetworkConnected(this.getContext())) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(de.talnolor.common.R.string.haf_ar_error_title))
                    .setMessage(getString(de.talnolor.android.R.string.haf_error_device_offline))
                    .setNegativeButton(getString(de.talnolor.common.R.string.haf_quit), new ArCloseOnClickListener(this))
                    .create().show();
            return;
        }

        // Hooks a pre-draw listener on stationsView, the first point at which its measured width
        // and height are known; computeLayout divides those values.
        OnPreDrawListener preDrawListener = new ArPreDrawListener(this);
        stationsView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Index 0 puts the preview beneath the overlay views already in the container.
        cameraContainer.addView(cameraPreview, 0);
    }

    private void showGpsError() {
        // Posted to the UI thread so that callers on any thread can use it.
        runOnUiThread(new ArGpsDisabledRunnable(this));
    }

    public void showCameraError() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getString(de.talnolor.common.R.string.haf_ar_error_title))
                .setMessage(getString(de.talnolor.common.R.string.haf_error_ar_camera))
                .setNeutralButton(getString(de.talnolor.android.R.string.haf_ok), new ArCloseActivityListener(this))
                .create().show();
    }

    // view mode
    protected synchronized void setMode(int mode) {
        // Mode 0 shows the station frame. Mode 1 clears the entry points, shows the entry-point
        // frame, focuses the selected station and marks the views dirty, so the next refresh
        // rebuilds them in krakenLayout.
        this.mode = mode;

        if (mode == 0) {
            entryPointsFrame.setVisibility(View.GONE);
            stationsFrame.setVisibility(View.VISIBLE);

        } else if (mode == 1) {
            // Dropping the enlarged view makes rebuildViews create it again for the current
            // selection.
            selectedView = null;
            // entry point mode
            entryPoints.clear();
            stationsFrame.setVisibility(View.GONE);
            entryPointsFrame.setVisibility(View.VISIBLE);
            setFocusedItem(selectedItem);
            placeEntryPoints(currentLocation, selectedItem);
            dirty = true;

        }
    }

    // timer
    final void startTimer() {
        // requestLocation returns early when a location is already known, so starting the timer
        // after the first fix requests nothing.
        requestLocation();

        timer = new Timer();
        // The first tick comes after 500 ms and then one every 150 ms; scheduleAtFixedRate tries
        // to catch up on ticks that were delayed.
        timer.scheduleAtFixedRate(new ArRefreshTimerTask(this), 500, 150);

    }

    /**
     * Updates the info bar and rebuilds or repositions the item views when needed.
     */
    protected void refreshInfo() {

        // The text shows the provider in capitals, the accuracy in meters, the age from formatAge,
        // then the heading and the tilt with one decimal each.
        if (currentLocation != null && infoBar.getVisibility() == View.VISIBLE)
            infoBar.setText(String.format("%s ±%.0fm %s Dir: %4.1f Inc: %4.1f",
                    currentLocation.getProvider().toUpperCase(), currentLocation.getAccuracy(),
                    formatAge(millisSince(currentLocation.getTime())),
                    azimuth, pitch));

        // Nothing is laid out until placeStations has given every station a position.
        if (!stationsReady)
            return;

        if (dirty) {

            // deselect the station, the views are rebuilt
            if (mode == 0)
                selectItem(null, false);

            rebuildViews();
        }

        // Positions are recomputed only when a sensor flag was set; both flags are cleared
        // together after one pass.
        if (needsRedraw || needsUpdate) {
            layoutItems();
            needsRedraw = false;
            needsUpdate = false;
        }

    }

    /**
     * Positions the items within the current container depending on the state
     * of the sensors. Called periodically by the refresh timer.
     */
    private void layoutItems() {

        // work on correct array and container
        ArrayList<ArListItem> data;
        if (mode == 0) {
            currentContainer = stationsView;
            data = stations;
        } else {
            currentContainer = krakenLayout;
            data = entryPoints;
            krakenLayout.clearKrakens();
        }


        // baseX is the panorama column that lands at the left edge when the heading column is
        // centered. Example: a width of 800 gives itemWidth 100 and panoramaWidth 11076; azimuth
        // 90 maps to column 2768, so baseX = 2768 + 50 - 400 = 2418. baseY shifts items down as
        // the pitch falls: above 25 degrees it is 0, below 10 it is the full view height, and at
        // 17.5 with a height of 400 it is 200.
        int baseX = angleToX(azimuth) + (int) (itemWidth / 2f) - (int) (stationsView.getWidth() / 2f),
                baseY = pitch > maxPitch ? 0 : pitch < minPitch ? stationsView.getHeight() : (int) ((1 - (pitch - minPitch) / (maxPitch - minPitch)) * stationsView.getHeight());

        // These track the item closest to the heading, used for auto-selection after the loop.
        float minAngle = Float.POSITIVE_INFINITY,
                angle;

        int minDistance = Integer.MAX_VALUE,
                distance;


        float[] positions = null;
        Point head = null;
        ArListItem visistationsItem = null;

        int size = data.size();

        // In entry-point mode each item adds four floats, its center and then the head point, for
        // the lines krakenLayout draws; items without a view leave zeros.
        if (mode == 1) {
            positions = new float[size * 4];
            head = krakenLayout.getHeadPosition();
        }

        for (int i = 0; i < size; i++) {
            ArListItem item = data.get(i);

            View view = item.getView();
            if (view == null) continue;

            // Adding panoramaWidth before the modulo wraps positions around the 0/360 degree seam.
            // Continuing the example, an item at column 2768 gets x = (11076 + 2768 - 2418) %
            // 11076 = 350, so its center at 400 sits mid-screen.
            int x = (panoramaWidth + item.getPositionX() - baseX) % panoramaWidth;

            if (x < -itemWidth)
                x = x + panoramaWidth;

            // The vertical position counts up from the bottom: positionY from distanceToY raises
            // farther stations, and baseY from the pitch slides everything. With height 400
            // (panoramaHeight 800, itemHeight 100), a station at positionY 349 with baseY 200 gets
            // y = 800 - 349 - 200 - 100 = 151.
            int y = panoramaHeight - item.getPositionY() - baseY - itemHeight;
            // Angular gap between the heading and the item's bearing, folded into 0..180; a
            // heading of 10 and a bearing of 350 give 340, which folds to 20.
            angle = Math.abs(azimuth - item.getIndex());
            angle = angle > 180 ? 360 - angle : angle;

            distance = item.getDeparture().getSourceId();

            // is item closer than the former closest item?
            if (angle + .25f < minAngle ||
                    (angle <= minAngle && minDistance > distance)) {
                minAngle = angle;
                minDistance = distance;
                visistationsItem = item;
            }

            // Items outside the container are hidden; for the selected item, the arrow on the side
            // it lies toward is shown instead.
            if (x > currentContainer.getWidth() || y < -itemHeight || y > currentContainer.getHeight()) {

                view.setVisibility(View.GONE);

                float relang = azimuth - item.getIndex();

                // relang > 0 selects the left arrow. Example: heading 10 and bearing 350 give
                // -340, which is negated to 340, so the left arrow shows.
                if (Math.abs(relang) > 180) {
                    relang = -relang;
                }
                if (item == selectedItem && relang > 0) {
                    arrowLeft.setImageResource(de.talnolor.android.R.drawable.ar_left);
                    arrowRight.setImageResource(de.talnolor.android.R.drawable.ar_empty);

                } else if (item == selectedItem) {
                    arrowLeft.setImageResource(de.talnolor.android.R.drawable.ar_empty);
                    arrowRight.setImageResource(de.talnolor.android.R.drawable.ar_right);

                }

            } else {
                if (item == selectedItem) {
                    arrowLeft.setImageResource(de.talnolor.android.R.drawable.ar_empty);
                    arrowRight.setImageResource(de.talnolor.android.R.drawable.ar_empty);
                }

                view.setVisibility(View.VISIBLE);

                if (item != selectedItem) {
                    AbsoluteLayout.LayoutParams params =
                            new AbsoluteLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, x, y);

                    view.setLayoutParams(params);
                } else {
                    // The selected item stretches from its top down to the bottom edge of
                    // stationsView.
                    AbsoluteLayout.LayoutParams params =
                            new AbsoluteLayout.LayoutParams(itemWidth,
                                    stationsView.getHeight() - y, x, y);

                    view.setLayoutParams(params);
                }
            }

            // The line starts at the item's center, and its y is never smaller than itemHeight.
            if (mode == 1) {
                int itemX = (int) (x + itemWidth / 2f);
                int itemY = (int) Math.max(itemHeight, y + itemHeight / 2f);

                positions[4 * i] = itemX;
                positions[4 * i + 1] = itemY;
                positions[4 * i + 2] = head.x;
                positions[4 * i + 3] = head.y;
            }
        }

        // Offers the item nearest the heading to selectItem as a timer pick; selectItem ignores it
        // while a manual choice holds (autoSelect false). Items are compared by sub index, not as
        // objects.
        if (selectedItem == null ||
                (selectedItem.getDeparture().getSubIndex() != visistationsItem.getDeparture().getSubIndex())) {
            selectItem(visistationsItem, true);
        }

        if (mode == 1) {
            krakenLayout.setKrakens(positions);
        }

        currentContainer.invalidate();
    }

    /**
     * Creates views for all initiators (or entry points)
     * and places them in the correct container
     */

    private void rebuildViews() {
        ArrayList<ArListItem> data;

        if (mode == 0) {
            currentContainer = stationsView;
            data = stations;
        } else {
            currentContainer = krakenLayout;
            data = entryPoints;
        }

        // All views are removed and added again; items keep their view objects, so createItemView
        // inflates only for items that have none.
        currentContainer.removeAllViews();

        int size = data.size();

        for (int i = 0; i < size; i++) {
            ArListItem item = data.get(i);
            View view = item.getView();

            // In mode 1 the item gets the entry-point icon.
            LinearLayout itemLayout = createItemView(item, mode == 1, view);


            // add the item to the container
            currentContainer.addView(itemLayout, new AbsoluteLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0));

            // Only a newly inflated view is stored on the item; a reused view is already there.
            if (view == null) {
                item.setView(itemLayout);
            }
        }

        if (mode == 1) {
            // The enlarged selected station sits at the top center at twice the item size, and its
            // center becomes the head point for the lines. With width 800 and 100x100 items, it is
            // 200x200 at left 300, with the head at (400, 100).
            if (selectedView == null) {
                // selected view
                selectedView = createItemView(selectedItem, false, null);
                selectedView.setVisibility(View.VISIBLE);
                LinearLayout content = (LinearLayout) selectedView.findViewById(de.talnolor.android.R.id.traffic);
                content.setLayoutParams(new LinearLayout.LayoutParams((int) (itemWidth * 1.5f), itemHeight));

                int selWidth = itemWidth * 2,
                        selHeight = itemHeight * 2;
                int left = (int) ((stationsView.getWidth() / 2f) - selWidth / 2f);

                currentContainer.addView(selectedView, new AbsoluteLayout.LayoutParams(selWidth, selHeight, left, 0));
                krakenLayout.setHeadPosition((int) (stationsView.getWidth() / 2f), (int) (selHeight / 2f));

            }

            // Re-applies the focus highlight to the new views.
            setFocusedItem(focusedItem);
        } else
            selectItem(selectedItem, autoSelect);

        // In station mode, the branch above re-applies the selection styling to the rebuilt views
        // with the current autoSelect.
        dirty = false;

    }

    private LinearLayout createItemView(ArListItem item, boolean addTransport, View view) {
        LinearLayout layout;
        if (view == null) {
            // Inflated hidden; layoutItems makes it visible once its position falls inside the
            // container.
            layout = (LinearLayout) inflater.inflate(de.talnolor.android.R.layout.ar_item, currentContainer, false);
            layout.setVisibility(View.GONE);
            layout.setOnClickListener(new ArItemClickListener(this, item));


            ((TextView) layout.findViewById(de.talnolor.android.R.id.name)).setText(item.getDeparture().getLabel());

            styleLine(layout, item.getLinkedItem(), addTransport);
        } else {
            layout = (LinearLayout) view;
        }
        return layout;
    }

    final void computeLayout() {
        // Integer division happens before the floor, so a width of 805 gives 100.
        itemWidth = (int) Math.floor(stationsView.getWidth() / 8);
        itemHeight = (int) Math.floor(stationsView.getHeight() / 4);

        // The panorama is wide enough that 26 degrees fill one screen width: a width of 800 gives
        // 800 * 360 / 26 = 11076 columns.
        panoramaWidth = stationsView.getWidth() * 360 / 26;
        panoramaHeight = stationsView.getHeight() * 2;
    }

    private void requestLocation() {
        // dont request location data when coming from intent
        if (locationFromIntent)
            return;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (locationManager == null)
            return;

        // A known location, whether current or already used for loading, means no new request is
        // made.
        if (lastUpdateLocation != null || currentLocation != null)
            return;

        if (locationListener == null)
            locationListener = new LocationCallback();

        if (locationService == null) {
            locationService = LocationProviders.getProvider(this);
        }

        // Any earlier filter chain is removed so that only one stays registered.
        if (locationRequest != null)
            locationService.removeProvider(locationRequest);

        locationRequest = new FilterChain(locationListener).setLimit(5000);

        locationService.addProvider(locationRequest);

        if (currentLocation == null) {
            // While no fix is known, the service is also asked for a location through an
            // ArLocationListener.
            locationService.runRequest(new ArLocationListener(this));
        }
        // show a progress dialog while waiting for the first location
        if (currentLocation == null && !locationTimedOut) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOnCancelListener(new ArFinishOnCancelListener(this));
            progressDialog.setMessage(getString(de.talnolor.common.R.string.haf_ar_progress_location));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    private void showLocationError() {
        runOnUiThread(new ArLocationNotFoundRunnable(this));
    }

    @Override
    protected void onPause() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (locationListener != null && locationService != null) {
            // Removes the filter chain registered by requestLocation.
            locationService.removeProvider(locationRequest);
        }
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);

        if (timer != null)
            timer.cancel();

        super.onPause();

        cameraContainer.removeView(cameraPreview);
        // The preview is detached from the layout before the camera is released.
        cameraPreview.releaseCamera();

        // The activity finishes on every pause, so a later return to this screen goes through
        // onCreate again.
        finish();
    }

    public void onLocation(Location location) {
        // Fixes reporting an accuracy worse than 1000 m are dropped; fixes without an accuracy
        // value pass.
        if (location.hasAccuracy() &&
                location.getAccuracy() > 1000)
            return;
        // Moves of less than 50 m from the current location are ignored, so small position changes
        // do not re-place the stations.
        if (currentLocation != null && currentLocation.distanceTo(location) < 50)
            return;

        currentLocation = location;

        // When stations are loaded, a move re-runs their placement through PositionTask.
        if (stations.size() > 0)
            startPositionTask();

        // The first accepted fix loads stations; a later fix more than 500 m from the load point
        // posts ArProcessLocationRunnable with that fix and becomes the new reference. Example: a
        // fix 600 m away triggers it, while one 300 m away only re-places the stations.
        if (lastUpdateLocation == null || location.distanceTo(lastUpdateLocation) > 500) {
            if (lastUpdateLocation == null) {
                loadStations(location);
            } else {
                handler.post(new ArProcessLocationRunnable(this, location));
            }

            lastUpdateLocation = location;
        }

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    protected void askStationUpdate(Location location) {
        // Replaces any open prompt, so at most one station-update question is shown; the yes
        // button carries the new location.
        if (locationDialog != null && locationDialog.isShowing())
            locationDialog.dismiss();

        locationDialog = new AlertDialog.Builder(this)
                .setTitle(getString(de.talnolor.common.R.string.haf_ar_location))
                .setMessage(getString(de.talnolor.common.R.string.haf_ar_ask_for_station_update))
                .setPositiveButton(getString(de.talnolor.android.R.string.haf_yes), new ArLocationActionOnClickListener(this, location))
                .setNegativeButton(getString(de.talnolor.android.R.string.haf_no), new ArDismissOnClickListener(this)).create();

        locationDialog.show();
    }


    protected void placeEntryPoints(Location location, ArListItem initiator) {

        // Entry points go on a single row at half an item height, each at its bearing column. This
        // runs only when the panorama has a size and the first item still has the position (-2000,
        // -2000).
        ArrayList<ArListItem> items = entryPoints;
        int size = items.size();

        if (size > 0) {
            if (panoramaWidth <= 0 || panoramaHeight <= 0)
                return;

            if (items.get(0).getPositionX() != -2000 || items.get(0).getPositionY() != -2000)
                return;

            // sort by distance
            Collections.sort(items, stationOrder);
            int[] resolution = {panoramaWidth, panoramaHeight};
            boolean[][] grid = (boolean[][]) Array.newInstance(boolean.class, resolution);

            int level = (int) (itemHeight / 2f);

            for (int i = 0; i < size; i++) {
                ArListItem item = items.get(i);
                updateDistance(location, item);
                placeItem(item,
                        angleToX(item.getIndex()),
                        level, grid, true);
            }
        }
    }

    /**
     * Computes the distances of the stations and places them in the panorama grid.
     *
     * @param task the calling task, checked for cancellation
     */
    protected void placeStations(Location location, PositionTask task) {
        // Stations that are already placed are kept as they are.
        if (stationsReady)
            return;

        // Holds the activity lock, as setMode does, while reordering and placing stations;
        // cancellation is checked between steps, so a cancelled task leaves stationsReady false.
        synchronized (ARActivity.this) {
            if (task.isCancelled())
                return;

            // Set early so that refreshInfo rebuilds the views once placement completes and
            // stationsReady turns true.
            dirty = true;

            // Sorting uses the source ids present before this pass; each distance is refreshed
            // afterwards in the loop.
            Collections.sort(stations, stationOrder);
            if (task.isCancelled() || panoramaWidth == 0 ||
                    panoramaHeight == 0)
                return;

            int size = stations.size();
            int[] resolution = {panoramaWidth, panoramaHeight};

            // A fresh boolean[panoramaWidth][panoramaHeight] occupancy grid, indexed by column and
            // then row.
            boolean[][] grid = (boolean[][]) Array.newInstance(boolean.class, resolution);

            if (task.isCancelled())
                return;

            // place each station by its bearing and distance
            for (int i = 0; i < size; i++) {
                if (task.isCancelled())
                    return;

                ArListItem item = stations.get(i);
                updateDistance(location, item);

                if (task.isCancelled())
                    return;

                // The column comes from the bearing and the row from the distance; placeItem
                // resolves collisions.
                placeItem(item,
                        angleToX(item.getIndex()),
                        distanceToY(item.getDeparture().getSourceId()),
                        grid, false);
            }

            stationsReady = true;
            // Reverses the sorted order, so rebuildViews adds the views with the smallest sort
            // keys last, drawing them above the others.
            Collections.reverse(stations);
        }

    }


    /**
     * Maps degrees to a panorama column as (angle % 360) / 360 * panoramaWidth - 1, keeping 0 at
     * column 0. With 11076 columns, 90 gives 2768 and 1 gives 29.
     */
    private int angleToX(float angle) {
        angle = angle != 0 ? (angle % 360 / 360f * panoramaWidth) - 1 : 0;
        return (int) angle;
    }

    /**
     * Maps meters to a row: 0..2000 m spans the panorama height minus one item, clamped at 0. With
     * panoramaHeight 800 and itemHeight 100, 1000 m gives 349 and 0 m gives 0.
     */
    private int distanceToY(int distance) {
        return (int) Math.max(0, distance / 2000f * (panoramaHeight - itemHeight) - 1);
    }

    /**
     * Overwrites the place's source id with the distance in meters and sets the item index to the
     * bearing in 0..359. Coordinates are microdegrees, with X as longitude and Y as latitude; a
     * bearingTo result of -30 becomes 330.
     */
    private void updateDistance(Location location, ArListItem item) {
        Location tmp = new Location("self");
        tmp.setLatitude(((float) item.getDeparture().getCoordY()) / 1000000d);
        tmp.setLongitude(((float) item.getDeparture().getCoordX()) / 1000000d);

        item.getDeparture().setSourceId((int) location.distanceTo(tmp));

        int index = (int) location.bearingTo(tmp);
        if (index < 0)
            index = 360 + index;
        item.setIndex(index);
    }

    private void styleLine(View view, ArCategory linkedItem, boolean transport) {
        // Entry points get the entry-point icon, and every item gets its category's item
        // background on the traffic view.
        if (transport)
            ((ImageView) view.findViewById(de.talnolor.style.R.id.image)).setImageResource(de.talnolor.android.R.drawable.ar_item_entrypoint);
        ((LinearLayout) view.findViewById(de.talnolor.android.R.id.traffic)).setBackgroundResource(linkedItem.getItemBackground());
    }

    /**
     * Tries the exact cell first. For vertical placement it then walks columns rightward from x,
     * searching each column upward from y for a free level. It stops when a column has room at row
     * y itself or a full panorama width has been tried; items with no free cell get (-1000,
     * -1000).
     */
    private void placeItem(ArListItem item, int x, int y, boolean[][] grid, boolean horizontal) {
        if (isFree(x, y, grid)) {
            markOccupied(x, y, grid);
            item.setPosition(x, y);
            return;
        }

        if (horizontal) {
            int i = x;
            do {
                i++;
            } while (grid[i % grid.length][y] && i < x + grid.length);
        } else {
            int i = x;

            while (true) {
                // look for a free level above in the current column
                int level = y;
                do {
                    level++;
                } while (level < grid[0].length && !isFree(i, level, grid));

                if (isFree(i, level, grid)) {
                    markOccupied(i, level, grid);
                    item.setPosition(i, level);
                    return;
                }

                i++;
                if (i >= x + grid.length || isFree(i, y, grid)) {
                    if (isFree(i, y, grid)) {
                        markOccupied(i, y, grid);
                        item.setPosition(i, y);
                        return;
                    }
                    break;
                }
            }
        }

        item.setPosition(-1000, -1000);
    }

    private void markOccupied(int x, int y, boolean[][] grid) {
        // Marks a full itemWidth by itemHeight block starting at (x, y). Columns wrap modulo the
        // panorama width, so an item near 360 degrees also occupies columns at the start.
        int maxX = x + itemWidth - 1,
                maxY = y + itemHeight - 1;

        int columns = grid.length;

        while (x <= maxX) {
            int rightIndex = x % columns;

            for (int i = y; i <= maxY; i++)
                grid[rightIndex][i] = true;
            x++;
        }
    }

    private boolean isFree(int x, int y, boolean[][] grid) {
        // Checks a window three quarters of an item wide on each side of x, clamped at column 0 on
        // the left and wrapping on the right, and itemHeight + 1 rows tall; rows reaching the last
        // grid row count as occupied. Example: itemWidth 100 at x 500 checks columns 425..576.
        int minX = Math.max(0, x - 3 * itemWidth / 4),
                maxX = x + 3 * itemWidth / 4 + 1,
                maxY = y + itemHeight;

        int columns = grid.length;
        int rows = grid[0].length - 1;

        x = minX;

        while (x <= maxX) {
            int col = x % columns;

            for (int row = y; row <= maxY; row++) {
                if (row >= rows)
                    return false;

                if (grid[col][row])
                    return false;
            }
            x++;
        }

        return true;
    }

    /**
     * Uses 0.012 minutes per meter, about 83 m per minute, truncated: 1000 m gives 12 and 437 m
     * gives 5.
     */
    static int minutesForDistance(int source) {
        return (int) (source * 0.012);
    }

    /**
     * Toggles the selection of the clicked station or, in entry point mode,
     * the focus of the clicked entry point.
     *
     * @param item removes selection of the given item if its already selected
     */
    protected void onItemClick(ArListItem item, View view) {
        // In station mode, tapping the current manual selection clears it, while tapping an
        // auto-selected item makes it a manual selection. In entry-point mode a tap toggles the
        // focus.
        if (item == null)
            return;

        if (mode == 0) {
            if (item == selectedItem && !autoSelect) {
                selectItem(null, false);
            } else {
                selectItem(item, false);
            }

        } else {
            if (item == focusedItem) {
                setFocusedItem(null);
            } else {
                setFocusedItem(item);
            }
        }
    }

    private void setFocusedItem(ArListItem focusedItem) {
        // Clears the old focus background and then highlights the new item. With null, the
        // selected station fills the panel and the instruction text replaces the distance; an
        // entry point 437 m away reads as 437 meters and 5 minutes with the localized words.
        ArListItem old = this.focusedItem;
        if (old != null) {
            View view = old.getView();
            if (view != null)
                view.setBackgroundDrawable(null);
        }

        this.focusedItem = focusedItem;

        if (focusedItem == null)
            focusedItem = selectedItem;

        View backroundView = focusedItem.getView();
        if (backroundView != null) {
            backroundView.findViewById(de.talnolor.android.R.id.name).setBackgroundResource(de.talnolor.android.R.drawable.ar_item_bottom_active);
        }

        String dist = focusedItem == selectedItem ?
                getString(de.talnolor.common.R.string.haf_ar_entrypoint_instruction) :
                focusedItem.getDeparture().getSourceId() + " " + getString(de.talnolor.common.R.string.haf_ar_meters) + " | " + minutesForDistance(focusedItem.getDeparture().getSourceId()) + " " + getString(de.talnolor.common.R.string.haf_ar_minutes);

        entryPointNameText.setText(focusedItem.getDeparture().getLabel());
        entryPointDistText.setText(dist);
    }

    /**
     * Adapts the selected view to a new initiator. Lets the previous view
     * return to its original state
     */
    void selectItem(ArListItem item, boolean fromTimer) {
        // Timer-driven picks are ignored after the user has chosen a station manually.
        if (fromTimer && !autoSelect)
            return;

        ArListItem old = selectedItem;
        // Restores the previous item's look: plain bottom, no selection line, and item width with
        // wrapped height at the same position.
        if (old != null) {
            View view = old.getView();

            if (view != null) {
                view.findViewById(de.talnolor.android.R.id.name).setBackgroundResource(de.talnolor.android.R.drawable.ar_item_bottom);

                View top = view.findViewById(de.talnolor.android.R.id.toplayout);

                top.setPadding(0, 0, 0, 0);
                view.findViewById(de.talnolor.android.R.id.ar_selline).setVisibility(View.GONE);

                AbsoluteLayout.LayoutParams ab = (AbsoluteLayout.LayoutParams) view.getLayoutParams();

                view.setLayoutParams(new AbsoluteLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, ab.x, ab.y));
                top.requestLayout();
            }
        }
        selectedItem = item;

        if (item == null) {
            arrowLeft.setImageResource(de.talnolor.android.R.drawable.ar_empty);
            arrowRight.setImageResource(de.talnolor.android.R.drawable.ar_empty);
            infoContainer.setVisibility(View.VISIBLE);
            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);

            autoSelect = true;

        } else {

            // A manual pick (fromTimer false) freezes the selection, while a timer pick keeps it
            // following the heading; only manual picks get the active name background.
            autoSelect = fromTimer;
            View view = item.getView();

            if (view != null) {
                // mark item
                if (!autoSelect)
                    view.findViewById(de.talnolor.android.R.id.name).setBackgroundResource(de.talnolor.android.R.drawable.ar_item_bottom_active);
            }
            view.findViewById(de.talnolor.android.R.id.ar_selline).setVisibility(View.VISIBLE);
            AbsoluteLayout.LayoutParams ab = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
            // Stretches the selected view down to the bottom edge of stationsView.
            ab.height = stationsView.getHeight() - ab.y;

            // (re) set the values for the more layout
            String dist = roundToMultiple(item.getDeparture().getSourceId(), 50) + " " +
                    getString(de.talnolor.common.R.string.haf_ar_meters_abbr) + " | " + minutesForDistance(item.getDeparture().getSourceId()) + " " +
                    getString(de.talnolor.common.R.string.haf_ar_minutes_abbr);

            String name = item.getDeparture().getLabel();

            // The country is appended after a comma when present.
            if (item.getDeparture().getCountry() != null)
                name += ", " + item.getDeparture().getCountry();

            // The distance is rounded to 50 m and the walking time truncated, so 437 m shows as
            // 450 meters and 5 minutes with the localized abbreviations.
            nameText.setText(name);
            distText.setText(dist);


            // add lines
            linesContainer.removeAllViews();

            // Shows at most three line badges, styled with the category's line background, plus a
            // ".." badge when there are more lines.
            String[] lines = item.getSortedNames();
            if (lines != null) {
                int sourceId = item.getLinkedItem().getLineBackground();
                int max = Math.min(3, lines.length);

                for (int i = 0; i < max; i++) {
                    TextView to = new TextView(this);

                    to.setText(lines[i]);
                    to.setBackgroundResource(sourceId);
                    to.setPadding(2, 2, 2, 2);
                    to.setMinimumWidth(20);
                    to.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    to.setTextColor(ContextCompat.getColor(this, de.talnolor.common.R.color.haf_ar_text));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 2, 0);
                    to.setLayoutParams(params);

                    linesContainer.addView(to, params);
                }

                // add end-view
                if (lines.length > 3) {
                    TextView to = new TextView(this);
                    to.setText("..");
                    to.setPadding(2, 2, 2, 2);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    to.setLayoutParams(params);

                    linesContainer.addView(to, params);
                }
            }

            // departures

            Route departures = item.getStation();
            // Departures cached on the item are shown at once; otherwise DeparturesTask loads
            // them, and its result reselects the item.
            if (departures != null && departures.getCount() >= 0) {
                departureList.setAdapter(new ArDepartureListAdapter(this, departures));
                departureList.setVisibility(View.VISIBLE);
                departuresProgress.setVisibility(View.GONE);
            } else {
                departureList.setVisibility(View.GONE);
                loadDepartures(item);
            }

            // hide entry point button
            entryPointsButton.setVisibility(View.GONE);


            // more container
            infoContainer.setVisibility(View.GONE);
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;

        // Magnetic readings only update the stored copy; accelerometer readings also update the
        // pitch.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            System.arraycopy(sensorEvent.values, 0, magnetic, 0, 3);
        else if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(sensorEvent.values, 0, accelerometer, 0, 3);

            // The pitch comes from the x and z components as atan(x/z) in degrees, then shifted by
            // 90. For example, x = -5 and z = 5 give -45, mapped to 45, while x = 5 and z = 5 give
            // 45, mapped to -45. A zero z uses 90 or 270 degrees directly.
            float x = values[0];
            float y = values[2];
            double result = y != 0 ? Math.atan(x / y) :
                    x < 0f ? halfPi :
                            x >= 0 ? halfPi * 3 : 0;

            result = Math.toDegrees(result);
            result = result < 0 ? 90 + result : result - 90;

            // Changes of 3 degrees or less are ignored, which keeps the layout from jittering.
            if (Math.abs(result - pitch) > 3.0d) {
                pitch = result;
                needsUpdate = true;
            }
        }

        // The heading is recomputed on every reading from either sensor.
        updateOrientation();
    }

    private void updateOrientation() {
        if (accelerometer != null && magnetic != null) {
            float R[] = new float[16];
            float I[] = new float[16];

            // getRotationMatrix returns false when it cannot build a matrix from these readings;
            // the azimuth then stays as it was.
            if (!SensorManager.getRotationMatrix(R, I, accelerometer,
                    magnetic)) {
                return;
            }
            float[] values = new float[3];
            SensorManager.getOrientation(R, values);

            //
            // compute actual orientation
            //   •azimuth:  rotation around -z axis (values[0] in rad)
            //   •pitch:    rotation around -x axis (values[1] in rad)
            //   •roll:     rotation around y axis  (values[2] in rad)

            for (int i = 0; i < 3; i++)
                values[i] = (float) Math.toDegrees(values[i]);

            // Azimuth in degrees, shifted into 0..360.
            float heading = (values[0] + 360) % 360, average = 0f;

            // The first reading fills all ten slots, so averaging starts from that heading.
            if (headingHistory == null) {
                headingHistory = new float[10];
                for (int i = 0; i < headingHistory.length; i++)
                    headingHistory[i] = heading;
            } else {
                // Shifts the history one slot back and puts the new heading in front.
                for (int i = headingHistory.length - 1; i > 0; i--)
                    headingHistory[i] = headingHistory[i - 1];

                headingHistory[0] = heading;
                float d, minDiff = 0, maxDiff = 0;

                int i = 0;
                // Sums each entry's difference to the new heading, adding 360 to differences below
                // -180 so that 359 and 1 count as close; the sum stops once the spread of
                // differences exceeds 15 degrees.
                for (; i < headingHistory.length; i++) {

                    d = headingHistory[i] - heading;

                    if (d < -180.0)
                        d += 360.0;

                    minDiff = Math.min(minDiff, d);
                    maxDiff = Math.max(maxDiff, d);

                    if (Math.abs(minDiff) + maxDiff > 15.0) {
                        i++;
                        break;
                    }

                    average += d;
                }

                // Example: nine entries of 100 and a new 104 give differences of 0 and nine times
                // -4, summing to -36 over 9, so the heading becomes 100. A jump larger than 15
                // degrees ends the sum early, and the new heading stands.
                heading += average / Math.max(1, i - 1);
            }

            // Adds 90 degrees for landscape and wraps, so 300 becomes 30.
            heading = (heading + 90) % 360;
            if (heading < 0)
                heading += 360;

            // Only moves of more than one degree update the azimuth and request a redraw.
            if (Math.abs(heading - azimuth) > 1) {
                azimuth = heading;
                needsRedraw = true;
            }
        }
    }

    /**
     * Milliseconds elapsed since the given epoch time, measured by the device clock.
     */
    public static long millisSince(long millis) {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis() - millis;
    }

    /**
     * Under an hour shows whole minutes, under a day ">" with whole hours, otherwise ">24" hours;
     * 90 minutes gives ">1" with the hours abbreviation.
     */
    public String formatAge(long age) {
        String s = "";

        if (age < 60 * 60 * 1000) {
            s = String.valueOf((int) (age / 1000 / 60)) + " " + getString(de.talnolor.common.R.string.haf_ar_minutes_abbr);
        } else if (age < 24 * 60 * 60 * 1000) {
            s = ">" + String.valueOf((int) (age / 1000 / 60 / 60)) + " " + getString(de.talnolor.common.R.string.haf_ar_hours_abbr);
        } else {
            s = ">24 " + getString(de.talnolor.common.R.string.haf_ar_hours_abbr);
        }

        return s;
    }

    /**
     * Rounds to the nearest multiple of grid, with halves going up: with grid 50, 437 gives 450,
     * 424 gives 400 and 425 gives 450.
     */
    public static int roundToMultiple(int value, int grid) {
        int tmp = value % grid;

        return tmp < grid / 2 ? value - tmp : value - tmp + grid;
    }

    void loadDepartures(ArListItem selectedItem) {
        // Cancels a running departures load, so only the latest request delivers a result.
        if (departuresTask != null)
            departuresTask.cancel(true);

        departuresTask = new DeparturesTask(selectedItem);
        departuresTask.execute();
    }

    private void startPositionTask() {
        // Starts placement unless a task is already running; a finished or pending task is
        // replaced.
        if (positionTask == null || positionTask.getStatus() != AsyncTask.Status.RUNNING) {
            positionTask = new PositionTask();
            positionTask.execute();
        }
    }

    private void loadStations(Location location) {
        // Resets to station mode, clears the list and cancels any running search before starting a
        // new one for this location.
        setMode(0);

        stations.clear();
        dirty = true;

        if (stationsTask != null) {
            stationsTask.cancel(true);
        }

        stationsTask = new StationsTask();
        stationsTask.execute(location);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * Throws, and getNavigator depends on it.
     */
    public TalnolorApp getTalnolorApp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PermissionRequestHost getPermissionRequestHost() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ActivityResultHost getActivityResultHost() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MessageSink getMessageSink() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MapController getMapController() {
        throw new UnsupportedOperationException();
    }

    @Override
    public StateChangeListener getViewStateListener() {
        throw new UnsupportedOperationException();
    }

    /**
     * Maps location service events to the activity: a missing provider or a disconnect shows the
     * GPS error, other errors show the location error, and each update goes to onLocation.
     */
    private class LocationCallback implements LocationServiceListener {

        @Override
        public void onError(LocationError error) {
            if (error == LocationError.ERR_NO_PROVIDER)
                showGpsError();
            else
                showLocationError();
        }

        @Override
        public void onDisconnect() {
            showGpsError();
        }

        @Override
        public void onLocationChanged(LocationInfo locationInfo) {
            onLocation(locationInfo.getLocation());
        }
    }

    /**
     * Runs placeStations off the UI thread while a progress dialog is shown; if the task is
     * cancelled, onCancelled finishes the activity.
     */
    class PositionTask extends AsyncTask<Void, Void, Void> {
        final ARActivity activity = ARActivity.this;

        private ProgressDialog pd;

        public PositionTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(ARActivity.this);
            pd.setMessage(getString(de.talnolor.common.R.string.haf_ar_progress_position));
            pd.setIndeterminate(true);
            pd.setOnCancelListener(new ARDialogCancelListener(this));
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cleared first so that placeStations places the stations anew instead of returning at
            // once.
            stationsReady = false;

            // placeStations receives this task so it can check for cancellation between steps.
            placeStations(currentLocation, this);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onPositioned(result);
        }

        protected void onPositioned(Void result) {
            if (this.pd != null)
                pd.dismiss();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            finish();
        }
    }

    /**
     * Searches places around the current location, turns up to 25 of them into items with a
     * category, and reports each kept station as progress. The new list replaces the activity's
     * stations only on success, and PositionTask then places them.
     */
    class StationsTask extends AsyncTask<Location, Integer, Boolean> {
        final ARActivity activity = ARActivity.this;

        private ProgressDialog loadingDialog, progressDialog;
        /**
         * Built on the worker thread and handed to the activity in onStationsLoaded, which runs on
         * the UI thread.
         */
        private ArrayList<ArListItem> stations = new ArrayList<ArListItem>();
        private DepartureLoader loader;

        private StationsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog = new ProgressDialog(ARActivity.this);
            loadingDialog.setMessage(getText(de.talnolor.common.R.string.haf_ar_progress_statons));
            loadingDialog.setIndeterminate(true);
            loadingDialog.setOnCancelListener(new ArCancelDownloadOnCancelListener(this));
            loadingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Location... location) {
            // The search uses currentLocation; when it is null, the task reports success with an
            // empty list.
            if (currentLocation == null)
                return true;
            try {
                // Values are in microdegrees; the Place gets longitude as X and latitude as Y,
                // matching handleIntent.
                int coordX = (int) (currentLocation.getLatitude() * 1000000),
                        coordY = (int) (currentLocation.getLongitude() * 1000000);

                TalnolorDateTime stationSearchDate = new TalnolorDateTime();

                String dateStr = getString(de.talnolor.common.R.string.haf_ar_locating) + " " +
                        DisplayFormatter.formatDate(getContext(), stationSearchDate) +
                        " " + DisplayFormatter.formatTimeOnly(getContext(), stationSearchDate);

                Place searchLocation = new Place();
                searchLocation.setCoordX(coordY);
                searchLocation.setCoordY(coordX);
                searchLocation.setType(1);

                SearchRequestConfig config = new SearchRequestConfig();
                config.setLocation(searchLocation);
                config.setFlags(2);
                config.setDirectOnly(true);
                Vector<Place> locs = LocationsHelper.getLocations(ARActivity.this,
                        HttpTransportFactory.create(ARActivity.this),
                        config);

                int size = locs.size();

                // Stops at 25 kept stations. A place is kept only if its source id from the search
                // is below 2000, the same bound that distanceToY spreads over the panorama height.
                for (int i = 0; i < size && stations.size() < 25; i++) {
                    ArListItem item = new ArListItem();
                    ArCategory category;

                    // The match score serves as a product mask: an exact match with a category's
                    // mask picks that category, the last match wins, and no match leaves the
                    // fallback entry.
                    int mask = locs.get(i).getMatchScore();

                    item.setDeparture(locs.get(i));
                    category = products.get(0);

                    for (ArCategory c : products) {
                        if (c.getProductMask() == mask)
                            category = c;
                    }

                    item.setLinkedItem(category);

                    if (item.getDeparture().getSourceId() < 2000)
                        stations.add(item);
                }

                if (isCancelled())
                    return false;

                if (isCancelled())
                    return false;

                // One progress step per kept station; onProgressUpdate shows each station's label.
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        if (isCancelled())
                            return false;
                        publishProgress(i);
                    }

                    if (isCancelled())
                        return false;
                }

                return true;
            } catch (Exception e) {
                Log.e("AR", "Station-Request:" + e.toString());
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // On the first progress step, the indeterminate dialog gives way to a horizontal one
            // sized to the number of stations.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                loadingDialog = null;
                progressDialog = new ProgressDialog(ARActivity.this);
                progressDialog.setTitle(getString(de.talnolor.common.R.string.haf_ar_progress_statons));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(stations.size());
                progressDialog.setOnCancelListener(new ArCancelLoadOnCancelListener(this));
                progressDialog.show();

            }
            int i = progress[0];
            progressDialog.setMessage(stations.get(i).getDeparture().getLabel());
            progressDialog.setProgress(i);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onStationsLoaded(result);
        }

        protected void onStationsLoaded(Boolean result) {
            // Dismisses both dialogs; a cancelled search finishes the activity if it has no
            // stations yet.
            super.onPostExecute(result);
            if (this.loadingDialog != null)
                this.loadingDialog.dismiss();
            if (this.progressDialog != null)
                this.progressDialog.dismiss();

            if (isCancelled()) {
                if (ARActivity.this.stations.size() == 0)
                    finish();

                return;
            }

            if (!result) {
                new AlertDialog.Builder(ARActivity.this)
                        .setTitle(getString(de.talnolor.common.R.string.haf_ar_error_title))
                        .setMessage(getString(de.talnolor.common.R.string.haf_error_ar_stations))
                        .setPositiveButton(getString(de.talnolor.common.R.string.haf_retry), new ArActionOnClickListener(this))
                        .setNegativeButton(getString(de.talnolor.common.R.string.haf_cancel), new ArDismissAndFinishOnClickListener(this)).create().show();
            } else {
                // Swaps the lists on the UI thread and then places the stations.
                ARActivity.this.stations = this.stations;
                startPositionTask();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (loader != null)
                loader.cancel();

            if (ARActivity.this.stations.size() == 0)
                finish();
        }

    }

    /**
     * Loads departures for one station in the background while the spinner shows. On success it
     * reselects that station if it is still selected; on failure a retry dialog appears.
     */
    class DeparturesTask extends AsyncTask<Void, Integer, Boolean> {
        final ARActivity activity = ARActivity.this;

        ArListItem station;
        private DepartureLoader loader;

        public DeparturesTask(ArListItem station) {
            this.station = station;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            departureList.setVisibility(View.GONE);
            departuresProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            loader = new DepartureLoader();
            return loader.load(this.station);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Sets the loader's flag so that a wait which returns after the cancel stops before
            // touching the item.
            if (loader != null)
                loader.cancel();
        }

        @Override
        protected void onPostExecute(Boolean b) {
            onDeparturesLoaded(b);
        }

        protected void onDeparturesLoaded(Boolean result) {
            if (isCancelled()) {
                return;
            }

            departuresProgress.setVisibility(View.GONE);

            if (!result) {
                new AlertDialog.Builder(ARActivity.this)
                        .setTitle(getString(de.talnolor.common.R.string.haf_ar_error_title))
                        .setMessage(getString(de.talnolor.common.R.string.haf_error_ar_departures))
                        .setPositiveButton(getString(de.talnolor.common.R.string.haf_retry), new ARDialogConfirmListener(this))
                        .setNegativeButton(getString(de.talnolor.common.R.string.haf_cancel), new ARDialogDismissListener(this)).create().show();
            } else if (selectedItem != null &&
                    selectedItem.getDeparture().getSubIndex() == station.getDeparture().getSubIndex()) {
                // Passing autoSelect keeps the current selection mode, manual or following; the
                // sub index check skips results for a station the user has left.
                selectItem(station, autoSelect);
            }
        }
    }

    /**
     * Runs a station board request for one item and blocks the calling thread until its callback
     * counts down the latch, then stores the distinct line names and the board on the item.
     */
    class DepartureLoader {
        final ARActivity activity = ARActivity.this;
        private boolean cancelled = false;

        private StationBoardRequest buildRequest(ArListItem item) {
            return new StationBoardRequest(item.getDeparture(), new TalnolorDateTime(), true);
        }

        protected boolean load(ArListItem item) {

            // load departures

            int min = minutesForDistance(item.getDeparture().getSourceId());
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cal.getTimeInMillis() + (long) (min * 60 * 1000));
            StationBoardRequest request = buildRequest(item);
            request.setRealtime(true);

            PagingRequest handler = RequestFactory.createRequest(ARActivity.this, request);
            // The worker thread blocks until the request callback counts the latch down. An
            // interrupt ends the load without a result.
            final CountDownLatch wait = new CountDownLatch(1);
            handler.addListener(new ArRequestLatchCallback(this, wait));

            // Cleared before loading so that a board left over from an earlier load is not used.
            departures = null;
            handler.loadNext();

            try {
                wait.await();
            } catch (InterruptedException e) {
                return false;
            }

            // stop processing if canceled already
            if (this.isCancelled())
                return false;

            // collect the line names of the departures from this station
            String name = item.getDeparture().getLabel();
            HashSet<String> stations = new HashSet<String>();

            // Counts only legs whose origin label matches the station label; the set drops
            // duplicate line names, and the loop stops after ten matching legs.
            int counter = 0, size = (departures != null ? departures.getCount() : 0);

            for (int j = 0; j < size; j++) {
                RouteLeg leg = departures.getLeg(j);


                if (name.equals(leg.getPart().getOrigin().getLabel())) {
                    stations.add(leg.getLineName());

                    if (this.isCancelled())
                        return false;

                    if (++counter >= 10)
                        break;
                }
            }

            item.setSortedNames(stations);
            item.setStation(departures != null ? departures : null);
            // Success means a board arrived, even if no leg matched.
            return departures != null;
        }

        private boolean isCancelled() {
            return cancelled;
        }

        /**
         * Only sets a flag; load checks it after the wait and inside the loop.
         */
        public void cancel() {
            this.cancelled = true;
        }
    }
}
