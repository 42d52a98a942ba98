/*
 * Loads the applicant cache through the shared repository; the coroutine scope argument goes
 * unused.
 */
package com.ixrevan.sns.core.data.source.dynamic

import kotlinx.coroutines.CoroutineScope

internal class GetAllFirstStep(
    private val dynamicRepository: DataRepositoryImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        dynamicRepository.applicantCache.load()
    }

}
