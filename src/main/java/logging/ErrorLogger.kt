package logging

import android.util.Log

/**
 * Writes diagnostic messages and errors to the platform log. A tag set with [tag] applies to the
 * next entry only; entries without one use "ErrorLogger".
 */
class ErrorLogger {

    fun log(message: String) = Companion.log(message)

    companion object {
        @JvmField
        val instance = ErrorLogger()

        @JvmField
        val logger = instance

        @Volatile
        private var nextTag: String? = null

        fun tag(tag: String) {
            nextTag = tag
        }

        /** Logs a message, or a throwable with its stack trace. */
        fun log(message: Any?) {
            if (message is Throwable) error(message) else Log.d(takeTag(), message.toString())
        }

        fun error(throwable: Throwable) {
            Log.e(takeTag(), throwable.message, throwable)
        }

        fun logException(throwable: Throwable) = error(throwable)

        private fun takeTag() = (nextTag ?: "ErrorLogger").also { nextTag = null }
    }
}
