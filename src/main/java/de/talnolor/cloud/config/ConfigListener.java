/*
 * Callback told when configuration has loaded, with its assets and a change flag.
 */
package de.talnolor.cloud.config;

public interface ConfigListener
{
  void onConfigLoaded(AssetProvider assetProvider, boolean assetsChanged);
}
