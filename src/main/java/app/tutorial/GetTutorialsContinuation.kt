/*
 * Each suspending invocation fetches the main tutorials for the flow key fixed at construction.
 */
package app.tutorial

import tormevan.app.data.tutorial.Tutorials

class GetTutorialsContinuation constructor(
    private val repository: TutorialRepository,
    private val flowKey:String
) {
    suspend operator fun invoke(): Tutorials {
        return repository.api.getTutorials(flowKey)
    }
}
