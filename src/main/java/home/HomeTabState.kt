package home

/** What the home screen's current flow holds for the rider, for the header and sheets above the map. */
sealed interface HomeTabState {
    /**
     * The sharing flow: how many vehicles the rider has reserved, how many may be reserved at
     * once, and the header's text where the flow shows one.
     */
    data class Sharing(val reservations: Int, val maxReservations: Int, val header: String?) : HomeTabState
}
