package app.home

/** The flows home switches between; [value] is the type a control flow of the rider settings names. */
enum class FlowType(val value: String) {
    SHARING("SHARING"),
    RENTAL("RENTAL"),
    TAXI("TAXI"),
}
