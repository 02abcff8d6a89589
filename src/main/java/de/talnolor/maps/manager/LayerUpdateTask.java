/*
 * Runs on the main thread with the layer groups computed by LayerLoadThread. For each haiti layer
 * id it reuses the cached tile layer or creates one, hands it the group's layer keys, stores it in
 * the manager's cache and adds it to the map screen.
 */
package de.talnolor.maps.manager;

import de.talnolor.maps.overlay4.HaitiTileLayer;

import java.util.Map;
import java.util.Set;

class LayerUpdateTask implements Runnable {
    final MapLayerManager.LayerLoadThread thread;
    final Map layers;

    LayerUpdateTask(MapLayerManager.LayerLoadThread thread, Map targetLayers) {
        this.thread = thread;
        this.layers = targetLayers;
    }

    @Override
    public void run() {
        // The raw map is cast, so every entry must map a String id to a LayerGroup.
        for (Map.Entry<String, MapLayerManager.LayerGroup> entry : (Set<Map.Entry>) layers.entrySet()) {
            HaitiTileLayer layer = thread.manager.layersById.get(entry.getKey());

            if (layer == null) {
                layer = new HaitiTileLayer(
                        thread.manager.app.getContext(),
                        entry.getValue().haitiLayer,
                        thread.manager.mapScreen
                );
            }

            // Every layer in this batch gets its full key set. Layers absent from the batch were
            // already emptied by the loader thread.
            layer.setLayers(entry.getValue().layerKeys);

            thread.manager.layersById.put(entry.getKey(), layer);
            thread.manager.mapScreen.addMapTarget(layer);
        }
    }
}
