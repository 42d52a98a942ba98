/*
 * Runs the repository's deleteAccount action and waits for it to finish.
 */
package app.zone

class ZonesSyncContinuation(private val repository: MapRepository) {
    suspend fun sync() {
        repository.deleteAccount.execute()
    }
}
