/*
 * Builds vehicle map marker icons and hands each one, with its pixel size, to onReady. Without
 * mapIcons, addVehicleMarker picks a battery drawable by batteryMode and layers it over a tinted
 * background. With mapIcons, it loads a URL through Coil. Layered and plain drawable markers are
 * memoised in two maps, while URL markers are rebuilt on each call. As a result, onReady may run
 * before the call returns or later from Coil.
 */
package app.mapmarkers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Size
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.scale
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import df.e_2
import maputils.toBitmapDescriptor
import qickscooters.app.R
import tormevan.app.data.vehicle.Vehicle
import sc.a_2
import w3.q_2

object MarkerIcons {

    /**
     * Cache keys are battery drawable ids paired with the marker colour.
     */
    private val layerCache = mutableMapOf<Pair<Int, String>, Pair<a_2, Size>>()
    /**
     * Keyed by resource id alone and used only by loadDrawableMarker; neither cache ever has
     * entries removed in this object.
     */
    private val drawableCache = mutableMapOf<Int, Pair<a_2, Size>>()

    fun addVehicleMarker(
        context: Context,
        vehicle: Vehicle,
        onReady: (a_2, Size) -> Unit,
        markerColorHex: String
    ) {
        val mode = vehicle.batteryMode
        val mapIcons = vehicle.mapIcons

        // With no mapIcons, "FULL" and "MEDIUM" pick their battery drawables, and any other
        // batteryMode falls to the low one.
        if (mapIcons == null) {
            // use drawable-based markers
            val resId = when (mode) {
                "FULL" -> R.drawable.map_marker_battery_full
                "MEDIUM" -> R.drawable.map_marker_battery_mid
                else -> R.drawable.map_marker_battery_low
            }
            createLayeredMarker(
                context = context,
                batteryDrawableRes = resId,
                hexColor = markerColorHex,
                onReady = onReady
            )
        } else {
            // use URL-based markers
            val url = mapIcons.active ?: when (mode) {
                "FULL" -> mapIcons.activeFull
                "MEDIUM" -> mapIcons.activeMedium
                else -> mapIcons.activeLow
            }
            // mapIcons.active wins here. Only when it is null does batteryMode choose activeFull,
            // activeMedium or activeLow; for example, a null active with "MEDIUM" loads
            // activeMedium.
            loadMarkerFromUrl(context, url, onReady)
        }
    }

    /**
     * Layers a tinted marker background under a white battery icon and caches the result per
     * battery drawable and colour.
     */
    fun createLayeredMarker(
        context: Context,
        @DrawableRes batteryDrawableRes: Int,
        hexColor: String,
        onReady: (a_2, Size) -> Unit
    ) {
        // A cache hit returns before hexColor is parsed.
        layerCache[Pair(batteryDrawableRes, hexColor)]?.let { (icon, size) ->
            onReady(icon, size)
            // let is inline, so this return leaves createLayeredMarker itself and nothing is
            // rebuilt.
            return
        }

        // LayerDrawable draws in list order, so the background added first sits under the battery
        // icon added second.
        val layers = mutableListOf<Drawable>()

        // hexColor comes without the leading '#'
        ResourcesCompat.getDrawable(context.resources, R.drawable.map_marker, null)?.let { bg ->
            bg.setTint(Color.parseColor("#$hexColor"))
            // Color.parseColor throws on a string it cannot read, such as "12345", leaving nothing
            // cached or delivered; "FF5722" works as "#FF5722".
            layers.add(bg)
        }

        // Battery icon (white)
        ResourcesCompat.getDrawable(context.resources, batteryDrawableRes, null)?.let { battery ->
            battery.setTint(Color.WHITE)
            layers.add(battery)
        }

        // If both drawables fail to load, onReady is never called and nothing is cached; if only
        // one loads, the marker has that layer alone.
        if (layers.isNotEmpty()) {
            val layerDrawable = LayerDrawable(layers.toTypedArray())
            val size = Size(layerDrawable.intrinsicWidth, layerDrawable.intrinsicHeight)
            val icon = layerDrawable.toBitmapDescriptor()

            // This uses the same key as the lookup above, so "ff0000" and "FF0000" become separate
            // entries even though they parse to the same colour.
            layerCache[Pair(batteryDrawableRes, hexColor)] = Pair(icon, size)
            onReady(icon, size)
        }
    }

    fun loadDrawableMarker(context: Context, @DrawableRes resId: Int?, onReady: (a_2, Size) -> Unit) {
        if (resId == null) return
        drawableCache[resId]?.let { (icon, size) ->
            onReady(icon, size)
            return
        }

        // A null drawable ends the call with no callback and no cache entry; unlike layered
        // markers, no tint is applied.
        val drawable = ContextCompat.getDrawable(context, resId)
        if (drawable != null) {
            val size = Size(drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bitmapDescriptor = drawable.toBitmapDescriptor()
            drawableCache[resId] = Pair(bitmapDescriptor, size)
            onReady(bitmapDescriptor, size)
        }
    }

    fun loadMarkerFromUrl(
        context: Context,
        url: String,
        onReady: (a_2, Size) -> Unit
    ) {
        // This path has no cache. Each call enqueues a new Coil request, and onReady runs from the
        // target's onSuccess rather than before this method returns.
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    val displayMetrics = context.resources?.displayMetrics
                    val density = displayMetrics?.density ?: 1f
                    val targetSizePx = q_2.i(density)

                    var bitmap = (result as BitmapDrawable).bitmap
                    // on failure the original bitmap is used unscaled
                    try {
                        // Each side becomes side × 0.4 × targetSizePx before q_2.h, so a 100 px
                        // wide bitmap with targetSizePx 3 gives 120.
                        bitmap = bitmap.scale(
                            width = q_2.h(bitmap.width * 0.4 * targetSizePx),
                            height = q_2.h(bitmap.height * 0.4 * targetSizePx)
                        )
                    } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                        // Both reporting calls receive the exception, and the marker is still
                        // built afterwards.
                        jy.a_2.a.c(e)
                        e_2.a().c(e)
                    }

                    val resizedDrawable = BitmapDrawable(context.resources, bitmap)
                    val size = Size(resizedDrawable.intrinsicWidth, resizedDrawable.intrinsicHeight)
                    val icon = resizedDrawable.toBitmapDescriptor()
                    onReady(icon, size)
                }

                // Failure is only logged; onReady is never called for this request.
                override fun onError(error: Drawable?) {
                    jy.a_2.a.c(Throwable("loadMarkerFromUrl failed"))
                }
            })
            .build()
        context.imageLoader.enqueue(request)
    }
}
