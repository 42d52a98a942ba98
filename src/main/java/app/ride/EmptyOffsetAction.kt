/*
 * Declares a private size callback that ignores its argument and does nothing.
 */
package app.ride

import androidx.compose.ui.unit.IntSize

private val EmptyOffsetAction: (IntSize) -> Unit = {}
