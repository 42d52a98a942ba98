/*
 * Boolean listener that discards every value it receives.
 */
package app.ride

object NoOpBooleanListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
