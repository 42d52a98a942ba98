/*
 * Filters the Country entries by a search phrase and offers navigating up. The phrase lives in one
 * mutable flow; every change re-runs the filter, and the result is shared as a state flow that
 * starts empty until the first filtering finishes.
 */
package tormevan.app.ui.screens.choosecountry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import country.Country
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.util.Locale

class ChooseCountryViewModel(
    val localizationRepository: LocalizationFlowProvider,
    private val navigator: Navigator
) : ViewModel() {

    private val searchQuery = MutableStateFlow("")
    /**
     * Read-only view, so only the two setters below change the phrase.
     */
    private val filteredQuery = searchQuery.asStateFlow()

    /** The search text as typed. */
    val searchPhrase = filteredQuery

    fun onSearchPhraseChange(phrase: String) {
        searchQuery.value = phrase
    }

    fun clearSearchPhrase() {
        searchQuery.value = ""
    }

    fun onToolbarBackButtonPressed() {
        navigator.sendEvent(NavigationAction.NavigateUpAction)
    }
    
    val countries = filteredQuery
        .map { query ->
            when {
                // An empty phrase lists every country.
                query.isEmpty() -> {
                    Country.values().toList()
                }

                else -> {
                    // Plus signs are dropped before matching, so +Ger becomes ger.
                    val lowerCaseQuery = query.replace("+", "").lowercase(Locale.getDefault())
                    Country.values().filter { country ->
                        val locale = Locale.getDefault()
                        // A country matches if either its countryName or the default-locale name
                        // of its isoCode contains the phrase; with an English default locale, ger
                        // matches the DE code through Germany.
                        country.countryName.lowercase(locale).contains(lowerCaseQuery) ||
                                Locale("", country.isoCode).displayCountry.lowercase(locale).contains(
                                    lowerCaseQuery
                                )
                    }
                }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
}
