package colors

import androidx.compose.ui.graphics.Color

/** A "#RRGGBB" or "#AARRGGBB" setting as a colour; a missing or unreadable one gives [default]. */
fun parseColor(default: Color, hex: String?): Color =
    hex?.let { runCatching { Color(android.graphics.Color.parseColor("#" + it.removePrefix("#"))) }.getOrNull() }
        ?: default
