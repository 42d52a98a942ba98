/*
 * Fetches strings from the view model's data repository and returns that result unchanged.
 */
package com.ixrevan.sns.core.presentation.base

import kotlinx.coroutines.CoroutineScope

internal class SNSViewModelPrepareStringsRequest(private val model: SNSViewModel<*>) {
    suspend operator fun invoke(scope: CoroutineScope) = model.dataRepository.strings()
}
