/*
 * Assembles one SNSTrackEvents record from an ordered list of event parts and an optional payload.
 * Each with* call appends its parts and returns the same builder typed as the next step interface,
 * so the allowed call order is checked at compile time. Once a payload is set, send builds the
 * record and passes it to Analytics.send. The activity string joins the part texts after a msdk
 * prefix, and the timestamp is formatted in UTC.
 */
package com.ixrevan.sns.core.analytics

import com.ixrevan.log.Logger2
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * timestamp is in epoch milliseconds, as it is passed to Date.
 */
class EventBuilder(private val timestamp: Long): EventStep, ScreenStep, DomainStep, ControlStep, ActionStep, PayloadStep, SendStep {

    private val actions = mutableListOf<EventAction>()
    private var payload: Map<String, Any?>? = null

    private fun buildEvent(): SNSTrackEvents {
        // With parts whose texts are a, b and c, the result is msdk:a:b:c; with no parts it is
        // msdk: alone.
        val activity = "msdk:" + actions.joinToString(":") { it.text }

        Logger2.d("Analytics", activity)
        payload?.let { Logger2.d("Analytics", "payload: $it") }

        return SNSTrackEvents(
            activity = activity,
            timestamp = synchronized(dateFormat) { dateFormat.format(Date(timestamp)) },
            payload = payload
        )
    }

    /**
     * Used alone, with no domain part before it.
     */
    override fun withEvent(event: SdkEvent): PayloadStep {
        actions.add(event)
        return this
    }

    override fun withClicked(): PayloadStep {
        actions.add(ControlAction.Clicked)
        return this
    }

    override fun withOpen(): PayloadStep {
        actions.add(NavigationAction.Open)
        return this
    }

    override fun withAppear(): PayloadStep {
        actions.add(NavigationAction.Appear)
        return this
    }

    override fun withCancel(): PayloadStep {
        actions.add(NavigationAction.Cancel)
        return this
    }

    override fun withExpanded(): PayloadStep {
        actions.add(ControlAction.Expanded)
        return this
    }

    override fun withCompleted(): PayloadStep {
        actions.add(ActionState.Completed)
        return this
    }

    override fun withCollapsed(): PayloadStep {
        actions.add(ControlAction.Collapsed)
        return this
    }

    override fun withFailed(): PayloadStep {
        actions.add(ActionState.Failed)
        return this
    }

    override fun withClose(): PayloadStep {
        actions.add(NavigationAction.Close)
        return this
    }

    /**
     * Domain.Ui goes in before the screen, so the activity names the domain first.
     */
    override fun withScreen(screen: Screen): ScreenStep {
        actions.add(Domain.Ui)
        actions.add(screen)
        return this
    }

    /**
     * Domain.PrimaryAction goes in before the action, in the same way as withScreen.
     */
    override fun withAction(action: Action): ActionStep {
        actions.add(Domain.PrimaryAction)
        actions.add(action)
        return this
    }

    /**
     * A control adds only its own part and relies on an earlier withScreen for the domain.
     */
    override fun withControl(control: Control): ControlStep {
        actions.add(control)
        return this
    }

    override fun withStarted(): PayloadStep {
        actions.add(ActionState.Started)
        return this
    }

    override fun withPayload(payload: Map<String, Any?>): SendStep {
        // Copying the map means later changes to the caller's map do not alter the event.
        this.payload = payload.toMap()
        return this
    }

    /**
     * Each call builds a new record, so calling send twice queues two events with the same parts.
     */
    override fun send(immediate: Boolean) {
        val event = buildEvent()
        Analytics.send(event, immediate)
    }

    override fun withPayloadPairs(vararg pairs: Pair<String, Any?>): SendStep {
        // Zero or one pair gives a read-only map; for repeated keys the last pair wins, so ("a" to
        // 1, "a" to 2) gives {a=2}.
        payload = with (pairs.size) {
            when (this) {
                0 -> emptyMap()
                1 -> mapOf(pairs[0])
                else -> mutableMapOf<String, Any?>().apply {
                    putAll(pairs)
                }
            }
        }
        return this
    }

    /**
     * Returns the same instance as the next step type without adding a part.
     */
    override fun asActionBuilder(): DomainStep {
        return this
    }

    override fun asPayloadBuilder(): SendStep {
        return this
    }

    companion object {

        /**
         * Shared by all builders; SimpleDateFormat is not thread-safe, so each use synchronizes on
         * this instance.
         */
        private val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss z",
            Locale.US,
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
