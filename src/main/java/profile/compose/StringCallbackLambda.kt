/*
 * Forwards each string it receives unchanged to the wrapped callback.
 */
package profile.compose

class StringCallbackLambda(
    private val onValueChange: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        onValueChange(value)
    }
}
