package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A server message as it arrives: its type, and its payload left as raw JSON so that
 * SNSMessage.ServerMessage.parse can pick the payload's serializer from the type.
 */
@Serializable
data class ServerMessageBody(
    val type: String? = null,
    val payload: JsonElement? = null
)
