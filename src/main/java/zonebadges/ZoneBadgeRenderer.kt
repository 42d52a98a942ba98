package zonebadges

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import qickscooters.app.R
import tormevan.core.data.map.ZoneBadge

/**
 * Draws the zones' badges on a map: each badge's title in the map_icon_badge layout, as a marker
 * at the badge's coordinates (the way map.badges.MapBadgeManager draws them); [clear] takes them
 * off again.
 */
class ZoneBadgeRenderer {
    /** The badge markers now on the map. */
    val badges = ArrayList<Marker>()

    /** Replaces the badges on [map] with [badges]. */
    fun render(context: Context, map: GoogleMap, badges: List<ZoneBadge>) {
        clear()
        for (badge in badges) {
            val view = LayoutInflater.from(context).inflate(R.layout.map_icon_badge, null)
            view.findViewById<TextView>(R.id.badgeName)?.text = badge.title
            // Unspecified measure specs give the view its natural size around the title.
            view.measure(0, 0)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val options = MarkerOptions()
                .position(LatLng(badge.coordinates.latitude, badge.coordinates.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            map.addMarker(options)?.let { this.badges.add(it) }
        }
    }

    /** Removes every badge marker from its map. */
    fun clear() {
        for (marker in badges) marker.remove()
        badges.clear()
    }
}
