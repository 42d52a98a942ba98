/*
 * Stateless mapper that passes each entry, with the constant 3, to a_2.b; INSTANCE is the shared
 * copy.
 */
package app.cydezo

import j1.t_2
import vx.a_2

class ItemMapperLambda : (t_2) -> Any? {

    override fun invoke(entry: t_2): Any? = a_2.b(entry, 3)

    companion object {
        @JvmField
        val INSTANCE = ItemMapperLambda()
    }
}
