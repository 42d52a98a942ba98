/*
 * Destination body that ignores its back-stack entry and renders ChangeLanguageContent.
 */
package app.changelanguage

import androidx.compose.runtime.Composable

import androidx.navigation.NavBackStackEntry as i_2

internal val previewContent: (@Composable (i_2) -> Unit) = {
    ChangeLanguageContent()
}
