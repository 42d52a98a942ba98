/*
 * Builds ErrorInitViewModel from the common and dynamic repositories taken from the service
 * locator.
 */
package com.ixrevan.sns.presentation.screen.error.init

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator

internal class ErrorInitViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ) = with(serviceLocator) {
        // This instance is returned as T, unchecked, whatever modelClass is requested, and the
        // saved-state handle is not passed on.
        ErrorInitViewModel(
            commonRepository,
            dynamicRepository
        ) as T
    }
}
