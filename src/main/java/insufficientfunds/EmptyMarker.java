/*
 * Serializable marker with no fields; EMPTY is a shared instance.
 */
package insufficientfunds;

import java.io.Serializable;

public final class EmptyMarker implements Serializable {
    public static final EmptyMarker EMPTY = new EmptyMarker();
}
