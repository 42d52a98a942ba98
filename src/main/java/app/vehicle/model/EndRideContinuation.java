/*
 * Continuation object for the state machine of VehicleRepository.endRide. It keeps the repository,
 * a label and the latest result. invokeSuspend stores the incoming result, marks label and calls
 * endRide again with itself as the continuation, so the repository resumes from the state recorded
 * in this object.
 */
package app.vehicle.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "tormevan.app.data.vehicle.VehicleRepository", f = "VehicleRepository.kt", l = {140}, m = "endRide")
public final class EndRideContinuation extends ContinuationImpl {
    public VehicleRepository L$0;
    public int label;
    public final VehicleRepository repository;
    // Last value or failure passed to invokeSuspend, stored before endRide is re-entered.
    public Object result;

    public EndRideContinuation(VehicleRepository repository, Continuation<? super EndRideContinuation> completion) {
        super((Continuation)completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repository.endRide(0, null, null, 0, null, this);
    }
}
