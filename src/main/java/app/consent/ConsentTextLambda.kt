/*
 * Passes every string it is given straight to the captured callback.
 */
package app.consent

public class ConsentTextLambda(
    public val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(
        value: String,
    ) {
        this.callback(value)
    }
}
