package com.ixrevan.sns.core.data.source.dynamic

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One cached piece of the applicant's data. [loader] gets the key it is loaded for (the applicant's
 * id, where there is one) and the value held so far, and returns the fresh value. Loads run one at
 * a time.
 */
class DataSource<T : Any>(private val loader: suspend (id: String?, held: T?) -> T) {

    private val mutex = Mutex()

    private var value: T? = null

    private var key: String? = null

    /**
     * The held value for [id], loading it when there is none, when it was held for another id or
     * when [reload] asks for a fresh one.
     */
    suspend fun getData(reload: Boolean, id: String? = key): T = mutex.withLock {
        val held = value
        if (!reload && held != null && id == key) {
            held
        } else {
            loader(id, held).also {
                value = it
                key = id
            }
        }
    }

    /** Like [getData], with a failed load given as a Failure that keeps the value held so far. */
    suspend fun fetch(shouldRefresh: Boolean, id: String? = key): Result<T> = try {
        Result.success(getData(shouldRefresh, id))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(value, e)
    }

    /** Loads the value unless one is held. */
    suspend fun load() {
        getData(false)
    }

    /** Loads a fresh value over the one held; with nothing held yet only a [forced] reload loads. */
    suspend fun reload(forced: Boolean = false) {
        if (forced || value != null) {
            getData(true)
        }
    }

    /** Loads a fresh value whether or not one is held. */
    suspend fun update() {
        reload(forced = true)
    }
}
