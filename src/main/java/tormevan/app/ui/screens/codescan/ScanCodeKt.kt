/*
 * Builds the camera code scanner screen and its navigation entry. scanCodeRoute turns the
 * arguments into JSON, URI-encodes it and appends it to the route path that scanCodeScreen
 * registers. ScanCodeRoute reads the view model's state and passes it, with the model's handlers,
 * to ScanCodeContent, which hosts CameraScreen and draws ScanCodeLayout over the camera view. The
 * layout stacks a dimmed band, a row of dimmed sides around the corner frame, and the flashlight
 * and keyboard controls, with the top bar drawn last. While the screen is at least STARTED, the
 * model's route events are collected through ScanCodeRouteCollector.
 */
package tormevan.app.ui.screens.codescan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import core.ui.base.coloredButton
import app.camera.CameraScreen
import app.ui.components2.TopBarWithNavigation as AppTopBar
import app.ui.components2.StatusBadge
import androidx.compose.foundation.shape.CircleShape
import qickscooters.app.R
import app.theme2.AppTheme

/**
 * Bottom part of the scanner overlay holding the flashlight and keyboard buttons.
 */
@Composable
fun ColumnScope.ScanCodeControls(
    color: Color,
    showFlashButton: Boolean,
    onFlashClick: () -> Unit,
    isFlashOn: Boolean,
    showKeyboardButton: Boolean,
    onKeyboardClick: () -> Unit,
) {
    // The weight gives this box the column height left below the frame row, so the buttons are
    // centred in the bottom dimmed band.
    Box(
        modifier = Modifier.fillMaxSize().weight(1f).background(color),
        contentAlignment = Alignment.Center,
    ) {
        Row {
            // ScanCodeContent always passes true here, so the flashlight button is always shown on
            // this screen.
            if (showFlashButton) {
                FlashlightButton(onClick = onFlashClick, isFlashOn = isFlashOn)
            }
            // The keyboard button appears only when manual input is enabled, which ScanCodeRoute
            // turns off for promo arguments.
            if (showKeyboardButton) {
                KeyboardButton(onClick = onKeyboardClick)
            }
        }
    }
}

/**
 * Square scan frame with a filled block and a rotated corner icon in each corner.
 */
@Composable
fun QrCornerOverlay(size: Dp, color: Color) {
    Box(modifier = Modifier.size(size)) {
        // One painter is loaded and reused for all four corners.
        val cornerPainter = painterResource(R.drawable.ic_qr_code_top_left_corner)
        val tint = AppTheme.colors.primary
        // Each corner gets a 12dp block in the overlay colour, then the icon placed after it so
        // the icon draws on top.
        listOf(Alignment.TopStart, Alignment.TopEnd, Alignment.BottomEnd, Alignment.BottomStart).forEach { alignment ->
            Box(modifier = Modifier.align(alignment).size(12.dp).background(color))
            Icon(
                painter = cornerPainter,
                contentDescription = null,
                // The icon is drawn for the top-left corner; the other corners rotate it clockwise.
                modifier = Modifier.align(alignment).rotate(
                    when (alignment) {
                        Alignment.TopEnd -> 90f
                        Alignment.BottomEnd -> 180f
                        Alignment.BottomStart -> 270f
                        else -> 0f
                    }
                ),
                tint = tint,
            )
        }
    }
}

/**
 * Round flashlight toggle whose colours swap with the torch state: white with a primary icon when
 * on, and primary with a white icon when off.
 */
@Composable
fun FlashlightButton(onClick: () -> Unit, isFlashOn: Boolean) {
    StatusBadge(
        onClick = onClick,
        modifier = Modifier.padding(10.dp).size(60.dp).background(if (isFlashOn) Color.White else AppTheme.colors.primary, CircleShape),
        iconTint = if (isFlashOn) AppTheme.colors.primary else Color.White,
        iconRes = R.drawable.ic_flashlight,
    )
}

/**
 * Dimmed area beside the scan frame.
 */
@Composable
fun RowScope.ScanCodeDivider(color: Color) {
    Spacer(modifier = Modifier.fillMaxHeight().weight(1f).background(color))
}

/**
 * Round button in the primary colour with a white keyboard icon, which opens manual code entry.
 */
@Composable
fun KeyboardButton(onClick: () -> Unit) {
    StatusBadge(
        onClick = onClick,
        modifier = Modifier.padding(10.dp).size(60.dp).background(AppTheme.colors.primary, CircleShape),
        iconTint = Color.White,
        iconRes = R.drawable.ic_keyboard_icon,
    )
}

@Composable
fun ScanCodeRoute(model: ScanCodeViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED and keeps the
    // last value for recomposition.
    val viewState by model.observeState().collectAsStateWithLifecycle()
    val state by model.observeState().collectAsStateWithLifecycle()
    // isScanEnabled is passed as a lambda, so the scanner reads the model's current scanEnabled
    // value on each call rather than a value captured at composition.
    ScanCodeContent(
        viewState = viewState,
        onBackClick = model::onBackButtonClick,
        flashOn = state.isFlashOn,
        onFlashClick = model::onFlashButtonClick,
        onKeyboardClick = model::onKeyboardButtonClick,
        onQrCodeDetected = model::onQrCodeDetected,
        manualInputEnabled = !model.args.isPromo,
        isScanEnabled = { model.scanEnabled.value },
    )
    coloredButton(Color.Transparent, true)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collect launches collectRouteEvents inside the repeatOnLifecycle scope. When the
            // screen drops below STARTED, that job is cancelled and onRouteCollectionCompleted
            // runs. On the next start, a new collector launches.
            ScanCodeRouteCollector(model).collect(this)
        }
    }
}

/**
 * Hosts the camera with the scanner overlay and routes detections, the torch state and a denied
 * camera permission to the given handlers.
 */
@Composable
fun ScanCodeContent(
    viewState: ScanCodeViewModel.ScanCodeViewState,
    onBackClick: () -> Unit,
    flashOn: Boolean,
    onFlashClick: () -> Unit,
    onKeyboardClick: () -> Unit,
    onQrCodeDetected: (String, String) -> Unit,
    manualInputEnabled: Boolean,
    isScanEnabled: () -> Boolean,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The content lambda uses only the width CameraScreen reports, and the overlay sizes
            // its scan frame from it. torchEnabled follows the flash state.
            CameraScreen(
                content = { _, _, maxWidth ->
                    ScanCodeLayout(
                        title = viewState.title,
                        onBackClick = onBackClick,
                        showFlashButton = true,
                        onFlashClick = onFlashClick,
                        isFlashOn = flashOn,
                        showKeyboardButton = manualInputEnabled,
                        onKeyboardClick = onKeyboardClick,
                        width = maxWidth,
                    )
                },
                useCaseFactory = remember(onQrCodeDetected, manualInputEnabled, isScanEnabled) {
                    // The factory is rebuilt only when one of the three remembered keys changes,
                    // not on every recomposition.
                    CameraProviderInitializer(isScanEnabled, onQrCodeDetected, manualInputEnabled)
                },
                torchEnabled = flashOn,
                // Without the camera, the code is typed where typing is offered (the manual input
                // the keyboard button opens); the promo scanner, which has none, closes.
                onPermissionDenied = if (manualInputEnabled) onKeyboardClick else onBackClick,
                showDialogOnDenial = true,
            )
        }
    }
}

/**
 * Scanner overlay: dimmed areas around the scan frame, the controls below it and the top bar.
 */
@Composable
fun BoxWithConstraintsScope.ScanCodeLayout(
    title: String,
    onBackClick: () -> Unit,
    showFlashButton: Boolean,
    onFlashClick: () -> Unit,
    isFlashOn: Boolean,
    showKeyboardButton: Boolean,
    onKeyboardClick: () -> Unit,
    width: Dp,
) {
    // The frame is 70% of the available width. For example, a 360dp width gives a 252dp frame and
    // leaves 54dp for each side divider.
    val frameSize = width * 0.7f
    val overlayColor = Color.White.copy(alpha = 0.7f)
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.fillMaxSize().weight(1f).background(overlayColor))
        // IntrinsicSize.Min makes the row as tall as the frame, because the dividers have no
        // height of their own. Without it, their fillMaxHeight could take all the height left in
        // the column.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            ScanCodeDivider(overlayColor)
            QrCornerOverlay(frameSize, overlayColor)
            ScanCodeDivider(overlayColor)
        }
        // The top spacer and the controls both have weight 1, so they split the leftover height
        // equally. For example, a 640dp height with a 252dp frame gives (640 - 252) / 2 = 194dp
        // each.
        ScanCodeControls(overlayColor, showFlashButton, onFlashClick, isFlashOn, showKeyboardButton, onKeyboardClick)
    }
    // The bar is emitted after the column inside the box, so it draws over the dimmed top band.
    AppTopBar(title = title, onClick = onBackClick)
}

/** Opens the code scanner with [args]. */
fun scanCodeRoute(args: ScanCodeArgs) = app.navigation.NavigationAction.NavigateToAction(
    "scanCodeRoute/" + android.net.Uri.encode(com.squareup.moshi.Moshi.Builder().build().adapter(ScanCodeArgs::class.java).toJson(args)))

/** The vehicle code scanner, with the typed-code sheet beside it in the scan code graph. */
fun NavGraphBuilder.scanCodeScreen() {
    // The single placeholder matches the encoded JSON that scanCodeRoute appends. Uri.encode
    // escapes characters such as "{" as %7B and "/" as %2F, so the JSON stays one path segment.
    composable(route = "scanCodeRoute/{argumentPlaceholder}") { ScanCodeRoute() }
}
