/*
 * Holds one ComposableLambda built from SupportComposeLambda, created on first access of the
 * object and reused afterwards.
 */
package app.ui.support

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object SupportComposeCache {
    val supportComposable: ComposableLambda = composableLambdaInstance(-771325647, false, SupportComposeLambda)
}
