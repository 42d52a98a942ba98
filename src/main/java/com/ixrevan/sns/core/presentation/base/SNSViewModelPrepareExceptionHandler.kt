/*
 * Exception handler for prepare coroutines: an uncaught failure is logged at debug level under the
 * view model's tag, then passed to throwError.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.Logger2
import com.ixrevan.log.tag
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import com.ixrevan.log.logD

/**
 * Keyed by CoroutineExceptionHandler, so it can be added directly to a coroutine context.
 */
class SNSViewModelPrepareExceptionHandler(private val model: SNSViewModel<*>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.logD(this@SNSViewModelPrepareExceptionHandler.model.tag, "prepare error: $exception")
        this@SNSViewModelPrepareExceptionHandler.model.throwError(exception)
    }
}
