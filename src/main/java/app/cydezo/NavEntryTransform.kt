/*
 * Function object returning what popUpDownTransition yields for the given entry.
 */
package app.cydezo

import j1.t_2
import transitions.popUpDownTransition

object NavEntryTransform : Function1<t_2, Any?> {
    override fun invoke(entry: t_2) = entry.popUpDownTransition()
}
