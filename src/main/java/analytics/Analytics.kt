package analytics

import android.util.Log

/**
 * The app's crash and event log: breadcrumbs and recorded exceptions go to the platform log.
 */
class Analytics {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    /** Records that an app session started (called once per process start). */
    fun trackAppSession() {
        log("app session started")
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    companion object {
        private const val TAG = "Analytics"

        private val shared by lazy { Analytics() }

        @JvmStatic
        fun getInstance() = shared
    }
}
