/*
 * Supplies named assets as byte arrays, keyed by string name.
 */
package de.talnolor.cloud.config;

import java.util.Map;

public interface AssetProvider {
  Map<String, byte[]> getAssets();
}
