/*
 * Wraps a no-argument action in a class that forwards each invocation to it.
 */
package app.corporate

class UnitLambdaWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
