/*
 * Shows toasts from a ToastManager while the lifecycle is at least started. Each new toast cancels
 * the previous one, so only the newest is visible. Toasts sit at the bottom center, raised by a
 * fixed offset.
 */
package app.navigation

import android.view.Gravity
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle

@Composable
fun observeToastEvents(manager: ToastManager) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current
    // Remembered across recompositions so that the next event can still reach and cancel the toast
    // shown before it.
    val currentToast = remember { mutableStateOf<Toast?>(null) }
    // Converts 56dp to pixels for the vertical offset from the bottom; at a density of 2.0 this
    // gives 112 px.
    val keyboardOffset = with(LocalDensity.current) { 56.dp.roundToPx() }
    // Keyed on Unit, so the manager, context and offset from the first composition stay in use
    // even if they change later.
    LaunchedEffect(Unit) {
        manager.events.flowWithLifecycle(lifecycle)
            .collect { (message, duration) ->

                currentToast.value?.cancel()

                val toast = Toast.makeText(context, message, duration)
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, keyboardOffset)
                toast.show()
                currentToast.value = toast

            }
    }
}
