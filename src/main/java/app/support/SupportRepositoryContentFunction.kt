/*
 * Streams the support items of one screen. It reads the user's language once, then starts a
 * refresh while it collects the stored rows for that screen and language through the item mapper.
 * The coroutineScope returns only when both the refresh and the collection have ended.
 */
package app.support

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.Duration

class SupportRepositoryContentFunction(private val repository: SupportScreenRepository, private val screenId: String) {
    suspend operator fun invoke(collector: FlowCollector<List<SupportItem>>) {
        val userProfile = repository.clock.userProfile().first()
        val cacheDuration = Duration.ofDays(7)

        // Refreshes in the background while emitting the stored items newer than the cache duration.
        coroutineScope {
            launch { repository.refreshContent(screenId) }
            repository.dao.observeScreenItems(screenId, userProfile.language, Instant.now().minus(cacheDuration).epochSecond)
                .collect(SupportItemMapCollector(collector))
        }
    }
}
