/*
 * Payload stage of the event builder, leading to the send step.
 */
package com.ixrevan.sns.core.analytics

interface PayloadStep {
    fun withPayload(payload: Map<String, Any?>): SendStep
    fun withPayloadPairs(vararg pairs: Pair<String, Any?>): SendStep
    fun asPayloadBuilder(): SendStep
}
