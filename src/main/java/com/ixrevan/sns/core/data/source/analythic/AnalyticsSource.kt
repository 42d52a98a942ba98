package com.ixrevan.sns.core.data.source.analythic

import com.ixrevan.sns.core.data.model.SNSTrackEvents

/** Sends batches of tracked events to the verification provider; true when the batch was accepted. */
interface AnalyticsSource {
    suspend fun sendEvents(events: List<SNSTrackEvents>): Boolean
}
