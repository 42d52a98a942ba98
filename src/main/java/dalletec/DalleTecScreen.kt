/*
 * Registers a navigation route that shows the user's corporate accounts. The route entry gets a
 * DalleTecViewModel from Hilt and refreshes it when a result arrives in the entry's saved state.
 * DalleTecScreen turns the model's localization and account flows into plain values and callbacks
 * for DalleTecContent. DalleTecContent shows a loader until accounts exist, then one row per
 * account. A row click reaches the model as the account's id.
 */
package dalletec

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.clickable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gesture.observe
import app.theme2.BrandColors
import app.ui.components2.ActionButton
import app.ui.components2.LoadingIndicator as Loader
import app.ui.components2.TitleBar
import core.data.localization.Localization as Translator
import core.ui.base.BaseViewModel
import core.ui.base.coloredButton
import core.ui.base.resolveString as translate
import tormevan.app.data.payment.CorporateAccount
import tormevan.app.data.payment.DalleTecResponse
import tormevan.app.ui.screens.dalletec.DalleTecViewModel

/**
 * The user's corporate accounts of a flow; the arguments (DalleTecArgs) travel in the route.
 */
fun NavGraphBuilder.dalleTecScreen() {
    composable(route = "dalleTecRoute/{argumentPlaceholder}") { entry ->
        val model: DalleTecViewModel = hiltViewModel()
        // Refreshes the list whenever the corporate account route posts an updated result.
        LaunchedEffect(entry) {
            // The key string must match the one the posting route writes under, or refreshes never
            // fire.
            val updated = object : BaseViewModel.StateKey {
                override val key = "CorporateAccountUpdatedResult"
            }
            // Gets the effect's own coroutine scope, which LaunchedEffect cancels when it leaves
            // composition or entry changes.
            entry.savedStateHandle.observe(updated, this, { model.refresh() })
        }
        DalleTecScreen(model)
    }
}

@Composable
fun DalleTecScreen(
    model: DalleTecViewModel = hiltViewModel(),
) {
    // Collecting as state makes each new emission of either flow recompose the content.
    val translator = model.repository.localizationFlow().collectAsState()
    val accounts = model.accountsState.collectAsState()
    DalleTecContent(
        translator = translator.value,
        onBackClick = model::onBackButtonClick,
        items = accounts.value,
        onAccountClick = model::onCorporateAccountClick,
    )
    coloredButton(Color.Transparent, true)
}

/**
 * Takes values and callbacks rather than the model, so it can render any data. A null items value
 * means the data is not loaded yet.
 */
@Composable
fun DalleTecContent(
    translator: Translator,
    onBackClick: () -> Unit,
    items: DalleTecResponse?,
    onAccountClick: (Int) -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TitleBar(
                title = translate(translator, "corporate.accounts"),
                onClick = onBackClick,
            )
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // An empty accounts list takes the else branch: no rows are drawn, but the bottom
                // spacers still are.
                if (items == null) {
                    Loader()
                } else {
                    items.accounts.forEach { item ->
                        val onClick = remember(onAccountClick, item) {
                            CorporateAccountClickAction(onClick = onAccountClick, account = item)
                        }
                        CorporateAccountItem(
                            item = item,
                            onClick = onClick,
                        )
                    }
                    // With the next spacer, this leaves 34 dp (10 + 24) below the last row.
                    Spacer(Modifier.height(10.dp))
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}

@Composable
fun CorporateAccountItem(item: CorporateAccount, onClick: () -> Unit) {
    val clickAction = remember(onClick) { { onClick() } }
    // Modifier order matters: the 8 dp outer padding sits outside the rounded clip, so the ripple
    // is rounded and inset. The click area includes the inner 16/15 dp padding. Content thus
    // starts 24 dp (8 + 16) from each edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = clickAction)
            .padding(16.dp, 15.dp, 16.dp, 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives this column all the row width left over.
        Column(modifier = Modifier.weight(1f)) {
            // With a subtitle the header box is drawn. Otherwise only the title is shown, in brand
            // styling.
            when {
                item.subtitle != null -> {
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        // Called with this BoxWithConstraints scope, so it can read the box's
                        // measured constraints.
                        CorporateAccountHeaderBox(item).invoke(this)
                    }
                }
                else -> ActionButton(
                    text = item.title,
                    textColor = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 22.sp,
                )
            }
        }
    }
    // Drawn after every row; its 24 dp inset lines up with the row content's 8 + 16 dp offset.
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = BrandColors.Palette12,
    )
}
