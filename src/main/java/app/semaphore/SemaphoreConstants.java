package app.semaphore;

import props.Tracker;
import symbols.Symbol;

public final class SemaphoreConstants {

    /**
     * Static final, so it is read once at class load and later property changes are ignored.
     */
    public static final int MAX_SPIN_CYCLES = Tracker.readIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);

    /**
     * Marker objects stored in segment slots. CANCELLED marks a slot that has been cleaned.
     */
    public static final Symbol PERMIT = new Symbol(3, "PERMIT");
    public static final Symbol TAKEN = new Symbol(3, "TAKEN");
    public static final Symbol BROKEN = new Symbol(3, "BROKEN");
    public static final Symbol CANCELLED = new Symbol(3, "CANCELLED");

    /**
     * Fixed at class load, so every segment's slot array length and getMaxSlots always agree.
     */
    public static final int SEGMENT_SIZE = Tracker.readIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);

}
