/*
 * Listener that also receives named values of a generic type, besides integers.
 */
package de.talnolor.cloud.support;

public interface TypedListener<T> extends IntListener {
  void onValue(String name, T value);
}
