/*
 * Applies the shared semantics configuration from SemanticsHelpers to whatever receiver it is
 * given.
 */
package app.consent

import semantics.SemanticsHelpers
import semantics.SemanticsReceiver

public object ConsentInitLambda : (SemanticsReceiver) -> Unit {
    override fun invoke(receiver: SemanticsReceiver) {
        SemanticsHelpers.configure(receiver)
    }
}
