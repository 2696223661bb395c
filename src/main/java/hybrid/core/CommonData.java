package hybrid.core;

/** The common data the app hands the hybrid layer (the app adds none of its own). */
public class CommonData {
}
