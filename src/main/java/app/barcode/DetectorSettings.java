/*
 * Immutable value object holding six face detector options copied from an options object. Equality
 * and hashing are value-based and use the same six fields, so two settings built from matching
 * options compare equal and hash alike.
 */
package app.barcode;

import java.util.Arrays;

import common.Equality;

public final class DetectorSettings {
    public final ClassificationMode classificationMode;
    public final ContourMode contourMode;
    public final LandmarkMode landmarkMode;
    public final Float minFaceSize;
    public final PerformanceMode performanceMode;
    public final Boolean trackingEnabled;

    /**
     * Copies references only, so these settings share each option value with the options object.
     */
    public DetectorSettings(DetectorSettingsOptions options) {
        this.landmarkMode = options.landmarkMode;
        this.classificationMode = options.classificationMode;
        this.performanceMode = options.performanceMode;
        this.contourMode = options.contourMode;
        this.trackingEnabled = options.trackingEnabled;
        this.minFaceSize = options.minFaceSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // This also rejects null, because instanceof is false for a null reference.
        if (!(obj instanceof DetectorSettings)) {
            return false;
        }
        DetectorSettings detectorSettings = (DetectorSettings) obj;
        return Equality.equal(this.landmarkMode, detectorSettings.landmarkMode) && Equality.equal(this.classificationMode, detectorSettings.classificationMode) && Equality.equal(this.performanceMode, detectorSettings.performanceMode) && Equality.equal(this.contourMode, detectorSettings.contourMode) && Equality.equal(this.trackingEnabled, detectorSettings.trackingEnabled) && Equality.equal(this.minFaceSize, detectorSettings.minFaceSize);
    }

    @Override
    public final int hashCode() {
        // Lists the same fields that equals compares; if a field is added, update both methods or
        // the equals/hashCode contract breaks.
        return Arrays.hashCode(new Object[]{this.landmarkMode, this.classificationMode, this.performanceMode, this.contourMode, this.trackingEnabled, this.minFaceSize});
    }
}
