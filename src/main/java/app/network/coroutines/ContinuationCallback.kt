package app.network.coroutines

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * A proxy that is handed to a [Call] which will be executed at a later point. When that Call is executed it'll
 * send back the response by resuming the [CancellableContinuation] with the result.
 */
internal class ContinuationCallback(
    private val continuation: CancellableContinuation<Any?>
) : Callback<Any> {

    /**
     * Transport failures resume the caller with the original throwable unchanged.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Non-2xx responses skip body handling and surface as HttpException.
        if (response.isSuccessful) {
            val body = response.body()
            // A null body on success is an error, because callers declared a non-null return type.
            if (body == null) {
                // Retrofit tags each request with its Invocation, so the failing interface method
                // can be named.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                continuation.resumeWithException(
                    KotlinNullPointerException("Response from " +
                        method.declaringClass.name +
                        "." +
                        method.name +
                        " was null but response body type was declared as non-null")
                )
            } else {
                continuation.resume(body)
            }
        } else {
            // The whole response is wrapped so callers can read the status and error body.
            continuation.resumeWithException(HttpException(response))
        }
    }
}
