package app.network

import tormevan.app.data.app.Language

internal class LanguagesCall(private val repository: CarSettings) : suspend () -> List<Language> {

    override suspend fun invoke(): List<Language> {
        // Exceptions from the network call reach the caller unchanged.
        return repository.api.fetchLanguages()
    }
}
