/*
 * Draws zone badges as map markers and tracks the markers it adds. addBadges first clears earlier
 * markers. For each badge it inflates a label layout, renders it to a bitmap, and places a marker
 * with that icon and a MarkerTag at the badge's coordinates. It keeps the marker only when the map
 * returns one, and both lookups search only this tracked list.
 */
package map.badges

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.q_2
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.g_2
import qc.a_2
import qickscooters.app.R
import tormevan.core.data.map.ZoneBadge
import sc.j_2
import sc.k_2
import vg.b_2

class MapBadgeManager {
    private val markers = ArrayList<j_2>()

    // Function to clear all markers
    fun clear() {
        for (marker in markers) {
            g_2.c(marker)
        }
        markers.clear()
    }

    @Suppress("DEPRECATION")
    fun addBadges(context: Context, map: a_2, badges: ArrayList<ZoneBadge>) {
        clear()
        for (badge in badges) {
            val name = badge.name
            // Render the badge layout into a bitmap used as the marker icon
            val view = LayoutInflater.from(context).inflate(R.layout.map_icon_badge, null)
            view.findViewById<TextView>(R.id.badgeName).text = name
            // Both specs are 0, which is UNSPECIFIED, so the view takes its natural size from the
            // badge text.
            view.measure(0, 0)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(-1, PorterDuff.Mode.SRC_IN)
            view.background?.draw(canvas)
            view.draw(canvas)
            val options = k_2()
            val coordinates = badge.coordinates
            options.c(LatLng(coordinates.latitude, coordinates.longitude))
            options.d = q_2.o(bitmap)
            val marker = map.a(options)
            // A marker the map did not create is skipped, so it is never tracked or cleared.
            if (marker != null) {
                val tag = MarkerTag(bitmap.width, bitmap.height, id = badge.id)
                marker.g(tag)
                // The tag's anchor pair, (0.5, 1.0) unless set otherwise, is passed to the marker.
                val anchor = tag.anchor
                marker.d(anchor.first, anchor.second)
                markers.add(marker)
            }
        }
    }

    // Returns the first badge marker hit at the given screen point
    fun findMarkerAt(point: Point, projection: b_2): j_2? {
        // Returns null when nothing matches; when badges overlap, the earliest added one wins.
        return markers.firstOrNull { g_2.d(it, point, projection) }
    }

    fun findMarker(marker: j_2): j_2? {
        // Returns the tracked instance equal to marker, or null if this manager never added it.
        return markers.firstOrNull { it == marker }
    }
}
