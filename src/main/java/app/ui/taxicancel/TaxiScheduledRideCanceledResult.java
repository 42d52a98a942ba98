/*
 * Serializable value that holds an integer ride id; equality, hash and text all depend only on
 * that id.
 */
package app.ui.taxicancel;

import app.theme.RentalUtils;

import java.io.Serializable;

public final class TaxiScheduledRideCanceledResult implements Serializable {
    public final int rideId;

    public TaxiScheduledRideCanceledResult(int i) {
        this.rideId = i;
    }

    /**
     * Equal only to another instance with the same ride id; the class is final, so no subclass can
     * break symmetry.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxiScheduledRideCanceledResult)) {
            return false;
        }
        return this.rideId == ((TaxiScheduledRideCanceledResult) obj).rideId;
    }

    public final int hashCode() {
        // The id itself serves as the hash, which stays consistent with equals.
        return this.rideId;
    }

    public final String toString() {
        return RentalUtils.appendAndGet(new StringBuilder("TaxiScheduledRideCanceledResult(rideId="), this.rideId, ")");
    }
}
