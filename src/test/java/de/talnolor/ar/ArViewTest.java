/*
 * Two tests of the mobility map's AR toggle. With GPS on, the toggle starts ARActivity, which then
 * places stops around a simulated position. With every location provider off, the toggle shows a
 * dialog whose positive answer opens the location settings. Both tests grant location and camera
 * permissions up front, so neither path stops at a permission request.
 */
package de.talnolor.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.ui.dialog.Screens;

/**
 * The AR view opened from the mobility map's AR toggle: the stops around the device's position,
 * from the timetable stand-in, over the camera picture. Position and sensors come from the
 * platform's stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ArViewTest {

    @Test
    public void arToggleOfTheMobilityMapOpensTheArViewWithTheStopsAroundTheDevice() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the app starts, so the toggle sees a working provider when it is
        // pressed.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        RunningApp running = RunningApp.start();
        BaseFragment map = running.open("mobilitymap");
        // The map's view may not exist yet when open returns, so the test polls until both the
        // view and the AR-tagged toggle can be found.
        StandInTimetable.await(() -> map.getView() != null && map.getView().findViewWithTag("AR") != null);
        map.getView().findViewWithTag("AR").performClick();
        // Robolectric only records the start request; the activity is built from this intent
        // below.
        Intent ar = shadowOf(running.app).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());

        // the device stands at Market Square and faces north (its sensors, there, report nothing yet)
        SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are added before setup() so that they already exist when the activity is
        // created and resumed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // setup() runs create, start and resume in order, as the platform would.
        ActivityController<ARActivity> controller = Robolectric.buildActivity(ARActivity.class, ar).setup();
        ARActivity activity = controller.get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.1374);
        here.setLongitude(11.5755);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        // The fix is sent again on each poll and the main looper is idled, because the activity
        // may start listening only after setup; the wait ends once Market Square shows in the
        // stations view.
        StandInTimetable.await(() -> {
            shadowOf(locationManager).simulateLocation(here);
            running.idle();
            return Screens.shows(activity.stationsView, "Market Square");
        });
        // A parent on the camera preview means it was attached to the layout.
        assertTrue(activity.cameraPreview.getParent() != null);
        // the stops within reach are all placed around the device, Cathedral to the south-east out of view
        List<String> stops = new ArrayList<>();
        // This collects the name of every child, including stops placed outside the visible part;
        // Screens.shows then tells placed stops from visible ones.
        for (int i = 0; i < activity.stationsView.getChildCount(); i++) {
            stops.add(((TextView) activity.stationsView.getChildAt(i).findViewById(de.talnolor.android.R.id.name)).getText().toString());
        }
        assertTrue(stops.toString(), stops.contains("Cathedral") && !Screens.shows(activity.stationsView, "Cathedral"));
        controller.pause(); // stops the view's refresh timer
    }

    @Test
    public void withLocationOffTheArToggleOffersTheLocationSettingsInstead() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        RunningApp running = RunningApp.start();
        LocationManager locationManager = (LocationManager) running.app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off no location source is left, so the toggle offers settings
        // instead of starting the AR view.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        BaseFragment map = running.open("mobilitymap");
        StandInTimetable.await(() -> map.getView() != null && map.getView().findViewWithTag("AR") != null);
        map.getView().findViewWithTag("AR").performClick();
        // Presses the positive button of the dialog that the click showed.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(running.app).getNextStartedActivity().getAction());
    }
}
