package app.base;

/**
 * The build's own constants (a Gradle build generates this class; this build writes it once):
 * a release build, version 1.0.0 (1).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;

    private BuildConfig() {
    }
}
