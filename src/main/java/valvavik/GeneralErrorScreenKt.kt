package valvavik

import app.ui.components2.ComposeComponents
import core.data.localization.Localization
import androidx.compose.runtime.Composer
import tormevan.core.ui.screens.generalerror.GeneralErrorViewModel
import strings.resolveString
import unnamed.ViewModelHelpers

public fun showGeneralError(
    viewModel: GeneralErrorViewModel?,
    composer: Composer,
    changed: Int,
    defaults: Int
): Unit {
    val restartComposer = composer.p(-1818887253)
    val defaultMask = defaults and 1
    val viewModel2: GeneralErrorViewModel?
    if (defaultMask == 1 && ((if (defaultMask != 0) changed or 2 else changed) and 11) == 2 && restartComposer.s()) {
        restartComposer.y()
        viewModel2 = viewModel
    } else {
        restartComposer.s0()
        // A set low bit with no pending default work means the defaults were already resolved, so
        // the given value is kept.
        if ((changed and 1) != 0 && !restartComposer.f0()) {
            restartComposer.y()
            viewModel2 = viewModel
        } else if (defaultMask != 0) {
            // No view model was passed in, so take it from the current store owner
            restartComposer.e(-550968255)
            val owner = g6.a_2.a(restartComposer)
            if (owner == null) {
                // Without a store owner no view model can be created, so rendering fails here.
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
            }
            viewModel2 = ViewModelHelpers.obtainViewModel(
                owner, restartComposer, 564614654,
                GeneralErrorViewModel::class.java, owner, restartComposer, false, false
            ) as GeneralErrorViewModel
        } else {
            viewModel2 = viewModel
        }
        restartComposer.Y()
        // Strings re-resolve whenever the localization channel emits; a null localization is
        // passed straight to the resolver.
        val localizationState = e6.b_2.c(viewModel2!!.resultChannel.observe(), restartComposer)
        // Both the dismiss gesture and the OK button call onDismissRequest, so either closes the
        // error.
        ComposeComponents.ListItem(
            viewModel2::onDismissRequest, null,
            0L, resolveString(localizationState.value as Localization?, "general.error.message", restartComposer),
            0L, null, 0L, null,
            null, null,
            resolveString(localizationState.value as Localization?, "alert.ok", restartComposer),
            viewModel2::onDismissRequest, 0L,
            false, false, null, null, null,
            null, null, null, 0L, restartComposer, 0, 0, 0, 4191222
        )
    }
    val scope = restartComposer.b0()
    if (scope != null) {
        // The restart lambda captures the resolved view model, so a recomposition does not obtain
        // it again.
        scope.d = { composer1: Composer, _: Int ->
            showGeneralError(viewModel2, composer1, b1.b_2.z(changed or 1), defaults)
        }
    }
}
