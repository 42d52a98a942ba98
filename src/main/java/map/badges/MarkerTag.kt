package map.badges

// Data class for marker tags with anchor points
data class MarkerTag(
    val width: Int,
    val height: Int,
    val anchor: Pair<Float, Float> = Pair(0.5f, 1.0f),
    val id: Int? = null,
    val smallVehicleIcon: Boolean = false
)
