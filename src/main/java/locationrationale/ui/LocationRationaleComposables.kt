package locationrationale.ui

import androidx.compose.runtime.Composable

/**
 * Composable lambdas for the location rationale screen.
 */
object LocationRationaleComposables {
    /**
     * Shows the rationale screen with its default view model.
     */
    val rationaleLambda: @Composable (Any?) -> Unit = { LocationRationaleScreen() }
}
