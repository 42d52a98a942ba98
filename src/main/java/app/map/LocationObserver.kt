/*
 * Follows a stream of rider location fixes and keeps one map marker and one accuracy circle in
 * step with them. observeLocation makes two job holders and hands them, with the fragment and
 * scope, to a LocationCollector whose emit runs once per fix. While the fragment's binding holds
 * no marker, a non-null fix builds the marker icon from the rider's color setting and adds both
 * overlays. Later fixes move them, animating short moves in coroutines on the given scope. The job
 * holders outlive each emission, so every fix can cancel the animation started by the one before.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.location.Location
import android.os.RemoteException
import androidx.appcompat.widget.q_2
import app.ext.awaitSettings
import app.ext.toLatLng
import app.geo.toLocation
import app.ui.animateCircle
import app.ui.animateMarker
import app.ui.dpToPx
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import pr.b1_2
import qickscooters.app.R
import tormevan.app.data.app.RiderSettings
import tormevan.app.features.map.MapFragment
import sc.d_2
import sc.e_2
import sc.k_2
import sc.s_2

class LocationObserver {

    /**
     * Keeps no state besides the two shared job holders. Flow collection calls emit for one fix at
     * a time, so each cancel-and-relaunch in updateLocation finishes before the next fix arrives.
     */
    class LocationCollector(
        private val fragment: MapFragment,
        private val markerJob: Ref.ObjectRef<Job?>,
        private val scope: CoroutineScope,
        private val circleJob: Ref.ObjectRef<Job?>
    ) : FlowCollector<Location?> {

        override suspend fun emit(value: Location?) {
            updateLocation(value)
        }

        private suspend fun updateLocation(location: Location?) {
            // Null fixes are dropped without touching the overlays or cancelling running
            // animations.
            if (location == null) {
                return
            }
            val mark = fragment.binding.marker
            if (mark != null) {
                // Cancelling first stops an older animation from writing over the new end point.
                // For example, a fix 1500 m from sourcePos is set at once, while one 300 m away is
                // animated from sourcePos to end.
                markerJob.element?.cancel(null)
                val sourcePos = mark.a()
                val end = location.toLatLng()
                // A fix more than 1 km away moves the marker at once instead of animating it
                if (location.distanceTo(sourcePos.toLocation()) > 1000.0f) {
                    mark.f(end)
                    markerJob.element = null
                } else {
                    markerJob.element = scope.launch { animateMarker(mark, sourcePos, end) }
                }
                circleJob.element?.cancel(null)
                val circle = fragment.circle
                if (circle != null) {
                    val delegate = circle.a
                    val circleStart = try {
                        delegate.v()
                    } catch (e: RemoteException) {
                        throw s_2(e)
                    }
                    val circleEnd = location.toLatLng()
                    // Same 1 km rule as the marker, but measured from the circle's own start, so
                    // on one fix the marker and the circle can take different branches. On a jump,
                    // the radius is also set straight to the fix accuracy.
                    if (location.distanceTo(circleStart.toLocation()) > 1000.0f) {
                        try {
                            delegate.a0(circleEnd)
                        } catch (e: RemoteException) {
                            throw s_2(e)
                        }
                        try {
                            delegate.l1(location.accuracy.toDouble())
                        } catch (e: RemoteException) {
                            throw s_2(e)
                        }
                        circleJob.element = null
                    } else {
                        // The current radius is read so animateCircle can start from it, while the
                        // target center and accuracy come from location.
                        val radius = try {
                            delegate.f()
                        } catch (e: RemoteException) {
                            throw s_2(e)
                        }
                        circleJob.element = scope.launch { animateCircle(circle, circleStart, circleEnd, location, radius) }
                    }
                } else {
                    circleJob.element = null
                }
            } else {
                // Suspends until the settings are available. The cast throws ClassCastException if
                // they are of another type, and parseColor throws IllegalArgumentException if
                // color is not a valid hex color string.
                val riderSettings = awaitSettings(b1_2(fragment.stateHolder.settingsState)) as RiderSettings
                val color = Color.parseColor("#" + riderSettings.color)
                val binding = fragment.binding
                val map = fragment.map
                val markerOptions = k_2()
                markerOptions.c(location.toLatLng())
                val vectorDrawable = u4.a_2.c_2.b(fragment.requireContext(), R.drawable.map_my_location_direction)
                vectorDrawable.setTint(color)
                vectorDrawable.alpha = 150
                // The icon is a square bitmap 100 dp wide. If dpToPx gives 300 px, x is 150 and
                // the gradient halo radius is 150 / 4.5, about 33.3 px.
                val parentSize = dpToPx(100.0f, fragment.requireContext()).toInt()
                val bitmap = Bitmap.createBitmap(parentSize, parentSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The direction arrow is only drawn when a rotation sensor is available
                if (fragment.rotationObserver.rotationSensor != null) {
                    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                    vectorDrawable.draw(canvas)
                }
                val x = canvas.width / 2.0f
                val bkgPaint = Paint()
                bkgPaint.isDither = true
                bkgPaint.isAntiAlias = true
                val parentRadius = x / 4.5f
                bkgPaint.shader = RadialGradient(x, x, parentRadius, color, 0, Shader.TileMode.CLAMP)
                bkgPaint.alpha = 150
                canvas.drawCircle(x, x, parentRadius, bkgPaint)
                val dotPaint = Paint()
                dotPaint.color = -1
                dotPaint.style = Paint.Style.FILL
                dotPaint.isDither = true
                dotPaint.isAntiAlias = true
                // The px value is truncated to Int before halving, so 18 dp at 49.5 px becomes 49
                // and then a 24.5 px radius.
                val dotRadius = dpToPx(18.0f, fragment.requireContext()).toInt() / 2.0f
                // Drawing order matters: the white 18 dp dot covers the halo, and the 14 dp
                // colored dot drawn over it leaves a white ring about 2 dp wide.
                canvas.drawCircle(x, x, dotRadius, dotPaint)
                val dotSmallRadius = dpToPx(14.0f, fragment.requireContext()).toInt() / 2.0f
                dotPaint.color = color
                canvas.drawCircle(x, x, dotSmallRadius, dotPaint)
                markerOptions.d = q_2.o(bitmap)
                markerOptions.e = 0.5f
                markerOptions.f = 0.5f
                markerOptions.n = 999.0f
                markerOptions.i = true
                // The azimuth is sampled once, when the marker is created.
                markerOptions.j = fragment.rotationObserver.azimuthFlow.value
                binding.marker = map.a(markerOptions)
                val circleMap = fragment.map
                val center = e_2()
                center.a = location.toLatLng()
                center.b = location.accuracy.toDouble()
                center.e = x4.a_2.i(color, 25)
                center.c = 0.0f
                val addCircle = try {
                    d_2(circleMap.a.n0(center))
                } catch (e: RemoteException) {
                    throw s_2(e)
                }
                // Storing the circle here, like the marker on binding, is what sends later fixes
                // to the update branch instead of building new overlays.
                fragment.circle = addCircle
            }
        }
    }

    /**
     * Suspends for as long as locationFlow keeps emitting. Each call gets fresh job holders, so it
     * does not cancel animations launched by an earlier call.
     */
    suspend fun observeLocation(coroutineScope: CoroutineScope, mapFragment: MapFragment) {
        val markerJob = Ref.ObjectRef<Job?>()
        val circleJob = Ref.ObjectRef<Job?>()
        val locationFlow = mapFragment.riderLocationObserver.locationFlow
        locationFlow.collect(LocationCollector(mapFragment, markerJob, coroutineScope, circleJob))
    }
}
