/*
 * Callback receiving a named integer value.
 */
package de.talnolor.cloud.support;

public interface IntListener {
  void onIntValue(String name, int value);
}
