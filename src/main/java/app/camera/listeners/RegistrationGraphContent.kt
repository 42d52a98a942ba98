package app.camera.listeners

import androidx.compose.runtime.Composer
import animation.ContentScope
import composeutils.createViewModelFactory
import navigation.BackStackEntry
import navigation.HostNavigationController
import tormevan.app.ui.screens.login.LoginScreen
import tormevan.app.ui.screens.registration.RegistrationViewModel
import viewmodels.obtainViewModel

/**
 * Shows the login screen with a RegistrationViewModel shared through the "registrationGraph"
 * entry, so sibling screens see one view model.
 */
internal class RegistrationGraphContent(
    private val navController: HostNavigationController,
) : Function4<ContentScope, BackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: ContentScope,
        entry: BackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The registration graph entry is remembered and looked up again when the entry changes.
        composer.startReplaceableGroup(1157296644)
        val entryChanged = composer.changed(entry)
        var retainedEntry = composer.rememberedValue()
        // Looks the graph entry up again only when entry changed or nothing is remembered yet;
        // otherwise the cached entry is reused across recompositions.
        if (entryChanged || retainedEntry == Composer.Empty) {
            // Requires the graph entry to be on the back stack; requireEntry is expected to fail
            // otherwise.
            retainedEntry = navController.requireEntry("registrationGraph")
            composer.updateRememberedValue(retainedEntry)
        }
        composer.endReplaceableGroup()
        val parentEntry = retainedEntry as BackStackEntry
        // The view model is scoped to the registration graph entry.
        composer.startReplaceableGroup(-550968255)
        // Factory and view model both use parentEntry, not entry, so the view model outlives this
        // single destination.
        val factory = createViewModelFactory(parentEntry, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = obtainViewModel(
            RegistrationViewModel::class.java,
            parentEntry,
            factory,
            composer,
        )
        composer.endReplaceableGroup()
        // Both groups opened above must close here in reverse order or the composition groups
        // become unbalanced.
        composer.endReplaceableGroup()
        LoginScreen(viewModel as RegistrationViewModel, null, composer, 8, 2)
    }
}
