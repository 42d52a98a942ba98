/*
 * Handles failures from the socket event flow only by logging the error message under the
 * collector's tag. Nothing is emitted to the collector.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger
import com.ixrevan.log.tag
import com.ixrevan.sns.core.data.model.SNSMessage
import kotlinx.coroutines.flow.FlowCollector

internal class SocketEventsErrorHandler() {
    suspend fun handle(collector: FlowCollector<SNSMessage.ServerMessage>, e: Throwable) {
        Logger.e(collector.tag(), e.message.toString())
    }
}
