package de.talnolor.android;

/**
 * The build constants the Android build generates for the app (read by AppUtils by reflection);
 * they follow the manifest's version. Maven fills in the build's year (build/app/pom.xml).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.talnolor.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean HAS_WEAR = true;
    public static final String BUILD_YEAR = "${build.year}";
    public static final String BUILD_VERSION_LABEL = "Talnolor";
    public static final String BUILD_DEVELOP_INFO = "";

    private BuildConfig() {
    }
}
