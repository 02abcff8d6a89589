/*
 * Hosts the get-help screen: a toolbar that closes it, a list of emergency contacts with call and
 * SMS buttons, and a status text and progress view fed by EmergencyLocationViewModel. onCreate
 * builds the adapter and view model first, then wires click handlers, LiveData bindings and the
 * location permission request in that order. Location updates run only between onResume and
 * onPause.
 */
package de.talnolor.emergencycontact.gethelp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.ConfigOptions;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.KidsLocationPermission;
import de.talnolor.app.permission.PermissionHandler;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.ui.view.DividerItemDecoration;
import de.talnolor.utils.BatteryMonitor;
import de.talnolor.utils.livedata.LiveDataBindings;

public class GetHelpActivity extends androidx.appcompat.app.AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Package-visible: ContactListObserver and SmsEnabledObserver update it, so it must exist
     * before observeData registers them.
     */
    ContactAdapter contactAdapter;

    /**
     * Read by ContactActionHandler for the current status text that becomes the SMS body.
     */
    EmergencyLocationViewModel locationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haf_screen_get_help);
        // A window only paints its status bar color while it draws system bar backgrounds, so the
        // flag is added before the color is set.
        configureWindow();
        toolbar = findViewById(de.talnolor.common.R.id.toolbar);
        setSupportActionBar(toolbar);

        // The hint keeps its layout visibility unless the config option is true; a missing option
        // counts as false.
        if (ConfigOptions.getInstance().getBooleanOption("EMERGENCY_SHOW_MESSAGE_HINT", false)) {
            findViewById(de.talnolor.common.R.id.emergency_text_message_hint).setVisibility(View.VISIBLE);
        }

        contactAdapter = new ContactAdapter();
        RecyclerView listView = findViewById(de.talnolor.common.R.id.emergency_contact_list);
        listView.setAdapter(contactAdapter);
        listView.addItemDecoration(new DividerItemDecoration(this, de.talnolor.style.R.drawable.haf_divider));
        locationViewModel = new EmergencyLocationViewModel(
                new MessageFormatter(this),
                new BatteryMonitor(this),
                LocationProviders.getProvider(this),
                EmergencyContactRepository.getInstance(this),
                new LocationLookup(getApplicationContext())
        );

        // Both steps reach contactAdapter and locationViewModel, so they run only after both are
        // built above.
        bindListeners();
        observeData();
        requestPermissions();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, de.talnolor.common.R.color.haf_kidsapp_statusbar_background_get_help));
    }

    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));
        contactAdapter.setListener(new ContactActionHandler(this));
    }

    private void observeData() {
        LiveDataBindings.bindText(
                this,
                findViewById(de.talnolor.common.R.id.emergency_text_message),
                locationViewModel.getStatusText());

        LiveDataBindings.bindGone(
                this,
                findViewById(de.talnolor.common.R.id.progress_emergency_location_update),
                locationViewModel.isLocating());

        // Either observer redraws every row; an SMS flag change rebuilds the row models with the
        // new button state.
        locationViewModel.getLoadingState().observe(this, new SmsEnabledObserver(this));
        locationViewModel.getContacts().observe(this, new ContactListObserver(this));
    }

    private void requestPermissions() {
        PermissionHandler handler = new FineLocationPermission(getApplicationContext());
        // Only asks when fine location is not granted yet; NoOpStateListener takes no action on
        // the outcome.
        if (!handler.isGranted()) {
            new PermissionRequester(new PermissionRequestHandler(this), handler,
                    new KidsLocationPermission(this),
                    new NoOpStateListener(this)).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a location request each time the screen comes to the foreground, paired with
        // stopUpdates in onPause.
        locationViewModel.startUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationViewModel.stopUpdates();
    }

}
