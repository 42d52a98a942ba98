package strings

import androidx.compose.runtime.Composable
import core.data.localization.Localization

/** The text of [key] in [localization] ([translations.localizedString]). */
@Composable
fun localizedString(localization: Localization, key: String): String = translations.localizedString(localization, key)
