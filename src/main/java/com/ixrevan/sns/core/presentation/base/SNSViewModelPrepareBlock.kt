/*
 * Holds the prepare sequence on the common repository's SDK state stream and resumes with the
 * first non-null state.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.Logger2
import com.ixrevan.log.tag
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import com.ixrevan.log.logE

internal class SNSViewModelPrepareBlock(private val model: SNSViewModel<*>) {

    // Suspends until a non-null SDK state is emitted.
    suspend operator fun invoke(scope: CoroutineScope) = model.commonRepository.sdkState().first { state: SNSSDKState? ->
        Logger2.logE(scope.tag, "sdkState: $state")
        // Null emissions are logged but skipped; first keeps collecting until this predicate
        // returns true.
        state != null
    }

}
