/*
 * Handles the back button of TicketFlow's error dialog: it uses the flow's app to reach the
 * navigator and passes it the flow's current screen through replaceWithTag.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class FlowDismissListener implements DialogInterface.OnClickListener 
{
    final TicketFlow flow;
    FlowDismissListener(TicketFlow flow)
    {
        this.flow = flow;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        flow.app.getNavigator().replaceWithTag(
                        flow.currentScreen, null, null,
                        9
        );
    }
}
