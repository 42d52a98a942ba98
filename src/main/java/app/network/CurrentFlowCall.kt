/*
 * Wraps the current-flow GET as a suspend function object that reads the api from CarSettings.
 */
package app.network

import tormevan.app.data.app.CurrentFlowResponse

internal class CurrentFlowCall(private val repository: CarSettings) : suspend () -> CurrentFlowResponse {

    override suspend fun invoke(): CurrentFlowResponse {
        return repository.api.fetchCurrentFlow()
    }
}
