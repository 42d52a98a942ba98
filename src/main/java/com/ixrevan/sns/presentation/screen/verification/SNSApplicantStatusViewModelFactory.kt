/*
 * Builds the applicant status view model for the saved-state machinery. Each create call pulls the
 * two repositories and the extension provider from the shared service locator, and makes a new
 * ApplicantStatusUseCase around that same locator.
 */
package com.ixrevan.sns.presentation.screen.verification

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator
import com.ixrevan.sns.core.domain.ApplicantStatusUseCase

/**
 * The args bundle is handed to the base factory, which uses it as the default values for each
 * SavedStateHandle it creates.
 */
internal class SNSApplicantStatusViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {
    /**
     * The key, requested class and handle are all ignored, so every call yields a new
     * SNSApplicantStatusViewModel cast to T.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return SNSApplicantStatusViewModel(
            commonRepository = serviceLocator.commonRepository,
            dynamicRepository = serviceLocator.dynamicRepository,
            applicantStatusUseCase = ApplicantStatusUseCase(serviceLocator),
            extensionsRepository = serviceLocator.extensionProvider,
        ) as T
    }
}
