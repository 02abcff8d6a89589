package de.talnolor.app.startup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.options2.SearchOptions;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonIOException;
import de.talnolor.request.FireAndForgetRequest;
import de.talnolor.request.HttpTransportFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * If enabled a startup task will be executed that is enabling the usage
 * of connection groups.
 */
public class ConnectionGroupsStartupTask extends StartupTask {

    /**
     * Runs in the HIGH phase; the task releases the next tasks first and then does its own work,
     * so the network request and file write below never hold up startup.
     */
    public ConnectionGroupsStartupTask(TaskCallback callback) {
        super(StartupPhase.HIGH, callback);
    }

    @Override
    public void run() {
        // always start immediately
        runTasks();

        // Without an activity there is no context for the request or the file write, so nothing
        // more is done.
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        AppConfig config = AppConfig.getInstance();
        SearchOptions connectionGroupsOptions = new SearchOptions();

        // Set when either block below adds something to the request; if it stays false, no request
        // is sent.
        boolean active = false;
        // check if the connection groups option is enabled and should be used for all requests
        if (config.getConnectionGroupMode() != MainConfig.ConnectionGroupMode.UNGROUPED
                && config.isServerConnectionGroupsUsed()
                && config.getBooleanOption("SRVINFO_CONNECTION_GROUPS", false)) {

            // create option for "SearchOptions"-request
            connectionGroupsOptions.setReverse(true);
            // remove old configuration
            ConfigStore.getInstance().setConnectionGroupConfigurations(null);
            // active is true, will perform request if necessary
            active = true;
        }

        // check if server info keys are present
        if (config.getBooleanPresence("SERVER_INFO_KEYS") && !TextUtils.isEmpty(config.getStringOption("SERVER_INFO_KEYS", null))) {
            // split keys and add them to "SearchOptions"-request
            String[] serverInfoKeys = config.getStringOption("SERVER_INFO_KEYS", null).split(",");
            // Each comma-separated key becomes its own entry. Blanks are not trimmed, so "A, B"
            // adds "A" and " B".
            for (String infoKey : serverInfoKeys) {
                connectionGroupsOptions.addEntry(infoKey);
            }

            // Server info keys alone are enough to send the request, even when connection groups
            // are off.
            active = true;
        }

        // The request is sent without a listener, so this method never waits for its result.
        if (active) {
            // send the "SearchOptions"-request
            FireAndForgetRequest.sendRequest(activity, connectionGroupsOptions, HttpTransportFactory.create(activity), null);
        }

        // persist the configuration if it is available
        ConnectionGroupConfigurations groupConfigurations = ConfigStore.getInstance().getConnectionGroupConfigurations();
        // This reads whatever the store holds right now. The request above has not been waited
        // for, so this can be a configuration stored earlier, or null if it was just cleared.
        if (groupConfigurations != null) {
            writeConnectionGroups(activity, groupConfigurations);
        }
    }

    /**
     * Writes the {@link ConnectionGroupConfigurations} to the file con_groups.json
     */
    private void writeConnectionGroups(Activity context, ConnectionGroupConfigurations cfg) {

        // The file is private to the app and is overwritten on every write.
        final String CON_GROUPS_FILENAME = "con_groups.json";

        // The lock is the interned string literal, so every block that locks on the same literal
        // shares this monitor.
        synchronized (CON_GROUPS_FILENAME) {
            try (OutputStreamWriter jsonWriter = new OutputStreamWriter(context.openFileOutput(CON_GROUPS_FILENAME, Context.MODE_PRIVATE))) {
                Gson gson = new Gson();
                gson.toJson(cfg, jsonWriter);
            } catch (IOException | JsonIOException e) {
                // Write failures are only logged; startup goes on without the file.
                Log.e("Cluster", "cannot write group configuration", e);
            }
        }
    }
}
