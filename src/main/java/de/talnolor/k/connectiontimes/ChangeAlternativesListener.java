/*
 * Handles clicks on the change alternatives button in a given container. A click builds a
 * ConnectionRequest from the connection and route with fromConnectionSegment and creates a unified
 * planner for it. It then calls onItemRemoved(connection) on that planner and puts the planner's
 * screen in place of the host with replaceAt and code 7.
 */
package de.talnolor.k.connectiontimes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.request.PlannerFactory;

public class ChangeAlternativesListener implements View.OnClickListener {

    private ImageView changeIcon;
    private TextView changeText;
    private Button alternativesButton;
    private AppAccessor app;
    private ConnectionRequest connection;
    private FullConnection route;
    private boolean enabled;
    private int changeIndex;
    private ViewGroup container;
    private BaseFragment host;

    public ChangeAlternativesListener(AppAccessor app, BaseFragment host, ViewGroup container,
            ConnectionRequest connection, FullConnection route, int changeIndex,
            boolean enabled) {
        changeIcon = container.findViewById(R.id.image_change_icon);
        changeText = container.findViewById(R.id.text_change);
        alternativesButton = container.findViewById(R.id.button_change_alternatives);
        this.app = app;
        this.host = host;
        this.connection = connection;
        this.route = route;
        this.changeIndex = changeIndex;
        this.enabled = enabled;
        this.container = container;
        // A container without the alternatives button leaves this listener unattached, so onClick
        // is never called.
        if (alternativesButton != null) {
            alternativesButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks on any view whose id differs from the button's do nothing.
            if (alternativesButton != null && v.getId() == alternativesButton.getId()) {
                ConnectionRequest request = ConnectionRequest.fromConnectionSegment(connection,
                        route);
                PlannerFactory.PlannerHolder holder = PlannerFactory.createUnifiedPlanner(
                        app, host, null, request);
                // onItemRemoved is called on the new planner before its screen is shown.
                holder.getPlanner().onItemRemoved(connection);
                app.getNavigator().replaceAt(holder.getScreen(), host, 7);
            }
        }
        catch (Exception ex) {
        }
    }
}
