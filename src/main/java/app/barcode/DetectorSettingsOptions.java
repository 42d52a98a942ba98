package app.barcode;

/**
 * Mutable face detector settings read once by the DetectorSettings constructor; unset fields stay
 * null.
 */
public final class DetectorSettingsOptions {
    public LandmarkMode landmarkMode;
    public ClassificationMode classificationMode;
    public PerformanceMode performanceMode;
    public ContourMode contourMode;
    public Boolean trackingEnabled;
    public Float minFaceSize;
}
