/*
 * Shared no-argument callback that has no effect when invoked.
 */
package app.taxi.ui

object EmptyAction : Function0<Unit> {
    override fun invoke() {

    }
}
