/*
 * A callback that takes no arguments, does nothing and returns Unit.
 */
package app.ui.taxi

object DismissAction : Function0<Unit> {
    override fun invoke() = Unit
}
