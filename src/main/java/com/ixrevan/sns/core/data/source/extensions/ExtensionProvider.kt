package com.ixrevan.sns.core.data.source.extensions

import androidx.core.text.HtmlCompat

/** Hooks the host app may replace; by default HTML strings are parsed with the platform's parser. */
open class ExtensionProvider {
    open fun parseHtml(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
