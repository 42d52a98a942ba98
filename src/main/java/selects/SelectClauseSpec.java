/*
 * Read-only view of a select clause: its identity object and the register, result-processing and
 * cancellation functions that drive it.
 */
package selects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public interface SelectClauseSpec {
    Function3<Object, SelectInstance<?>, Object, Unit> getRegisterFunction();

    Object getClauseObject();

    Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation();

    Function3<Object, Object, Object, Object> getProcessResultFunction();
}
