/*
 * Creates the image viewer view model, handing it the navigation arguments bundle and the common
 * and dynamic repositories from the service locator.
 */
package com.ixrevan.sns.core.presentation.screen.imageviewer

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator

internal class ImageViewerViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val args: Bundle?,
    private val serviceLocator: ServiceLocator,
) : AbstractSavedStateViewModelFactory(owner, args) {

    companion object

    /**
     * Each request returns an SNSImageViewerViewModel whatever the key or modelClass, ignoring the
     * saved state handle, so the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return SNSImageViewerViewModel(
            args = args,
            commonRepository = serviceLocator.commonRepository,
            dataRepository = serviceLocator.dynamicRepository,
        ) as T
    }
}
