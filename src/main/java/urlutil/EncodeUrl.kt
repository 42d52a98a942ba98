package urlutil

import android.net.Uri

/** [text] encoded for a route argument. */
fun encodeUrl(text: String): String = Uri.encode(text)
