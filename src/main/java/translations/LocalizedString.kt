package translations

import androidx.compose.runtime.Composable
import core.data.localization.Localization
import core.ui.base.resolveString

/** The text of [key] in [localization] ([resolveString]). */
@Composable
fun localizedString(localization: Localization, key: String): String = resolveString(localization, key)
