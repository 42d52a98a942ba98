/*
 * Builds ErrorViewModel from the service locator's extension provider and repositories, for use
 * with the saved-state ViewModel machinery.
 */
package com.ixrevan.sns.presentation.screen.error.common

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator

internal class ErrorViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ) = with(serviceLocator) {
        // The key, model class and handle are ignored, so the cast to T holds only when
        // ErrorViewModel is the type requested.
        ErrorViewModel(
            extensionProvider,
            commonRepository,
            dynamicRepository
        ) as T
    }
}
