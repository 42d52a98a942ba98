/*
 * Immutable holder for one select clause. It keeps the clause object plus the functions that
 * register the clause, process its result and build a cancellation handler, and each getter
 * returns its value exactly as given.
 */
package selects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class SelectClauseImpl<Q> implements SelectClauseFactory<Q> {
    public final Object clauseObject;
    public final Function3<Object, SelectInstance<?>, Object, Unit> registerFunction;
    public final Function3<Object, Object, Object, Object> processResultFunction;
    public final Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> onCancellationFunction;

    @Override
    public final Function3<Object, SelectInstance<?>, Object, Unit> getRegisterFunction() {
        return this.registerFunction;
    }

    @Override
    public final Object getClauseObject() {
        return this.clauseObject;
    }

    @Override
    public final Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation() {
        return this.onCancellationFunction;
    }

    @Override
    public final Function3<Object, Object, Object, Object> getProcessResultFunction() {
        return this.processResultFunction;
    }

    /**
     * Stores the arguments without checks; the raw Function3 parameters go into typed fields
     * unchecked, so callers must pass functions of the matching shapes.
     */
    public SelectClauseImpl(Object clauseObject, Function3 registerFunction, Function3 processResultFunction, Function3 onCancellation) {
        this.clauseObject = clauseObject;
        this.registerFunction = registerFunction;
        this.processResultFunction = processResultFunction;
        this.onCancellationFunction = onCancellation;
    }
}
