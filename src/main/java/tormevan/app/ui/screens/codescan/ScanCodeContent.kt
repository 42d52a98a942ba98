/*
 * Returns the scanner's composable content, which translates the title and passes the callbacks
 * and flash state through to ScanCodeScreen. The lambda's second Boolean argument is ignored.
 */
package tormevan.app.ui.screens.codescan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import f4.e_2
import core.data.localization.Localization
import p1.n_2

internal fun scanCodeContent(
    localization: Localization,
    isScanCode: Boolean,
    onBack: () -> Unit,
    onKeyboard: () -> Unit,
    isFlashOn: Boolean,
    onFlash: () -> Unit,
): @Composable (n_2, Boolean, Boolean, e_2) -> Unit =
    composable@ { navigator, _, cameraEnabled, contentPadding ->

        val title = remember(localization, isScanCode) {
            // Remembered per localization and mode. Scan mode gets scan.code.title; otherwise the
            // QR title is used, with isQrOnly set.
            localization.translate(if (isScanCode) "scan.code.title" else "scan.qr.code.title")
        }

        ScanCodeScreen(
            navigator = navigator,
            title = title,
            onBack = onBack,
            cameraEnabled = cameraEnabled,
            onKeyboard = onKeyboard,
            isFlashOn = isFlashOn,
            isQrOnly = isScanCode.not(),
            onFlash = onFlash,
            contentPadding = contentPadding
        )
    }
