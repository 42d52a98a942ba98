/*
 * Each invocation fetches the short tutorial for the vehicle id and type fixed at construction,
 * through the repository's API.
 */
package app.tutorial

import tormevan.app.data.tutorial.ShortTutorial

class ShortTutorialFetchContinuation constructor(
    private val repository: TutorialRepository,
    private val vehicleId: Int,
    private val type: String
) {
    suspend operator fun invoke(): ShortTutorial {
        return repository.api.getShortTutorial(vehicleId, type)
    }
}
