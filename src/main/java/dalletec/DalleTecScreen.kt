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
import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import common.ScreenSetup
import common.SystemBarsColor
import common.translate
import components.ActionButton
import app.ui.components2.AppBar
import components.Loader
import components.PrimaryButton
import localization.Translator
import navigation.ScreenResult
import tormevan.app.data.payment.CorporateAccount
import tormevan.app.data.payment.DalleTecResponse
import tormevan.app.ui.screens.dalletec.DalleTecViewModel
import theme.DividerColor
import theme.Palette01
import utils.clickable
import utils.collectResult

/**
 * Entry point that collects translations and account state from the model and passes plain values
 * and callbacks to the stateless content below.
 */
@Composable
fun DalleTecScreen(
    model: DalleTecViewModel = hiltViewModel(),
) {
    val translator = model.repository.translations().collectAsState()
    val accounts = model.accountsState.collectAsState()
    DalleTecContent(
        translator = translator.value,
        onBackClick = model::onBackButtonClick,
        items = accounts.value,
        onAccountClick = model::onCorporateAccountClick,
        onCreateCorporateAccount = model::onCreateCorporateMethodClick,
    )
    SystemBarsColor(Color.Transparent, true)
    ScreenSetup()
    // Listens for the result posted back by the corporate account screen.
    LaunchedEffect(Unit) {
        // Refreshes the list whenever the corporate account route posts an updated result. Keying
        // the effect on Unit starts this collector once per time the screen enters composition,
        // and it is cancelled when it leaves.
        collectResult(
            model.navigator.resultFlow("dalleTecRoute/{argumentPlaceholder}"),
            ScreenResult.CorporateAccountUpdatedResult,
            this,
        ) { model.refresh() }
    }
}

@Composable
fun DalleTecContent(
    translator: Translator,
    onBackClick: () -> Unit,
    items: DalleTecResponse?,
    onAccountClick: (Int) -> Unit,
    onCreateCorporateAccount: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            AppBar(
                title = translate(translator, "corporate.accounts"),
                onBackClick = onBackClick,
                showDivider = false,
            )
            Column(
                modifier = a_2.g(a_2.k(Modifier.fillMaxSize().verticalScroll(rememberScrollState()))),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null response means nothing has loaded yet, so only the loader shows; an empty
                // list still shows the spacers and the optional button.
                if (items == null) {
                    Loader()
                } else {
                    items.a.forEach { item ->
                        val onClick = remember(onAccountClick, item) {
                            CorporateAccountClickAction(onClick = onAccountClick, account = item)
                        }
                        CorporateAccountItem(
                            item = item,
                            onClick = onClick,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    // The create button appears only when the response carries this value; its
                    // text and leading icon both come from it.
                    items.b?.let {
                        PrimaryButton(
                            text = it.a,
                            onClick = onCreateCorporateAccount,
                            trailingIcon = {},
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 22.sp,
                            leadingIcon = { CorporateMethodLabel(method = it) },
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}

@Composable
fun CorporateAccountItem(item: CorporateAccount, onClick: () -> Unit) {
    // Keeps one wrapper per onClick so the clickable modifier is not handed a new lambda on every
    // recomposition.
    val clickAction = remember(onClick) { { onClick() } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = clickAction)
            .padding(16.dp, 15.dp, 16.dp, 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            when {
                // Rows with a non-null d use the header box; all others fall back to a single-line
                // button showing b.
                item.d != null -> {
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        CorporateAccountHeaderBox(item)
                    }
                }
                else -> ActionButton(
                    text = item.b,
                    background = Palette01,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )
            }
        }
    }
    // A divider is drawn after every row, including the last one.
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = DividerColor,
    )
}
