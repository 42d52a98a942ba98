package app.support

import app.database.support.SupportScreenItemEntity
import app.database.support.SupportScreenRepository as SupportScreenDao
import fetch.Fetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tormevan.app.data.support.CallSupportScreenItem
import tormevan.app.data.support.EmailSupportScreenItem
import tormevan.app.data.support.SupportScreenBody
import tormevan.app.data.support.WebSupportScreenItem
import tormevan.app.database.support.TypeData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import logging.ErrorLogger
import base.ApiCache as Clock
import java.time.Instant

class SupportScreenRepository(
    val remoteSource: SupportScreenArgs,
    val dao: SupportScreenDao,
    val clock: Clock
) {
    /**
     * Only returns once items are fetched and saved, so callers suspend until success or
     * cancellation.
     */
    suspend fun refreshContent(screenId: String) {
        val timeoutMs = 5000L
        // Keeps retrying until the content is fetched and stored, waiting after each failure.
        while (true) {
            try {
                // Only the first value of each source is taken, so each attempt is a single fetch.
                val response = remoteSource.content(screenId).flow.first()
                val userProfile = clock.userProfile().first()
                val currentEpochSecond = Instant.now().epochSecond
                // Items that are not channel items are dropped before mapping to entities.
                val entities = response.items
                    .filterIsInstance<SupportChannelItem>()
                    .mapIndexed { index, it -> entity(it, index, screenId, userProfile.language, currentEpochSecond) }
                dao.loadScreenItems(screenId, entities)
                return
            } catch (e: Exception) {
                // Any failure is logged and swallowed so the loop retries after the delay.
                ErrorLogger.log(e)
            }

            delay(timeoutMs)
        }
    }

    companion object {
        /**
         * refreshContent under the name its decompiled state object (SyncSupportItemsContinuation)
         * calls it by.
         */
        @JvmStatic
        suspend fun syncSupportScreenItems(repository: SupportScreenRepository, screenId: String) =
            repository.refreshContent(screenId)
    }

    /** The stored support items of a screen, kept fresh from the API while collected. */
    fun getSupportContent(screenId: String): Flow<List<SupportItem>> =
        flow { SupportRepositoryContentFunction(this@SupportScreenRepository, screenId)(this) }

    /** One stored row per channel item; id is its place on the screen. */
    private fun entity(item: SupportChannelItem, index: Int, screenId: String, language: String, createdAt: Long) =
        SupportScreenItemEntity(
            index, screenId, item.title, item.icon, item.key, item.type.code,
            when (item) {
                is WebSupportScreenItem -> TypeData(title = item.data.title, url = item.data.url)
                is EmailSupportScreenItem -> TypeData(email = item.data.email)
                is CallSupportScreenItem -> TypeData(phone = item.data.phone)
                else -> null
            },
            language, createdAt,
        )
}

/** The screen's items from the API, posted with the screen's flow; a 401 ends the session. */
internal fun SupportScreenArgs.content(screenId: String) =
    Fetcher({ config.submit(SupportScreenBody(screenId)) }, scope, fallbackSource = { session.execute() })
