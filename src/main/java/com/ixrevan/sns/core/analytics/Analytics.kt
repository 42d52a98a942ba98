/*
 * Collects tracking events, passes each one to an optional listener, and hands them in batches to
 * an AnalyticsSource. A call to send queues the event and then either restarts a repeating flush
 * timer or flushes at once, when the batch is full or the caller asks for immediate delivery. All
 * queue work runs on one single-thread coroutine scope, including flushes started from the timer
 * thread. Shared global state entries are also kept here for callers to merge into payloads.
 */
package com.ixrevan.sns.core.analytics

import com.ixrevan.log.cacher.DataDog
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.core.data.source.analythic.AnalyticsSource
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal object Analytics {

    /**
     * The single-thread dispatcher is what serializes every access to pendingEvents, which is a
     * plain ArrayList.
     */
    private val scope: CoroutineScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    private var flushTimer: Timer? = null

    var eventListener: ((SNSTrackEvents) -> Unit)? = null

    var source: AnalyticsSource? = null
    private val pendingEvents = arrayListOf<SNSTrackEvents>()
    val globalState = ConcurrentHashMap<GlobalStatePayload, String>()

    var trackingEnabled: Boolean = true
        set(value) {
            // Disabling tracking still reports the TrackingDisabled event right away
            if (!value) {
                // The field is set to true before the event is sent, so the tracking check in send
                // passes; that check runs before the coroutine is launched, so restoring the value
                // afterwards does not drop the event.
                field = true
                EventFactory
                    .create()
                    .withEvent(SdkEvent.TrackingDisabled)
                    .withPayload(emptyMap())
                    .send(true)
            }
            field = value
        }

    fun putGlobalState(key: GlobalStatePayload, value: String) {
        globalState[key] = value
    }

    fun removeGlobalState(key: GlobalStatePayload) {
        globalState.remove(key)
    }

    fun clearGlobalState() {
        globalState.clear()
    }

    /**
     * Pending events and global state are left in place.
     */
    fun reset() {
        eventListener = null
        cancelFlushTimer()
    }

    fun send(event: SNSTrackEvents, immediate: Boolean) {
        // While disabled, only events whose activity contains the TrackingDisabled text get
        // through.
        if (!trackingEnabled && !event.activity.contains(SdkEvent.TrackingDisabled.text)) return

        scope.launch {
            // A throwing listener is ignored so the event is still queued.
            runCatching { eventListener?.invoke(event) }

            pendingEvents.add(event)
            // With 49 pending, the 50th event makes the size 50, so it flushes at once; below
            // that, the timer is restarted and the countdown begins again from this event.
            if (pendingEvents.size < MAX_EVENTS_PER_REQUEST && !immediate) {
                scheduleFlushTimer()
            } else {
                flushEvents()
            }
        }
    }

    private fun flushEvents() {
        scope.launch {
            if (pendingEvents.isNotEmpty()) {
                val events = arrayListOf<SNSTrackEvents>()
                // The batch is copied before clearing, so events added later are not part of this
                // send.
                events.addAll(pendingEvents)
                pendingEvents.clear()
                // The result is not used
                source?.sendEvents(events)
            }
            DataDog.flush()
        }
    }

    private fun cancelFlushTimer() {
        flushTimer?.cancel()
        flushTimer = null
    }

    private fun scheduleFlushTimer() {
        if (flushTimer != null) {
            cancelFlushTimer()
        }

        // Fires every FLUSH_INTERVAL ms until cancelled, and each tick also flushes DataDog even
        // when nothing is pending.
        flushTimer = Timer().apply {
            scheduleAtFixedRate(FlushTask(), FLUSH_INTERVAL, FLUSH_INTERVAL)
        }
    }

    private class FlushTask : TimerTask() {
        override fun run() {
            flushEvents()
        }
    }

    private const val FLUSH_INTERVAL: Long = 5000
    private const val MAX_EVENTS_PER_REQUEST: Long = 50
}
