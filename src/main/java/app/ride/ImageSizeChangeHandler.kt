/*
 * Size-change callback that hands the held camera state, the target position and the new size to
 * moveTo.
 */
package app.ride

import android.util.Size
import mapcamera.CameraTarget
import mapcamera.MapCameraState

class ImageSizeChangeHandler(
    private val containerSize: MapCameraState
) : (CameraTarget, Size) -> Unit {
    override fun invoke(position: CameraTarget, size: Size) {
        moveTo(containerSize, position, size)
    }
}
