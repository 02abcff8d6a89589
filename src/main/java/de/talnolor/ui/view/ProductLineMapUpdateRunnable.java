/*
 * Runnable that redraws the product line view's preview map: it swaps the previous map controller
 * for a new trip loader built from the view's connection and section, then shows either a station
 * loader or that controller. All state lives on the product line view, reached through the preview
 * map loader owner, so each run replaces what the previous run placed on the map.
 */
package de.talnolor.ui.view;

import de.talnolor.data.IvGisStop;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapLoaderFactory;
import de.talnolor.maps.overlay2.RouteOverlay;

class ProductLineMapUpdateRunnable implements Runnable {

    final ProductLineView.PreviewMapLoader owner;

    final boolean animated;

    ProductLineMapUpdateRunnable(ProductLineView.PreviewMapLoader owner, boolean animated) {
        this.owner = owner;
        this.animated = animated;
    }

    @Override
    public void run() {
        // Removing the old controller first keeps repeated runs from stacking trip objects on the
        // map.
        if (owner.productLineView.previewMapController != null) {
            owner.productLineView.previewMapScreen.removeMapObject(owner.productLineView.previewMapController);
        }

        // The loader returned by showTrip is stored so the next run can remove it.
        owner.productLineView.previewMapController =
                (AbstractMapLoader) owner.productLineView.previewMapScreen.showTrip(owner.productLineView.connection,
                        owner.productLineView.section);
        owner.productLineView.previewMapScreen.setPreviewClickListener(owner.productLineView.previewMapClickListener,
                owner.productLineView.previewMapDescription);

        // A route overlay with a stop section shows a station loader for that stop, passing the
        // overlay's half height for that section; any other case shows the controller itself.
        if (owner.productLineView.previewMapController instanceof RouteOverlay && owner.productLineView.section instanceof IvGisStop) {
            owner.productLineView.previewMapScreen
                    .showMapObject(MapLoaderFactory.createStationLoader(owner.productLineView.context,
                                    (IvGisStop) owner.productLineView.section, null), false,
                            ((RouteOverlay) owner.productLineView.previewMapController).getHalfHeight(owner.productLineView.section));
        } else {
            owner.productLineView.previewMapScreen
                    .showMapObject(owner.productLineView.previewMapController, false);
        }

        // The preview is shown only for animated updates while the view is expanded.
        if (animated && owner.productLineView.expanded) {
            owner.productLineView.postPreviewMapShow();
        }
    }
}
