package com.ixrevan.sns.presentation.screen.error

import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Base of the error screens: the state starts as getDefaultState() and changes through
 * updateState, whose block gets the current state both as receiver and as argument.
 */
internal abstract class BaseErrorViewModel<S : SNSViewModel.SNSViewModelState>(
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
) : SNSViewModel<S>(commonRepository, dataRepository) {

    abstract fun getDefaultState(): S

    private val mutableViewState by lazy { MutableStateFlow(getDefaultState()) }

    override val viewState: StateFlow<S> get() = mutableViewState

    fun updateState(transform: S.(S) -> S) {
        mutableViewState.update { it.transform(it) }
    }
}

/** The error screens' base under the name the network error screen uses. */
internal typealias ErrorViewModel<S> = BaseErrorViewModel<S>
