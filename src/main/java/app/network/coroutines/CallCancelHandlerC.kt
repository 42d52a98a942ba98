/*
 * Cancels the held Retrofit call each time it runs; the cause is unused.
 */
package app.network.coroutines

import retrofit2.Call

internal class CallCancelHandlerC(private val call: Call<*>) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
