/*
 * Sends lifecycle and control events for screens through EventFactory builders. open, appear and
 * close use the screen and payloads given to the constructor, and close reports a cancel instead
 * when setCancelled(true) was called before it. The track methods accept any screen but send
 * nothing for Screen.Other. Each payload is global state, then a Screen entry, then the given
 * payload, with later entries winning when keys share the same text.
 */
package com.ixrevan.sns.core.analytics

internal class ScreenAnalytics(
    private val screen: Screen,
    private val openPayload: Map<String, Any?>,
    private val appearPayload: Map<String, Any?>,
    private val closePayload: Map<String, Any?>,
    private val cancelPayload: Map<String, Any?>
) {

    /**
     * Read only by close, and it stays set until it is changed again.
     */
    private var cancelled = false
    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    fun open() {
        trackOpen(screen, openPayload)
    }

    fun trackOpen(screen: Screen, payload: Map<String, Any?> = emptyMap()) {
        if (screen != Screen.Other) {
            // The caller's payload is added last, so its keys replace global state entries that
            // have the same text.
            EventFactory
                .create()
                .withScreen(screen)
                .asActionBuilder()
                .withOpen()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }

    /**
     * Turns the keys into their text so they can be merged with string-keyed payloads.
     */
    private fun Map<GlobalStatePayload, Any?>.toTextKeys(): Map<String, Any?> = map { it.key.text to it.value }.toMap()

    private fun globalStateFor(screen: Screen): Map<GlobalStatePayload, String> {
        // The result is a new map, and the Screen entry overrides any Screen value already held in
        // global state.
        return Analytics.globalState + mapOf(GlobalStatePayload.Screen to screen.text)
    }

    fun appear() {
        trackAppear(screen, appearPayload)
    }

    fun trackAppear(screen: Screen, payload: Map<String, Any?>) {
        if (screen != Screen.Other) {
            EventFactory
                .create()
                .withScreen(screen)
                .asActionBuilder()
                .withAppear()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }

    /**
     * Only one of cancel or close is reported, chosen by the flag.
     */
    fun close() {
        if (cancelled) {
            trackCancel(screen, cancelPayload)
        } else {
            trackClose(screen, closePayload)
        }
    }

    fun trackClose(screen: Screen, payload: Map<String, Any?>) {
        if (screen != Screen.Other) {
            EventFactory
                .create()
                .withScreen(screen)
                .asActionBuilder()
                .withClose()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }

    private fun trackCancel(screen: Screen, payload: Map<String, Any?>) {
        if (screen != Screen.Other) {
            EventFactory
                .create()
                .withScreen(screen)
                .asActionBuilder()
                .withCancel()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }

    /**
     * The activity holds the Ui domain, the screen, the control and then the clicked part.
     */
    fun trackClick(screen: Screen, control: Control, payload: Map<String, Any?> = emptyMap()) {
        if (screen != Screen.Other) {
            EventFactory
                .create()
                .withScreen(screen)
                .withControl(control)
                .withClicked()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }

    /**
     * The control is always Control.BottomSheet, as it is in trackExpanded.
     */
    fun trackCollapsed(screen: Screen, payload: Map<String, Any?> = emptyMap()) {
        if (screen != Screen.Other) {
            EventFactory
                .create()
                .withScreen(screen)
                .withControl(Control.BottomSheet)
                .withCollapsed()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }

    fun trackExpanded(screen: Screen, payload: Map<String, Any?> = emptyMap()) {
        if (screen != Screen.Other) {
            EventFactory
                .create()
                .withScreen(screen)
                .withControl(Control.BottomSheet)
                .withExpanded()
                .withPayload(globalStateFor(screen).toTextKeys() + payload)
                .send()
        }
    }
}
