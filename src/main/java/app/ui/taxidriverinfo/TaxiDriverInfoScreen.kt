package app.ui.taxidriverinfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import tormevan.app.data.taxi.InfoItem
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel
import app.theme2.BrandColors
import app.ui.components2.AppText
import app.ui.components2.EmptyState
import app.ui.components2.TopBarWithNavigation
import app.ui.systembars.SystemBarsColor
import app.ui.systembars.SystemBarsEffect
import unnamed.ViewModelHelpers
import w2.e0_2
import w3.a0_2

/**
 * Needs a ViewModelStoreOwner in composition; without one the default argument throws
 * IllegalStateException before anything is drawn.
 */
@Composable
fun DriverInfoRoute(
    model: TaxiDriverInfoViewModel = ViewModelHelpers.obtainViewModel(
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            ),
        TaxiDriverInfoViewModel::class.java
    )
) {
    // Collecting as state recomposes the content whenever driverInfo emits; a null emission shows
    // the empty state.
    val state = model.driverInfo.collectAsState()
    DriverInfoContent(
        title = model.args.title,
        driverInfo = state.value?.items,
        onBackClick = model::onBackButtonClick
    )
    // Runs after the content on every recomposition, keeping the system bar colours in step with
    // this screen.
    SystemBarsColor(e0_2.j, true)
    SystemBarsEffect()
}

@Composable
fun DriverInfoContent(
    title: String,
    driverInfo: List<InfoItem>?,
    onBackClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = e0_2.e
    ) {
        Column {
            TopBarWithNavigation(
                onBackClick = onBackClick,
                text = title
            )
            // Null means no data and shows EmptyState; an empty list still builds the scroll
            // column but draws no rows.
            if (driverInfo == null) {
                EmptyState()
            } else {
                Column(
                    modifier = a_2.k(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(24.dp)
                    )
                ) {
                    // Dividers only go between rows, so three items give two dividers and none
                    // before the first.
                    driverInfo.forEachIndexed { index, item ->
                        if (index > 0) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 8.dp),
                                color = BrandColors.divider
                            )
                        }
                        // Label and value are each capped at one line, so longer text is cut
                        // rather than wrapping.
                        AppText(
                            text = item.label,
                            color = BrandColors.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = a0_2.c,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.sp,
                            maxLines = 1
                        )
                        AppText(
                            text = item.value,
                            color = BrandColors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = a0_2.c,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
