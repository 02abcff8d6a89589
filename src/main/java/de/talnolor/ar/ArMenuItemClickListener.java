/*
 * Runs the action picked in the station menu: it refreshes departures in place or leaves this
 * screen for the main app with a deep link built from the selected station's label.
 */
package de.talnolor.ar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.talnolor.common.R;
import de.talnolor.main.TalnolorApp;

class ArMenuItemClickListener implements DialogInterface.OnClickListener {

    final ArMenuClickListener parent;

    ArMenuItemClickListener( ArMenuClickListener par ) {
        parent = par;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        // A single intent is built here and filled in only by the branches that start the app.
        final Intent intent = new Intent();

        switch (which) {
            case 0:
                // This entry keeps the screen open and reloads departures for the selected item.
                parent.activity.loadDepartures(parent.activity.selectedItem);
                break;
            case 1:
                // The camera is released before finishing so the preview does not keep it after
                // this screen is gone.
                parent.activity.cameraPreview.releaseCamera();
                parent.activity.finish();
                intent.setClass(parent.activity, TalnolorApp.class);
                // For a label "Main St", the data becomes "<scheme>://query?S=Main%20St", since
                // Uri.encode escapes the space.
                String uri = parent.activity.getString(R.string.haf_interapp_intent_filter_scheme)
                    + "://query?";
                // The label is appended as an encoded query value.
                intent.setData(Uri.parse( uri 
                    + "S=" + Uri.encode(parent.activity.selectedItem.getDeparture().getLabel())));

                intent.setAction(Intent.ACTION_VIEW);
                parent.activity.startActivity(intent);
                break;
            case 2:
                parent.activity.cameraPreview.releaseCamera();
                parent.activity.finish();
                intent.setClass(parent.activity, TalnolorApp.class);
                // Same pattern as the connection entry, but with the "stboard" host and an "input"
                // parameter.
                uri = parent.activity.getString(R.string.haf_interapp_intent_filter_scheme)
                    + "://stboard?";
                intent.setData(Uri.parse( uri
                    + "input=" + Uri.encode(parent.activity.selectedItem.getDeparture().getLabel())));

                intent.setAction(Intent.ACTION_VIEW);
                parent.activity.startActivity(intent);
                break;
            case 3:
                parent.activity.cameraPreview.releaseCamera();
                parent.activity.finish();
        }
    }

}
