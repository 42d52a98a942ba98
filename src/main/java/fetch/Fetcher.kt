/*
 * Keeps one cached value of type T and refreshes it from a suspend source, either on demand or
 * once the value is older than a set age. Refresh moments, in elapsed-realtime milliseconds, pass
 * through a channel to a mapLatest stage. That stage waits, fetches, and on success writes a
 * timestamped Cache into the state flow. Failures are sorted by kind and passed to onError or a
 * fallback. The public flow emits the cached data, and each state emission that is stale, or that
 * has a max age set, sends the next refresh request. Because of this, fetches run only while flow
 * is collected.
 */
package fetch

import analytics.Analytics
import android.os.SystemClock
import com.squareup.moshi.Moshi
import core.network.errors.ApiException
import core.network.errors.NetworkErrorEvent
import core.network.errors.UnknownErrorEvent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import logging.ErrorLogger
import retrofit2.HttpException
import tormevan.core.data.ErrorResponse

class Fetcher<T>(
    private val fetchSource: suspend () -> T,
    dispatcher: CoroutineDispatcher,
    private val parser: ((String) -> T)? = null,
    private val fallbackSource: (suspend () -> Unit)? = null,
) {

    /**
     * The default rethrows, so an unhandled failure escapes the mapLatest stage and ends
     * collection of flow.
     */
    var onError: suspend (Throwable) -> Unit = { throw it }
    var onSuccess: (suspend (T) -> Unit)? = null
    var beforeFetch: (suspend () -> Unit)? = null

    data class Cache<T>(
        val timestamp: Long,
        val data: T,
    )

    val state = MutableStateFlow<Cache<T>?>(null)
    val stateFlow = state.asStateFlow()
    var maxAgeMillis: Int = Int.MAX_VALUE

    /**
     * With no buffer and DROP_OLDEST, trySend never suspends or fails, and a request not yet taken
     * is overwritten by the next one.
     */
    private val refreshRequests = Channel<Long>(
        capacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Emits nothing; fetched data reaches collectors through the state.
    private val refreshFlow = refreshRequests.receiveAsFlow()
        .mapLatest<Long, Nothing?> { requestTimestamp ->
            val stillToWait = requestTimestamp - SystemClock.elapsedRealtime()
            // A moment already past, as when the cache outlived its max age, gives zero or less
            // and fetches at once; a newer request during this delay or the fetch cancels this
            // block through mapLatest.
            if (stillToWait > 0) delay(stillToWait)
            beforeFetch?.invoke()
            val freshData = try {
                fetchSource()
            } catch (t: Throwable) {
                handleFetchError(t)
                return@mapLatest null
            }
            // The new state emission in flow then schedules the following refresh.
            afterFetch(freshData)
            null
        }
        .filterNotNull()

    val flow: Flow<T> = merge(
        state.onStart {
            // With no cache yet, markStale sends a refresh request for now; an existing cache is
            // emitted and judged below.
            if (state.value == null) markStale()
        }
            .filterNotNull()
            .mapNotNull {
                if (it.timestamp == 0L) {
                    refreshRequests.trySend(SystemClock.elapsedRealtime())
                } else {
                    if (maxAgeMillis < Int.MAX_VALUE) {
                        // For example, timestamp 1000, maxAgeMillis 60000 and now 31000 give
                        // 30000, so the request is for 61000 and the stage waits 30000 ms.
                        val remainingMillis = it.timestamp + maxAgeMillis - SystemClock.elapsedRealtime()
                        refreshRequests.trySend(SystemClock.elapsedRealtime() + remainingMillis)
                    }
                }
                // distinctUntilChanged below hides data equal to the last emitted, such as the
                // unchanged data of a stale mark.
                it.data
            },
        refreshFlow,
    ).distinctUntilChanged().flowOn(dispatcher)

    private suspend fun handleFetchError(t: Throwable) {
        when (t) {
            is CancellationException -> {
                // A cancelled fetch, including one replaced by a newer request, is only logged and
                // never reaches onError.
                ErrorLogger.tag(TAG)
                ErrorLogger.error(t)
            }
            is HttpException -> {
                when (t.code()) {
                    RESPONSE_BAD_PARAMS -> {
                        // Without an error body, the HTTP exception itself goes to onError.
                        val errorBody = t.response()?.errorBody()?.string()
                            ?: return onError(t)
                        val moshi = Moshi.Builder().build()

                        // With a parser, a 400 body is read as data and stored like a successful
                        // fetch; if parsing throws, the body becomes an error instead.
                        parser?.also {
                            try {
                                afterFetch(it(errorBody))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                onError(buildException(errorBody, moshi))
                            }
                        } ?: onError(buildException(errorBody, moshi))
                    }

                    RESPONSE_UNAUTHENTICATED -> {
                        // Unauthenticated responses go to fallbackSource when one is given and are
                        // then not reported through onError.
                        if (fallbackSource != null) {
                            fallbackSource.invoke()
                        } else {
                            onError(UnknownErrorEvent())
                        }
                    }

                    else -> {
                        onError(t)
                    }
                }
            }
            is SocketTimeoutException,
            is UnknownHostException,
            -> {
                onError(NetworkErrorEvent())
            }
            else -> {
                ErrorLogger.tag(TAG)
                ErrorLogger.error(t)
                onError(t)
            }
        }
    }

    private fun buildException(
        responseBody: String,
        moshi: Moshi,
    ): Exception {
        // Returns an ApiException built from the Moshi-parsed ErrorResponse; if parsing throws,
        // the body is logged and the parsing exception itself is returned.
        try {
            val response = moshi
                .adapter(ErrorResponse::class.java)
                .fromJson(responseBody)
            return ApiException(response)
        } catch (e: Exception) {
            "Response: $responseBody".also {
                ErrorLogger.tag("HTTP")
                ErrorLogger.log(it)
                Analytics.getInstance().log("HTTP | $it")
            }
            return e
        }
    }

    private suspend fun afterFetch(contentData: T) {
        // onSuccess runs before the new value reaches state and its collectors.
        onSuccess?.invoke(contentData)
        state.value = Cache(
            timestamp = SystemClock.elapsedRealtime(),
            data = contentData,
        )
    }

    /** Asks for a fetch after the given time, as after a failed one; a newer request replaces it. */
    fun retryAfter(millis: Long) {
        refreshRequests.trySend(SystemClock.elapsedRealtime() + millis)
    }

    /** Fetches again now, keeping the old data until the new answer arrives. */
    fun refresh() = markStale()

    /** Asks for the next fetch at an elapsed-realtime moment (the newest request wins). */
    val nextRefreshAt: kotlinx.coroutines.channels.SendChannel<Long> get() = refreshRequests

    fun markStale() {
        // A zero timestamp keeps the data visible while flow's collector sends an immediate
        // refresh; a second call while already stale sets an equal Cache, so the state flow does
        // not emit and no extra request is sent.
        state.value?.also {
            state.value = Cache(
                timestamp = 0L,
                data = it.data,
            )
        } ?: refreshRequests.trySend(SystemClock.elapsedRealtime())
    }

    /**
     * The timestamp is kept, so any scheduled expiry is unchanged; with no cache, block is not
     * called.
     */
    fun updateCache(block: (T) -> T) {
        state.value?.also {
            state.value = Cache(
                timestamp = it.timestamp,
                data = block(it.data),
            )
        } ?: run {
            state.value = null
        }
    }

    companion object {
        private const val TAG = "Fetcher"

        const val RESPONSE_BAD_PARAMS = 400
        const val RESPONSE_UNAUTHENTICATED = 401
    }
}
