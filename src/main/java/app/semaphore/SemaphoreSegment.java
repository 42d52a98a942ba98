/*
 * Segment in a chain of semaphore segments, holding SEGMENT_SIZE atomic slots. Cancelling a waiter
 * marks its slot CANCELLED, then tells the base Segment that the slot was cleaned.
 */
package app.semaphore;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.internal.Segment;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {

    /**
     * The length is fixed when the segment is constructed, from the SEGMENT_SIZE constant.
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int getNumberOfSlots() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, Throwable cause, CoroutineContext context) {
        // Clean the slot
        this.slots.set(index, SemaphoreConstants.CANCELLED);
        // Runs only after the slot is marked, so the base class sees the slot already holding
        // CANCELLED.
        this.onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + ((Segment) this).id + ", hashCode=" + hashCode() + ']';
    }
}
