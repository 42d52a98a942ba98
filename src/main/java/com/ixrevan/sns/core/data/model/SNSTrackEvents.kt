package com.ixrevan.sns.core.data.model

/** One tracked event: its activity string, its UTC time stamp and its payload. */
data class SNSTrackEvents(
    val activity: String,
    val timestamp: String,
    val payload: Map<String, Any?>? = null,
)
