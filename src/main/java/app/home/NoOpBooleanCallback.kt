/*
 * A Boolean callback that ignores its argument, usable where a handler is required.
 */
package app.home

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
