package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base of the SDK's screens. On creation it prepares: it waits for the SDK's state, loads the
 * config, strings and feature flags, applies the logo setting, marks itself prepared and calls
 * onPrepared. A failure while preparing goes to throwError.
 */
abstract class SNSViewModel<S : SNSViewModel.SNSViewModelState>(
    val commonRepository: CommonRepository,
    val dataRepository: DynamicRepository,
) : ViewModel() {

    /** The state a screen renders. */
    interface SNSViewModelState

    data class SNSViewModelInternalState(
        val isPrepared: Boolean = false,
        val hideLogo: Boolean = false,
    )

    abstract val viewState: StateFlow<S>

    private val mutableInternalState = MutableStateFlow(SNSViewModelInternalState())

    val internalState: StateFlow<SNSViewModelInternalState> = mutableInternalState

    private val errorChannel = Channel<Throwable>(Channel.BUFFERED)

    /** Errors for the screen to show, each delivered once. */
    val errors: Flow<Throwable> = errorChannel.receiveAsFlow()

    private var strings: Map<String, String> = emptyMap()

    init {
        // Dispatched rather than immediate, so preparing starts after the subclass is constructed.
        viewModelScope.launch(Dispatchers.Main + SNSViewModelPrepareExceptionHandler(this)) { prepare(this) }
    }

    private suspend fun prepare(scope: CoroutineScope) {
        SNSViewModelPrepareBlock(this)(scope)
        val config = SNSViewModelPrepareConfigRequest(this)(scope)
        strings = SNSViewModelPrepareStringsRequest(this)(scope).orEmpty()
        SNSViewModelPrepareFeatureFlagsRequest(this)(scope)
        val hideLogo = config?.hideLogo ?: false
        mutableInternalState.update(if (hideLogo) SNSViewModelPrepareHideLogo(true) else SNSViewModelPrepareShowLogo)
        mutableInternalState.update(SNSViewModelPrepareMarkPrepared)
        SNSViewModelPrepareFinish(this)(scope)
    }

    /** Suspends until preparing has finished. */
    suspend fun awaitPrepared() {
        mutableInternalState.first { SNSViewModelAwaitPrepared()(it) }
    }

    /** Called once preparing has finished; the strings are loaded by then. */
    open fun onPrepared() {
    }

    /** The localized string for key, or null when the strings have none. */
    fun getString(key: String): String? = strings[key]

    /** Logs the error to the remote log and hands it to the screen. */
    fun throwError(error: Throwable) {
        viewModelScope.launch(NonCancellable) { SNSViewModelThrowErrorLog(error)(this) }
        errorChannel.trySend(error)
    }
}
