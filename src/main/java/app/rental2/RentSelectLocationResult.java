/*
 * Value object that pairs a zone id with a flag for whether it is the pickup location. Equality,
 * hash and text form all use exactly these two fields. It is Serializable, so it can be written
 * out as a whole.
 */
package app.rental2;

import java.io.Serializable;

public final class RentSelectLocationResult implements Serializable {

    public final int zoneId;

    public final boolean pickupLocation;

    @Override
    public final boolean equals(Object obj) {
        // Two results are equal only when both the zone id and the pickup flag match, which keeps
        // equal objects at equal hashes.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RentSelectLocationResult)) {
            return false;
        } else {
            RentSelectLocationResult other = (RentSelectLocationResult)obj;
            if (this.zoneId != other.zoneId) {
                return false;
            } else {
                return this.pickupLocation == other.pickupLocation;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The flag counts as 1 or 0, so zone 7 with pickup true hashes to 7*31+1 = 218, and with
        // false to 217.
        boolean pickup = this.pickupLocation;
        int pickupHash = 1;
        if (!pickup) {
            pickupHash = 0;
        }
        return this.zoneId * 31 + pickupHash;
    }

    @Override
    public final String toString() {
        return "RentSelectLocationResult(zoneId=" + this.zoneId + ", pickupLocation=" + this.pickupLocation + ")";
    }

    public RentSelectLocationResult(int zoneId, boolean pickupLocation) {
        this.zoneId = zoneId;
        this.pickupLocation = pickupLocation;
    }
}
