/*
 * Forwards each string it receives unchanged to the captured callback.
 */
package app.consent

public class ConsentClickLambda(
    public val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(
        value: String,
    ) {
        this.callback(value)
    }
}
