package com.ixrevan.sns.core.data.source.common

import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.flow.Flow

/** State shared by every screen of the SDK. */
interface CommonRepository {
    /** The SDK's state; null until the SDK has started. */
    fun sdkState(): Flow<SNSSDKState?>
}
