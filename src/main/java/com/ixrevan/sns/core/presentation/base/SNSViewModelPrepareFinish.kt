/*
 * Calls the view model's onPrepared and returns whatever that call returns.
 */
package com.ixrevan.sns.core.presentation.base

import kotlinx.coroutines.CoroutineScope

internal class SNSViewModelPrepareFinish(private val model: SNSViewModel<*>) {
    suspend operator fun invoke(scope: CoroutineScope) = model.onPrepared()
}
