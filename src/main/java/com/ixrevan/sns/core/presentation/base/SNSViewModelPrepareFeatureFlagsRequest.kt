/*
 * Fetches feature flags from the view model's data repository, returning that call's result
 * unchanged.
 */
package com.ixrevan.sns.core.presentation.base

import kotlinx.coroutines.CoroutineScope

internal class SNSViewModelPrepareFeatureFlagsRequest(private val model: SNSViewModel<*>) {
    suspend operator fun invoke(scope: CoroutineScope) = model.dataRepository.featureFlags()
}
