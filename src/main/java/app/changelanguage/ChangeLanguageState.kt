/*
 * UI state for the language dialog, starting as loading with no languages or selection.
 */
package app.changelanguage

import app.ui.components2.ListItem

data class Success(
    val loading: Boolean = true,
    val languages: List<ListItem> = emptyList(),
    val selectedLanguageCode: String? = null,
    val showSaveButton: Boolean = false,
    val saveButtonLoading: Boolean = false
)
