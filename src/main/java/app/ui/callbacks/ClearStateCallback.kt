package app.ui.callbacks

import f2.h0_2
import u2.q_2

/**
 * Calls the controller's clear, then hands back a fresh EmptyListener each time.
 */
class ClearStateCallback(private val controller: q_2) : (h0_2) -> EmptyListener {
    override fun invoke(it: h0_2): EmptyListener {
        controller.a()
        return EmptyListener()
    }
}
