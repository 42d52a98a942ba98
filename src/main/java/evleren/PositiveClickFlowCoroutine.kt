package evleren

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.evleren.CancelBookingViewModel
import rent.CancelBookingCall
import rent.CancelBookingFallback

/**
 * Run when the positive button of the dialog is clicked.
 *
 * Builds a request flow from the view model's session store and returns
 * the first value it emits.
 */
internal class PositiveClickFlowCoroutine(
    private val model: CancelBookingViewModel
) {
    suspend operator fun invoke(): Any? {
        val sessionStore = model.sessionStore
        val call = CancelBookingCall(sessionStore)
        val fallback = CancelBookingFallback(sessionStore)
        // The fetcher pairs the cancel call with its fallback and runs in the session store's
        // scope.
        val backedFlow = Fetcher(call, sessionStore.scope, fallbackSource = fallback).flow
        // Only the first emission is returned; later values from the flow are ignored.
        return backedFlow.first()
    }
}
