package app.support

import app.database.support.SupportScreenDao
import com.onesignal.h2_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import logging.ErrorLogger
import base.ApiCache as Clock
import time.ClockUtil

class SupportScreenRepository(
    val remoteSource: SupportScreenRemoteSource,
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
                val userProfile = clock.userProfileFlow().first()
                val currentEpochSecond = ClockUtil.currentTime(userProfile).epochSecond
                // Items that are not channel items are dropped before mapping to entities.
                val entities = response.items
                    .filterIsInstance<SupportChannelItem>()
                    .map { h2_2.g(it, screenId, userProfile.userId, currentEpochSecond) }
                dao.loadScreenItems(screenId, entities)
                return
            } catch (e: Exception) {
                // Any failure is logged and swallowed so the loop retries after the delay.
                ErrorLogger.log(e)
            }

            delay(timeoutMs)
        }
    }
}
