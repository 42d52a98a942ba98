/*
 * Decorates a Retrofit Call. enqueue and execute forward to the delegate and turn failures into
 * ErrorMapper's exceptions, while the other Call members forward unchanged. An error status
 * becomes map(code, body), with the body read through errorBody, and a transport failure becomes
 * map(throwable).
 */
package com.ixrevan.sns.core.data.adapter.network

import com.ixrevan.sns.core.common.ErrorMapper
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Wraps a call so that a successful response passes through unchanged, while an error status or a
 * failed call reaches the callback as the exception ErrorMapper makes of it, with the error body
 * converted first.
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorBodyConverter: Converter<ResponseBody, E>,
    private val errors: ErrorMapper
) : Call<S> {

    override fun enqueue(callback: Callback<S>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                if (response.isSuccessful) {
                    // The callback is given this wrapper rather than the delegate, so callers see
                    // the call they enqueued.
                    callback.onResponse(this@NetworkResponseCall, response)
                } else {
                    // For example, a 404 with an empty body reaches the callback as
                    // errors.map(404, null).
                    callback.onFailure(this@NetworkResponseCall, errors.map(response.code(), errorBody(response)))
                }
            }

            override fun onFailure(call: Call<S>, t: Throwable) {
                callback.onFailure(this@NetworkResponseCall, errors.map(t))
            }
        })
    }

    override fun execute(): Response<S> {
        val response = try {
            delegate.execute()
        } catch (t: Throwable) {
            // Whatever the delegate throws is rethrown as the mapped exception, not as the
            // original.
            throw errors.map(t)
        }
        if (!response.isSuccessful) {
            throw errors.map(response.code(), errorBody(response))
        }
        return response
    }

    // An empty or unreadable error body gives null.
    private fun errorBody(response: Response<S>): E? {
        val body = response.errorBody() ?: return null
        // A length of zero gives null without converting; an unknown length (-1) still goes to the
        // converter.
        if (body.contentLength() == 0L) return null
        return try {
            errorBodyConverter.convert(body)
        } catch (e: Exception) {
            // A conversion failure is dropped, so the caller still gets the mapped error for the
            // status code.
            null
        }
    }

    /**
     * A clone wraps a clone of the delegate with the same converter and mapper, so it can be run
     * on its own.
     */
    override fun clone(): Call<S> = NetworkResponseCall(delegate.clone(), errorBodyConverter, errors)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
