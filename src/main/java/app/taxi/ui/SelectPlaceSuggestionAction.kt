/*
 * Binds one place suggestion to a selection callback, giving a no-argument action that selects it.
 */
package app.taxi.ui

import tormevan.app.data.taxi.PlaceSuggestion

internal class SelectPlaceSuggestionAction(
    private val onSelect: (PlaceSuggestion) -> Unit,
    private val suggestion: PlaceSuggestion,
) : () -> Unit {
    override fun invoke() = onSelect(suggestion)
}
