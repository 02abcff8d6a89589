/*
 * Checked exception for cloud failures; the no-argument form reports an uninitialised service.
 */
package de.talnolor.cloud.support;

public class CloudException extends Exception {

  private static final long serialVersionUID = -5859549638211659988L;

  public CloudException() {
    this("CloudService not initialized");
  }

  public CloudException(String message) {
    super(message);
  }

}
