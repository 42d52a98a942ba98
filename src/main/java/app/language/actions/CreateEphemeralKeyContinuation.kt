/*
 * Fetches an ephemeral key through a Fetcher built from the settings endpoint and a fallback
 * source, takes the first emitted body and passes its text to the listener. Any exception is
 * logged and reported to the listener as a failure with code 0 and the exception message, or empty
 * text when it has none.
 */
package app.language.actions

import com.stripe.android.EphemeralKeyUpdateListener

import fetch.Fetcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.ErrorLogger

internal suspend fun LanguageSelectionHandler.createEphemeralKey(
    apiVersion: String,
    listener: EphemeralKeyUpdateListener
) {
    try {
        val fetcher = Fetcher(
            fetchSource = {
                dependencies.settings.fetchEphemeralKey(apiVersion)
            },
            dispatcher = dependencies.scope,
            fallbackSource = {
                dependencies.analytics.execute()
            }
        )
        // Suspends until the fetcher emits once, then stops collecting.
        val body = fetcher.flow.first()
        withContext(Dispatchers.Main) {
            listener.onKeyUpdate(body.string())
        }
    } catch (exception: Exception) {
        ErrorLogger.error(exception)
        // Both the success and failure callbacks run on the main dispatcher.
        withContext(Dispatchers.Main) {
            listener.onKeyUpdateFailure(0, exception.message.orEmpty())
        }
    }
}
