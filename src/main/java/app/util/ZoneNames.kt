package app.util

/** Names the cached zones: a zone's id within its kind, so zones of different kinds never share one. */
object ZoneNames {
    fun nameOf(category: String, id: Int): String = "$category-$id"
}
