/*
 * Sets up the draggable planner sheet over the map whenever its container gets a new height. On
 * each change it reads anchor heights from resources and restores the last anchor index from
 * storage, or from config when none is stored. It then positions the sheet and the map padding.
 * Last, it installs a MapAnchorSnapListener that uses the same store and the same trigger list.
 * The planner's mapTranslation, dragLayout and requestTrigger are set here and again on every
 * snap.
 */
package de.talnolor.ui.planner.request;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.ResourceIdUtils;

import java.util.List;

class MapAnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConnectionRequestScreen planner;
    final ViewGroup container;

    /**
     * The height seen on the last run. It starts at 0, so a container that is still 0 high is
     * skipped.
     */
    private int lastHeight;

    MapAnchorLayoutListener(ConnectionRequestScreen planner, ViewGroup container) {
        this.planner = planner;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires often, so the work is redone only when the container height differs
        // from the last run.
        if (container.getHeight() == lastHeight) {
            return;
        }
        lastHeight = container.getHeight();
        int[] anchorResources = ResourceIdUtils.getResourceIds(planner.context, R.array.map_based_planner_anchors);
        List<Float> anchorPoints = ConnectionRequestScreen.collectHeights(anchorResources, container);
        KeyValueStore state = Storage.open("map_planner_state");
        int initial;
        if (state.contains("last_anchor")) {
            String lastSnap = state.getString("last_anchor");
            // MapAnchorSnapListener stores this index as a string. A non-numeric value throws
            // NumberFormatException.
            initial = Integer.parseInt(lastSnap);
        } else {
            initial = AppConfig.getInstance().getIntOption("MAP_BASED_PLANNER_INITIAL_ANCHOR", 0);
        }
        // An index at or past the end falls back to anchor 0, so with 3 anchors a stored 5 uses
        // the first. A negative index reaches get and throws, and so does an empty list.
        float translation = anchorPoints.get(initial < anchorPoints.size() ? initial : 0);
        planner.mapTranslation = translation;
        planner.dragLayout.setAnchorPoints(anchorPoints);
        planner.dragLayout.setTranslationY(translation);
        planner.dragLayout.updateExpandIndicator();
        // When the sheet is already expanded, it is moved down by its own full height instead, and
        // the map padding is left as it is.
        if (planner.expanded) {
            planner.dragLayout.setTranslationY(planner.dragLayout.getHeight());
        } else {
            planner.mapScreen.setMapPadding(0, 0, 0, (int) (container.getHeight() - translation));
        }
        String[] triggerAnchors = planner.context.getResources().getStringArray(R.array.map_based_planner_search_triggers);
        // Triggers are used only when there is exactly one trigger entry per anchor resource.
        // Otherwise neither this listener nor the snap listener switches the trigger mode.
        boolean useTrigger = triggerAnchors.length > 0 && triggerAnchors.length == anchorResources.length;
        if (useTrigger && initial < triggerAnchors.length) {
            planner.requestTrigger.updateMode(triggerAnchors[initial]);
        }
        View group = planner.mapScreen.getView();
        // If the map's button group is found, it becomes the sheet's stickied view, and the snap
        // listener resets its translation.
        final View defaultActionsView = group != null ? group.findViewById(de.talnolor.common.R.id.group_map_buttons) : null;
        if (defaultActionsView != null) {
            planner.dragLayout.setStickiedView(defaultActionsView);
        }
        planner.dragLayout.setOnSnapListener(new MapAnchorSnapListener(this, state, defaultActionsView, useTrigger, triggerAnchors));
        // onSlide fires once with the restored translation, so dependent views match the sheet
        // before any drag.
        planner.onSlide(planner.mapTranslation, container);
    }
}
