package app.language.actions

import bj.r_2

import ec.w

import fetch.Fetcher

import jy.a_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StripeEphemeralKeyProvider.createEphemeralKey(
    apiVersion: String,
    listener: r_2
) {
    try {
        val fetcher = Fetcher(
            fetchFunction = {
                dependencies.settings.fetchEphemeralKey(apiVersion)
            },
            coroutineScope = dependencies.scope,
            loggingEnabled = {
                dependencies.analytics.track()
            }
        )
        val body = fetcher.flow.w()
        // The listener is always called on the main thread, both on success and on failure.
        withContext(Dispatchers.Main) {
            listener.b(body.string())
        }
    } catch (exception: Exception) {
        // Any failure, including reading the body, is reported and then turned into the listener's
        // error callback.
        a_2.a.b(exception)
        withContext(Dispatchers.Main) {
            listener.a()
        }
    }
}
