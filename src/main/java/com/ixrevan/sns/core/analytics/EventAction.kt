package com.ixrevan.sns.core.analytics

/** One segment of an event's activity string. */
interface EventAction {
    val text: String
}

/** Events the SDK reports about itself. */
enum class SdkEvent(override val text: String) : EventAction {
    TrackingDisabled("trackingDisabled"),
}

/** The domain segment: a screen of the UI, or the primary action of a step. */
enum class Domain(override val text: String) : EventAction {
    Ui("ui"),
    PrimaryAction("primaryAction"),
}

/** Screens that report events; Screen.Other is the screen of no mapping and reports nothing. */
enum class Screen(override val text: String) : EventAction {
    Other("other"),
}

/** Controls on a screen. */
enum class Control(override val text: String) : EventAction {
    BottomSheet("bottomSheet"),
}

/** A primary action of a step; each action names its own segment. */
interface Action : EventAction

enum class ControlAction(override val text: String) : EventAction {
    Clicked("clicked"),
    Expanded("expanded"),
    Collapsed("collapsed"),
}

enum class NavigationAction(override val text: String) : EventAction {
    Open("open"),
    Appear("appear"),
    Cancel("cancel"),
    Close("close"),
}

enum class ActionState(override val text: String) : EventAction {
    Started("started"),
    Completed("completed"),
    Failed("failed"),
}

/** Keys of the state added to the payload of every screen event. */
enum class GlobalStatePayload(val text: String) {
    Screen("screen"),
}
