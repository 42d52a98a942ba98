package app.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tormevan.app.data.app.Language

internal class LanguagesCall(private val repository: CarSettings) : suspend () -> List<Language> {

    override suspend fun invoke(): List<Language> {
        // Exceptions from the network call reach the caller unchanged.
        return repository.api.fetchLanguages()
    }
}

/** The languages the app can be shown in, fetched once per collection. */
internal fun CarSettings.languages(): Flow<List<Language>> = flow { emit(LanguagesCall(this@languages)()) }
