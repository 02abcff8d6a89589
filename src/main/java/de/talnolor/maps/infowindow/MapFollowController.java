/*
 * Moves the map camera along with a train or place in three modes: overview, tracking and static.
 * Each mode is a FollowState with its own zoom, heading, tilt and persistence. Starting a mode
 * marks it active and updating, registers a FollowDoneCallback on its camera options, and posts a
 * FollowDelayedTask that computes the first camera update 300 ms later. When the map reports that
 * update finished, a FollowUpdateTask either resets a persistent state or clears updating and
 * updates again; after that, onSelectionChanged keeps active states moving. Public entry points
 * lock on the controller, and each state's updates lock on the state.
 */
package de.talnolor.maps.infowindow;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;

public class MapFollowController {

    private final BasicMapScreen mapScreen;
    private final LiveMapManager manager;

    /**
     * Main-looper handler shared with the follow tasks, so every camera step runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Three camera modes, configured in the constructor; starting one resets the others.
     */
    private volatile FollowState overviewState;
    private volatile FollowState trackingState;
    private volatile FollowState staticState;

    private boolean followTrain2D;
    private boolean followTrain3D;

    /**
     * Position provider for following: a trip is searched at the current time, and a place gives
     * fixed coordinates.
     */
    static final class TrainPositionSource {

        private MatchedJourney trip;
        private Place journey;

        public TrainPositionSource(MatchedJourney trip) {
            this.trip = trip;
        }

        public TrainPositionSource(Place journey) {
            this.journey = journey;
        }

        /**
         * A trip wins over a place. With neither set the result is null, and updateRequest leaves
         * the camera unchanged.
         */
        public GeoPoint findPosition(long timestamp, int[] consumer, boolean requireStationContact) {
            if (trip != null) {
                return trip.search(timestamp, consumer, requireStationContact);
            }

            if (journey != null) {
                return journey.getCoordinates();
            }

            return null;
        }

    }

    class FollowState {

        final MapFollowController controller = MapFollowController.this;

        /**
         * True while the initial camera animation is running.
         **/
        volatile boolean updating;

        // if set, the state is reset after the initial camera update
        // instead of following the train.
        volatile boolean persistent;

        // whether the camera is tilted while animating.
        private volatile boolean tilted;

        // updates are ignored unless the state is active.
        private volatile boolean active;

        // whether the camera follows the train's heading.
        private volatile boolean rotateWithHeading;

        /**
         * Camera options passed to the map screen.
         **/
        private volatile MapOptions overlay;

        /**
         * receives the heading from the position lookup.
         **/
        private int[] headingBuffer;

        /**
         * default zoom value for this.
         **/
        private float zoom;

        public FollowState(float zoom, boolean rotateWithHeading, boolean tilted, boolean persistent) {
            // One-slot array handed to the position lookup; its first element is read back as a
            // heading index.
            this.headingBuffer = new int[1];
            this.overlay = new MapOptions().setZoom(zoom);
            this.zoom = zoom;
            this.rotateWithHeading = rotateWithHeading;
            this.tilted = tilted;
            this.persistent = persistent;
        }


        /**
         * Stops following; a new start call begins a new animation.
         */
        public void reset() {
            active = false;
            updating = false;
        }

        public void startTrip(MatchedJourney trip) {
            startRequest(new TrainPositionSource(trip));
        }

        public void startRequest(TrainPositionSource request) {
            updating = true;
            active = true;
            FollowDoneCallback callback = new FollowDoneCallback(this, request);
            overlay.setUpdateListener(callback);
            handler.postDelayed(new FollowDelayedTask(this, request), 300L);
        }

        private synchronized void updateTrip(boolean ignoreStops, MatchedJourney trip) {
            updateRequest(ignoreStops, new TrainPositionSource(trip));
        }

        /**
         * Synchronized on the state, so the delayed tasks and selection refreshes don't
         * interleave. Inactive states ignore the call, and so do states still in their initial
         * animation when ignoreStops is set.
         */
        synchronized void updateRequest(boolean ignoreStops, TrainPositionSource request) {
            if (!active) return;

            if (ignoreStops && updating) {
                return;
            }

            if (request == null) return;

            // The heading buffer is passed only when rotating; otherwise null.
            GeoPoint pos = request.findPosition(System.currentTimeMillis(), rotateWithHeading ? headingBuffer : null, false);
            if (pos != null) {
                // The camera options get the single position, the heading from indexToDegrees in
                // setMinZoom when rotating (else 0), and traffic only during the initial
                // animation.
                overlay.setPolygons(new GeoPoint[]{pos})
                        .setMinZoom(rotateWithHeading ? manager.indexToDegrees(headingBuffer[0]) : 0.0f)
                        .setTrafficEnabled(updating);

                // Untilted modes always get setMaxZoom(0). Tilted ones get 90 during the initial
                // animation and keep their last value afterwards.
                if (!tilted) {
                    overlay.setMaxZoom(0);
                } else if (updating) {
                    overlay.setMaxZoom(90);
                }

                mapScreen.showCameraUpdate(overlay);
            }
        }

        public void refreshTrip(MatchedJourney trip) {
            updateTrip(true, trip);
        }

        public boolean isActive() {
            return active;
        }

        /**
         * The stored zoom only ever grows, while the camera options take the new value directly,
         * so a smaller level still reaches the camera.
         */
        public void setZoom(float zoomLvl) {
            zoom = Math.max(zoom, zoomLvl);
            overlay.setZoom(zoomLvl);
        }

    }

    public MapFollowController(BasicMapScreen map, LiveMapManager provider) {
        this.mapScreen = map;
        this.manager = provider;

        // Overview uses zoom 15 with no heading and no tilt. Tracking uses zoom 17 with heading
        // and tilt. Static uses zoom 17 and is persistent, so it ends after its first camera
        // update.
        this.overviewState = new FollowState(15.0f, false, false, false);
        this.trackingState = new FollowState(17.0f, true, true, false);
        this.staticState = new FollowState(17.0f, false, false, true);

        // Both follow flags stay false when there is no map or live-map configuration.
        if (map.getMapConfig() != null && map.getMapConfig().getLiveMap() != null) {
            LiveMap liveMap = map.getMapConfig().getLiveMap();
            followTrain2D = liveMap.getFollowTrain2D();
            followTrain3D = liveMap.getFollowTrain3D();
        }
    }

    /**
     * Start animation overview with a zoom of at least 15.
     */
    public void updateForTrip(MatchedJourney trip, int getIconId) {
        synchronized (this) {
            // Example: 12 gives zoom 15, and 18 gives 18; the value goes to the static and
            // overview states.
            float defaultZoom = Math.max(15.0f, getIconId);
            if (trip != null) {
                staticState.reset();
                staticState.setZoom(defaultZoom);
                trackingState.reset();
                overviewState.setZoom(defaultZoom);
                overviewState.startTrip(trip);
            } else {
                // A null trip ends every mode through applyRequest.
                showTripFollow(trip);
            }

            if (mapScreen instanceof ExpandableMapScreen) {
                ((ExpandableMapScreen) mapScreen).initFloorChooser();
            }
        }
    }

    /**
     * Starts following the given train.
     */
    public void showTrip(MatchedJourney trip) {
        synchronized (this) {
            if (trip != null) {
                staticState.reset();
                overviewState.reset();
                trackingState.startTrip(trip);
            } else {
                showTripFollow(trip);
            }

            if (mapScreen instanceof ExpandableMapScreen) {
                ((ExpandableMapScreen) mapScreen).initFloorChooser();
            }
        }
    }

    public void showTripFollow(MatchedJourney trip) {
        applyRequest(trip != null ? new TrainPositionSource(trip) : null);
    }

    public void showJourney(Place loc) {
        applyRequest(loc != null ? new TrainPositionSource(loc) : null);
    }

    private void applyRequest(TrainPositionSource request) {
        synchronized (this) {
            // Read before the resets: a static follow starts only if tracking was running and
            // there is a request.
            final boolean wasFollowing = this.trackingState.isActive();
            overviewState.reset();
            trackingState.reset();

            if (request != null && wasFollowing) {
                staticState.startRequest(request);
            } else {
                staticState.reset();
            }


            if (mapScreen instanceof ExpandableMapScreen) {
                ((ExpandableMapScreen) mapScreen).onFollowStopped();
            }
        }
    }

    public void onSelectionChanged(MapOverlay selected) {
        MatchedJourney trip = null;
        if (selected != null) {
            trip = selected.getProductMarker().getTrip();
        }

        synchronized (this) {
            // refreshTrip passes ignoreStops true, so only active states past their initial
            // animation move. A null trip yields no position and no camera change.
            overviewState.refreshTrip(trip);
            trackingState.refreshTrip(trip);
        }
    }

    public boolean isTracking() {
        synchronized (this) {
            return trackingState.isActive();
        }
    }

    public boolean isFollowTrain2D() {
        return followTrain2D;
    }

    public boolean isFollowTrain3D() {
        return followTrain3D;
    }

}
