package app.barcode;

/**
 * One of the face detector settings; DetectorSettings holds it and compares it by equals.
 */
public final class LandmarkMode {
}
