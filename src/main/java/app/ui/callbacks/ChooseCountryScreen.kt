/*
 * Builds a Jetpack Compose country picker: a title bar, a scrolling list of countries showing
 * flag, localized name and dial code, and a search field laid over the top of that list.
 * ChooseCountryScreen collects the localization, search phrase and country list from
 * ChooseCountryViewModel as lifecycle-aware state. It passes them, with callbacks, into
 * CountryPickerContent, which holds no state of its own. Each edit in the search field goes back
 * to the view model through onSearchPhraseChange, and the list redraws from whatever countries
 * flow it then emits. Picking a row sends its ISO code to RegistrationViewModel and then runs the
 * view model's back action.
 */
package app.ui.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import app.ui.components2.TitleBar
import app.ui.components2.TopBarHeight
import core.ui.base.coloredButton
import country.Country
import country.flagResId
import core.data.localization.Localization
import app.gesture.clickableSimple as simpleClickable
import qickscooters.app.R
import tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel
import tormevan.app.ui.screens.registration.RegistrationViewModel
import app.theme2.BrandColors.Palette05
import app.theme2.BrandColors.Palette08
import app.theme2.BrandColors.Palette11
import app.theme2.BrandColors.Palette13
import java.util.Locale

@Composable
fun ChooseCountryScreen(registrationViewModel: RegistrationViewModel, viewModel: ChooseCountryViewModel = viewModel()) {
    // These three values stay current only while the lifecycle is at least STARTED, which is
    // collectAsStateWithLifecycle's default; any change to one recomposes the whole picker.
    val localization by viewModel.localizationRepository.localizationFlow().collectAsStateWithLifecycle()
    val searchPhrase by viewModel.searchPhrase.collectAsStateWithLifecycle()
    val items by viewModel.countries.collectAsStateWithLifecycle()

    // On selection, the ISO code is handed to RegistrationViewModel first, and then the same back
    // handler the toolbar uses is called.
    CountryPickerContent(
        localization = localization,
        onBackClick = viewModel::onToolbarBackButtonPressed,
        searchPhrase = searchPhrase,
        onSearchPhraseChange = viewModel::onSearchPhraseChange,
        onClearSearch = viewModel::clearSearchPhrase,
        countries = items,
        onCountrySelected = {
            registrationViewModel.setCountryIsoCode(it)
            viewModel.onToolbarBackButtonPressed()
        }
    )

    coloredButton(Color.Transparent, true)
}

/**
 * Lays out the picker from parameters alone, so every piece of state and every action belongs to
 * the caller.
 */
@Composable
fun CountryPickerContent(
    localization: Localization,
    onBackClick: () -> Unit,
    searchPhrase: String,
    onSearchPhraseChange: (String) -> Unit,
    onClearSearch: () -> Unit,
    countries: List<Country>,
    onCountrySelected: (String) -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TitleBar(title = localization.translate("country.select.title"), onClick = onBackClick)
            // The search field is drawn over the top of the list
            Box {
                // A Box draws later children above earlier ones, so the list must come first here
                // or it would cover the search field.
                CountryList(items = countries, onItemClick = onCountrySelected)
                SearchField(
                    query = searchPhrase,
                    placeholder = localization.translate("search.country.placeholder"),
                    onQueryChange = onSearchPhraseChange,
                    onClear = onClearSearch
                )
            }
        }
    }
}

@Composable
fun SearchField(
    query: String,
    placeholder: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit
) {
    // Padding comes before background in this chain, so the rounded fill covers only the 40dp row
    // inside the 24dp side margins and the 20dp top margin.
    Row(
        modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp).height(40.dp).fillMaxWidth()
            .background(Palette13, RoundedCornerShape(20.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp),
            contentScale = ContentScale.Crop
        )
        Box(modifier = Modifier.weight(1f).padding(start = 8.dp, end = 8.dp)) {
            // The placeholder sits in the same Box as the text field, under it, and shows only
            // while the query is empty.
            if (query.isEmpty()) {
                Text(
                    text = placeholder,
                    color = Palette11,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.h5
                )
            }
            val focusRequester = FocusRequester()
            // Used by the keyboard's Search action to drop focus, which hides the soft keyboard.
            val focusManager = LocalFocusManager.current
            // Filtering is driven by onQueryChange on every keystroke; the Search key does no
            // filtering of its own.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                textStyle = MaterialTheme.typography.h5.copy(
                    color = Palette05,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
                singleLine = true,
                maxLines = 1
            )
            // Focus the field once it enters the composition
            DisposableEffect(Unit) {
                // With Unit as the key, recompositions don't repeat the request; DisposableEffect
                // requires onDispose, and there is nothing to release.
                focusRequester.requestFocus()
                onDispose { }
            }
        }
        // The clear control appears only when there is text to clear. Its 36dp-wide, full-height
        // tap area is larger than the icon, which sits at the end with 16dp padding.
        if (query.isNotEmpty()) {
            Row(
                modifier = Modifier.width(36.dp).fillMaxHeight().simpleClickable { onClear() },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Shows the countries in a lazy list and covers the part of the list that lies under the overlaid
 * search field with a near-opaque white strip.
 */
@Composable
fun CountryList(items: List<Country>, onItemClick: (String) -> Unit) {
    Box {
        // The list's top inset and the strip's height share this one value, so the first row
        // starts exactly where the strip ends.
        val topPadding = TopBarHeight + 24.dp
        // Converts the bottom navigation-bar inset from pixels to dp with the current density. For
        // example, 48px at density 2.0 gives 24dp, so the bottom padding becomes 32dp and the last
        // row can scroll clear of the system bar.
        val navigationBarHeight = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
        LazyColumn(
            contentPadding = PaddingValues(top = topPadding, bottom = 8.dp + navigationBarHeight)
        ) {
            items(items) {
                CountryItem(item = it, onItemClick = onItemClick)
            }
        }
        // Translucent strip behind the search field
        Box(
            modifier = Modifier.fillMaxWidth().height(topPadding).background(Color.White.copy(alpha = 0.95f))
        )
    }
}

/**
 * Draws one 59dp country row with a divider beneath it and reports the row's ISO code, not the
 * Country object, when it is tapped.
 */
@Composable
fun CountryItem(item: Country, onItemClick: (String) -> Unit) {
    // The click target is the whole Column, so taps on the divider's strip count as selecting this
    // country too.
    Column(modifier = Modifier.clickable { onItemClick(item.isoCode) }) {
        Row(
            modifier = Modifier.fillMaxWidth().height(59.dp).padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shadow is applied before clip, so the 1dp shadow follows the rounded 28×20dp flag
            // outline and is not clipped away.
            Image(
                painter = painterResource(item.flagResId),
                contentDescription = null,
                modifier = Modifier.shadow(1.dp, RoundedCornerShape(4.dp)).width(28.dp).height(20.dp)
                    .clip(RoundedCornerShape(4.dp)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            // An empty language plus the ISO code gives a country-only Locale, whose
            // displayCountry is written in the device's default language; for example "DE" yields
            // "Germany" under an English default. It is remembered per item, so the name is not
            // rebuilt on every recomposition.
            val countryName = remember(item) { Locale("", item.isoCode).displayCountry }
            Text(
                text = countryName,
                modifier = Modifier.padding(start = 16.dp),
                color = Palette05,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.h5
            )
            // The weighted spacer takes all leftover width, which pushes the dial code to the
            // row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The dial code gets a plus sign in front, so 49 shows as "+49".
            Text(
                "+${item.dialCode}",
                color = Palette08,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.h5
            )
        }
        // The divider uses the row's 24dp side insets and the text colour at 10% alpha.
        Divider(modifier = Modifier.padding(start = 24.dp, end = 24.dp), color = Palette05.copy(alpha = 0.1f))
    }
}
