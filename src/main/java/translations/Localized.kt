package translations

import androidx.compose.runtime.Composable
import core.data.localization.Localization

/** The text of [key] in [localization] ([localizedString]). */
@Composable
fun localized(localization: Localization, key: String): String = localizedString(localization, key)
