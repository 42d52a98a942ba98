/*
 * The preview content renders DalleTecScreen, while previewLambda draws nothing.
 */
package dalletec

import androidx.compose.runtime.Composable

internal object CorporateAccountPreviews {
    val previewContentLambda: @Composable () -> Unit = {
        DalleTecScreen()
    }

    val previewLambda: @Composable () -> Unit = {}
}
