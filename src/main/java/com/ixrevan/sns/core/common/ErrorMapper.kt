package com.ixrevan.sns.core.common

/** Turns a failed call into the exception the SDK's callers see. */
interface ErrorMapper {
    /**
     * A response with an error status; body is the converted error body, or null when the body
     * was empty or could not be read.
     */
    fun map(code: Int, body: Any?): Throwable

    /** A call that got no usable response (no network, a timeout, an unreadable body). */
    fun map(error: Throwable): Throwable
}
