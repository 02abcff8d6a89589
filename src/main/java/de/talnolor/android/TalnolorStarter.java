package de.talnolor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import de.talnolor.main.TalnolorApp;

/**
 * The launcher activity: opens the app's main activity with the launch intent's action, data and
 * extras and closes itself. On a restart ("RestartProcess" names the old process) the old process
 * is ended first when it is another one.
 */
public class TalnolorStarter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent launch = getIntent();
        int oldPid = launch.getIntExtra("RestartProcess", -1);
        // The -1 default means no restart was asked for; the own pid is never killed, as that
        // would end this launch too.
        if (oldPid > 0 && oldPid != Process.myPid()) {
            Process.killProcess(oldPid);
        }

        // Only action, data and extras are carried over; flags and categories of the launch intent
        // are not.
        Intent start = new Intent(launch.getAction());
        start.setData(launch.getData());
        if (launch.getExtras() != null) {
            start.putExtras(launch.getExtras());
            // The restart marker is dropped so the main activity never sees it.
            start.removeExtra("RestartProcess");
        }
        start.setClass(this, TalnolorApp.class);
        startActivity(start);
        finish();
    }
}
