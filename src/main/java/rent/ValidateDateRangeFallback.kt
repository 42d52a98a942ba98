package rent

class ValidateDateRangeFallback(private val repository: RentRepository) {

    /**
     * Runs the repository's local source instead of the network call.
     */
    suspend operator fun invoke() {
        repository.localSource.run()
    }

}
