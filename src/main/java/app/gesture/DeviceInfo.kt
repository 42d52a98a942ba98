package app.gesture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import java.util.UUID

/**
 * Facts about the device the app reports to the rider API and to push messaging.
 */
object DeviceInfo {

    /**
     * The device's id, sent as device_id: the Android id of this device and signing key; where the
     * system has none, an id made once and kept in the app's own preferences.
     */
    /** The activity a context belongs to, looking through context wrappers. */
    @JvmStatic
    fun findActivity(context: Context): Activity =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()

    /** [dp] density-independent pixels in the screen's pixels. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrBlank()) return androidId
        val prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE)
        return prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }
}
