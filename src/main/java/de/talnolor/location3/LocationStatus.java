package de.talnolor.location3;

/**
 * Shared by LocationState and LocationOutcome to tell pending, done and failed attempts apart.
 */
public enum LocationStatus {
    LOCATING, /* The system is in the process of retrieving a location */
    SUCCESS, /* The location was retrieved */
    ERROR /* Something went wrong, a location could not be retrieved */
}
