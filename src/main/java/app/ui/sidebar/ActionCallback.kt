/*
 * Wraps a no-argument lambda as a class-typed callback that simply runs it.
 */
package app.ui.sidebar

class ActionCallback(val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
