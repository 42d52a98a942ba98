/*
 * Suspend action that runs the repository's localSource.execute() and returns nothing.
 */
package rent

class ZonesFallback(private val repository: RentRepository) : suspend () -> Unit {

    override suspend operator fun invoke() {
        repository.localSource.execute()
    }

}
