/*
 * Turns rotation-vector sensor readings into a heading in degrees, published through azimuthFlow.
 * onCreate must run first, because it looks up the sensor manager and sensor that onStart and
 * onStop dereference with !!. onStart registers the listener at UI rate, and only if a
 * rotation-vector sensor exists; onStop unregisters it. Each event builds a rotation matrix and
 * remaps it for the current screen rotation. It then reads pitch and roll, remaps the original
 * matrix again with axes chosen for the tilt, and reads the azimuth from that result.
 */
package tormevan.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.getSystemService
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.PI
import kotlin.math.abs

class RotationVectorSensorObserver(private val context: Context) : DefaultLifecycleObserver {
    /**
     * Assigned in onCreate and null until then.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Null when the device has no rotation-vector sensor; nothing is then registered and the
     * heading stays at 0.
     */
    private var rotationSensor: Sensor? = null
    /**
     * Starts at 0f, so collectors see 0 until the first sensor event arrives.
     */
    private val azimuth = MutableStateFlow(0f)
    val azimuthFlow = azimuth.asStateFlow()
    /**
     * The display is fetched once at construction, but its rotation is read on every event, so a
     * rotated screen is followed without re-creating the observer.
     */
    private val display = context.getSystemService<WindowManager>()!!.defaultDisplay

    override fun onCreate(owner: LifecycleOwner) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        rotationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    }

    override fun onStart(owner: LifecycleOwner) {
        val sensor = rotationSensor
        if (sensor != null) {
            sensorManager!!.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Unregisters the listener from every sensor it was registered for.
        sensorManager!!.unregisterListener(sensorListener)
    }

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Ignores events from any other sensor type.
            if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                val rotationMatrix = FloatArray(9)
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                // Maps device axes to world axes for the screen rotation; at ROTATION_90, device X
                // maps to world Y and device Y to minus X, so the heading follows the screen's top
                // edge rather than the device's natural one.
                val (worldAxisForDeviceAxisX, worldAxisForDeviceAxisY) = when (display.rotation) {
                    Surface.ROTATION_90 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
                    Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
                    Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
                    else -> SensorManager.AXIS_X to SensorManager.AXIS_Y
                }
                var adjustedRotationMatrix = FloatArray(9)
                SensorManager.remapCoordinateSystem(
                    rotationMatrix,
                    worldAxisForDeviceAxisX,
                    worldAxisForDeviceAxisY,
                    adjustedRotationMatrix
                )
                // Choose the final remapping axes from pitch (orientation[1]) and roll (orientation[2])
                val orientation = FloatArray(3)
                // orientation receives azimuth, pitch and roll in radians, at indices 0, 1 and 2.
                SensorManager.getOrientation(adjustedRotationMatrix, orientation)
                (if (orientation[1] < -PI / 4) {
                    // Pitch below -π/4, for example -1.0 rad, uses Z in place of Y for the second
                    // remap, still rotated for the display.
                    when (display.rotation) {
                        Surface.ROTATION_90 -> SensorManager.AXIS_Z to SensorManager.AXIS_MINUS_X
                        Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Z
                        Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Z to SensorManager.AXIS_X
                        else -> SensorManager.AXIS_X to SensorManager.AXIS_Z
                    }
                } else if (orientation[1] > PI / 4) {
                    // Pitch above π/4 uses the opposite sign of Z from the branch above.
                    when (display.rotation) {
                        Surface.ROTATION_90 -> SensorManager.AXIS_MINUS_Z to SensorManager.AXIS_MINUS_X
                        Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_Z
                        Surface.ROTATION_270 -> SensorManager.AXIS_Z to SensorManager.AXIS_X
                        else -> SensorManager.AXIS_X to SensorManager.AXIS_MINUS_Z
                    }
                } else if (abs(orientation[2]) > PI / 2) {
                    // Roll is checked only when pitch lies within ±π/4; a roll magnitude above
                    // π/2, such as 2.0 rad, flips the sign of Y.
                    when (display.rotation) {
                        Surface.ROTATION_90 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_MINUS_X
                        Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_Y
                        Surface.ROTATION_270 -> SensorManager.AXIS_Y to SensorManager.AXIS_X
                        else -> SensorManager.AXIS_X to SensorManager.AXIS_MINUS_Y
                    }
                } else {
                    // Otherwise the display-only axes are kept, so the second remap reproduces the
                    // first.
                    worldAxisForDeviceAxisX to worldAxisForDeviceAxisY
                }).also { (axis1, axis2) ->
                    val newAdjustedRotationMatrix = FloatArray(9)
                    // Remaps the raw rotationMatrix, not the first adjusted matrix, so the two
                    // remaps do not compound.
                    SensorManager.remapCoordinateSystem(
                        rotationMatrix,
                        axis1,
                        axis2,
                        newAdjustedRotationMatrix

                    )
                    adjustedRotationMatrix = newAdjustedRotationMatrix

                }
                // Reuses the orientation array; index 0 is the azimuth in the range -π to π.
                SensorManager.getOrientation(adjustedRotationMatrix, orientation)
                // An azimuth of π/2 rad becomes 90f, so the published value lies between -180 and
                // 180.
                val azimuthDegrees = Math.toDegrees(orientation[0].toDouble()).toFloat()
                // StateFlow skips emitting when the new value equals the current one.
                azimuth.value = azimuthDegrees
            }
        }

        // Accuracy changes are ignored.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }
}
