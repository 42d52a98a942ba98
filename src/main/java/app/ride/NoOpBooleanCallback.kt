/*
 * Boolean callback that ignores its argument and does nothing.
 */
package app.ride

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
