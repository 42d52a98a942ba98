package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import java.io.FileOutputStream

/** Writes a frame the camera captured to a JPEG file at the given path, turned upright by the frame's rotation. */
object ImageSaver {
    @JvmStatic
    fun save(image: ImageProxy, path: String) {
        val bitmap = image.toBitmap()
        val rotation = image.imageInfo.rotationDegrees
        val upright = if (rotation == 0) bitmap else
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
        FileOutputStream(path).use { upright.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
