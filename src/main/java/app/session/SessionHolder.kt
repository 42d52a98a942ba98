package app.session

import kotlinx.coroutines.CoroutineScope

/**
 * What one signed-in session keeps in memory: its cached values and the scope its work runs in.
 * Logging out clears the cache, cancels the scope and drops the instance.
 */
class SessionHolder(
    val cache: MutableMap<String, Any?>,
    val scope: CoroutineScope,
) {
    companion object {
        /** The current session, or null while nobody is signed in. */
        @JvmStatic
        var instance: SessionHolder? = null
    }
}
