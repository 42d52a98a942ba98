/*
 * Creates NetworkErrorViewModel with both repositories taken from the ServiceLocator; owner and
 * args go to the saved-state base factory, and create leaves its key and SavedStateHandle unused.
 */
package com.ixrevan.sns.presentation.screen.error.network

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator

internal class NetworkErrorViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // modelClass is never checked, so the cast holds only when it is NetworkErrorViewModel or
        // a supertype of it.
        @Suppress("UNCHECKED_CAST")
        return NetworkErrorViewModel(
            serviceLocator.commonRepository,
            serviceLocator.dynamicRepository
        ) as T
    }
}
