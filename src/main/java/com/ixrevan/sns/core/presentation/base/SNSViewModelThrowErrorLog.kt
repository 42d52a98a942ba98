/*
 * Sends the error given at construction to a KIBANA-type logger at error level, tagged with the
 * calling scope's tag.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.LoggerType
import com.ixrevan.log.Logger2
import com.ixrevan.log.tag
import kotlinx.coroutines.CoroutineScope

internal class SNSViewModelThrowErrorLog(private val error: Throwable) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val tag = scope.tag
        val kibanaLog = Logger2.createLogger(LoggerType.KIBANA)
        // A null message is sent as empty text.
        kibanaLog.e(tag, error.message ?: "", error)
    }
}
