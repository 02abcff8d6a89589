package de.talnolor.app.startup2;

/**
 * Defines the phasing of a {@link StartupTask}.
 *
 * <p>Tasks in the queue of the {@link StartupCoordinator} are ordered by these phases.</p>
 */
public enum StartupPhase {
    SHUTDOWN,
    RESTART,
    OPT_IN,
    HISTORY_MIGRATION,
    TUTORIAL,
    PERMISSION_CHECK,
    CRASHLYTICS,
    LOCATION_HISTORY_SYNC,
    SMART_REVIEW,
    WHATS_NEW,
    LOCATION_PREFETCH,
    CLIENTUPDATE,
    RSS_SYNC,
    HIGH,
    NORMAL,
    LOW,
}
