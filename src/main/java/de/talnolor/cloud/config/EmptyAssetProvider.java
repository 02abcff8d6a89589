/*
 * Asset provider with no assets; each call returns a new, empty, modifiable map.
 */
package de.talnolor.cloud.config;

import java.util.HashMap;
import java.util.Map;

public class EmptyAssetProvider implements AssetProvider
{
  @Override
  public Map<String, byte[]> getAssets()
  {
    return new HashMap<String, byte[]>();
  }
}
