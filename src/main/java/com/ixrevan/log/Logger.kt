package com.ixrevan.log

/**
 * Where a log line goes: the device log, or the verification provider's remote log collection
 * (KIBANA), which has no collector in this build and is written to the device log as well.
 */
enum class LoggerType { LOGCAT, KIBANA }

/**
 * Writes tagged lines to the outputs in [types]. The companion is the default device logger, so
 * `Logger.d(tag, message)` logs without building one.
 */
open class Logger(val types: Set<LoggerType>) {

    fun d(tag: String, message: String, tr: Throwable? = null) = write(android.util.Log.DEBUG, tag, message, tr)

    fun i(tag: String, message: String, tr: Throwable? = null) = write(android.util.Log.INFO, tag, message, tr)

    fun w(tag: String, message: String, tr: Throwable? = null) = write(android.util.Log.WARN, tag, message, tr)

    fun e(tag: String, message: String, tr: Throwable? = null) = write(android.util.Log.ERROR, tag, message, tr)

    private fun write(priority: Int, tag: String, message: String, tr: Throwable?) {
        val prefix = if (LoggerType.KIBANA in types) "[remote] " else ""
        val text = if (tr != null) "$prefix$message\n${android.util.Log.getStackTraceString(tr)}" else "$prefix$message"
        android.util.Log.println(priority, tag, text)
    }

    companion object Default : Logger(setOf(LoggerType.LOGCAT))
}

/** The logger the view models use; it also hands out loggers for other outputs. */
object Logger2 : Logger(setOf(LoggerType.LOGCAT)) {
    fun createLogger(vararg types: LoggerType): Logger = Logger(types.toSet())
    fun withTypes(vararg types: LoggerType): Logger = createLogger(*types)
    fun forTypes(vararg types: LoggerType): Logger = createLogger(*types)
}

/** The data layer's logger. */
object Log : Logger(setOf(LoggerType.LOGCAT))

/** Tags: [LogTags.tagOf] names a log line after the object that writes it; an instance stands for the SDK's own tag. */
class LogTags {
    override fun toString(): String = DEFAULT

    companion object {
        const val DEFAULT = "SNS"

        fun tagOf(any: Any): String = any.javaClass.simpleName.ifEmpty { DEFAULT }
    }
}

fun logTag(any: Any): String = LogTags.tagOf(any)

val Any.logTag: String get() = LogTags.tagOf(this)

fun Any.tag(): String = LogTags.tagOf(this)

val Any.tag: String get() = LogTags.tagOf(this)

/** An informational line; [tag] is written as its text. */
fun Logger.log(tag: Any, message: String) = i(tag.toString(), message)

fun Logger.debug(tag: String, message: String) = d(tag, message)

fun Logger.error(tag: String, message: String, tr: Throwable? = null) = e(tag, message, tr)

fun Logger.logE(tag: String, message: String) = e(tag, message)

fun Logger.logD(tag: String, message: String) = d(tag, message)
