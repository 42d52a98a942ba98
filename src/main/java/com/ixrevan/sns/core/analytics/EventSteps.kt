package com.ixrevan.sns.core.analytics

/** First step: an SDK event, a screen, or a primary action. */
interface EventStep {
    fun withEvent(event: SdkEvent): PayloadStep
    fun withScreen(screen: Screen): ScreenStep
    fun withAction(action: Action): ActionStep
}

/** After a screen: a control on it, or a navigation of the screen itself. */
interface ScreenStep {
    fun withControl(control: Control): ControlStep
    fun asActionBuilder(): DomainStep
}

/** Navigation of a screen. */
interface DomainStep {
    fun withOpen(): PayloadStep
    fun withAppear(): PayloadStep
    fun withCancel(): PayloadStep
    fun withClose(): PayloadStep
}

/** What happened to a control. */
interface ControlStep {
    fun withClicked(): PayloadStep
    fun withExpanded(): PayloadStep
    fun withCollapsed(): PayloadStep
}

/** How a primary action went. */
interface ActionStep {
    fun withStarted(): PayloadStep
    fun withCompleted(): PayloadStep
    fun withFailed(): PayloadStep
}

/** Last step: hands the event to Analytics; an immediate event flushes the queue at once. */
interface SendStep {
    fun send(immediate: Boolean = false)
}

/** Starts an event; each event is built by its own builder, stamped with the time it was created. */
object EventFactory {
    fun create(): EventStep = EventBuilder(System.currentTimeMillis())
}
