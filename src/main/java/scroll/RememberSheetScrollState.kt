package scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable

/** The scroll position of a bottom sheet's content, starting at the top. */
@Composable
fun rememberSheetScrollState(): ScrollState = rememberScrollState()
