package app.json

import urlutil.encodeUrl

/** This text encoded to stand as one parameter of a route or URL ([encodeUrl]). */
fun String.toEncodedUrlParameter(): String = encodeUrl(this)
