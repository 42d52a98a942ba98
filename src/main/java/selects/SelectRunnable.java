/*
 * When run, offers the stored TimeoutValue as the clause object, with Unit as the result.
 * trySelect's boolean is ignored, so a failed attempt does nothing more.
 */
package selects;

import kotlin.Unit;

public final class SelectRunnable implements Runnable {
    public final SelectInstance<?> selectInstance;
    public final TimeoutValue clause;

    public SelectRunnable(SelectInstance selectInstance, TimeoutValue clause) {
        this.selectInstance = selectInstance;
        this.clause = clause;
    }

    @Override
    public final void run() {
        TimeoutValue clause = this.clause;
        Unit unit = Unit.INSTANCE;
        selectInstance.trySelect(clause, unit);
    }
}
