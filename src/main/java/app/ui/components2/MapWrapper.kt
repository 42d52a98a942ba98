/*
 * Wraps a map of anchor keys to offsets as a DragState: bounds come from the smallest and largest
 * offset, lookups resolve an offset to the nearest key, and an empty map yields NaN or null.
 */
package app.ui.components2

import kotlin.math.abs

class MapWrapper<T>(
    private val anchors: Map<T, Float>
) : DragState<T> {
    override fun minOffset(): Float = anchors.values.minOrNull() ?: Float.NaN
    override fun maxOffset(): Float = anchors.values.maxOrNull() ?: Float.NaN
    override fun anchorAt(offset: Float): T? = anchors.entries.minByOrNull { abs(offset - it.value) }?.key
    override fun closestAnchor(value: Float, searchDown: Boolean): T? = anchors.entries.minByOrNull {
        val anchor = it.value
        // With searchDown true only anchors at or above value qualify, otherwise only those at or
        // below; others score infinity, e.g. value 50, anchors 30 and 80, searching down picks 80.
        val diff = if (searchDown) anchor - value else value - anchor
        if (diff < 0f) {
            Float.POSITIVE_INFINITY
        } else {
            diff
        }
    }?.key
    override fun offsetOf(anchor: T): Float = anchors[anchor] ?: Float.NaN
    override fun containsAnchor(anchor: T): Boolean = anchors.containsKey(anchor)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapWrapper<*>) return false
        return anchors == other.anchors
    }
    override fun hashCode(): Int = anchors.hashCode() * 31
    override fun toString(): String = "MapDraggableAnchors($anchors)"
    override fun getSize(): Int = anchors.size
}
