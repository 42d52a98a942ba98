/*
 * Holds an outcome as either a success value or a failure carrying the throwable plus an optional
 * last known value. getOrNull falls back to that last value on failure, while getOrThrow rethrows
 * the stored throwable instead.
 */
package com.ixrevan.sns.core.data.source.dynamic

sealed class Result<out T : Any?> {
    data class Success<out T: Any?>(val value: T): Result<T>()
    data class Failure<out T: Any?>(val throwable: Throwable, val lastValue: T?): Result<T>()

    val isFailure: Boolean
        get() = this is Failure

    val exceptionOrNull: Throwable?
        get() = if (this is Failure) {
            throwable
        } else null

    val successOrNull: T?
        get() = if (this is Success) {
            value
        } else null

    fun getOrNull(): T? = when (this) {
        is Success -> value
        is Failure -> lastValue
    }

    fun getOrThrow(): T {
        if (this is Failure)
            throw throwable

        // A Success holding null also throws here, from checkNotNull.
        return checkNotNull(getOrNull())
    }

    companion object ResultFactory {

        fun <T> success(value: T): Success<T> = Success(value)

        fun <T> failure(lastValue: T?, throwable: Throwable): Failure<T> = Failure(throwable, lastValue)
    }
}
