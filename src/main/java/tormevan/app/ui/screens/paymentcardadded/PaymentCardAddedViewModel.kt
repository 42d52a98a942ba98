package tormevan.app.ui.screens.paymentcardadded

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import arguments.decodeArgument

import com.squareup.moshi.Moshi

import app.navigation.NavigationAction.NavigationResultItem
import app.navigation.NavigationAction.PopBackStackUpToAction
import app.navigation.Navigator

import core.data.localization.LocalizationFlowProvider

import app.ui.paymentcardadded.SerializableSingleton

class PaymentCardAddedViewModel(
    savedState: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    private val navigator: Navigator
) : ViewModel() {
    /**
     * Arguments arrive as an encoded JSON string under "argumentPlaceholder"; a missing entry
     * fails construction with a Throwable.
     */
    private val args: PaymentCardAddedArgs =  Moshi.Builder().build().adapter(PaymentCardAddedArgs::class.java).fromJson(decodeArgument(savedState.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set"))
    ) as PaymentCardAddedArgs

    fun navigateOnCardAdded() {
        if (args.onDismissPopUpTo != null) {
            // With an explicit target, the back stack is popped to that route, inclusive, and no
            // navigation result is sent.
            navigator.sendEvent(PopBackStackUpToAction(args.onDismissPopUpTo!!, inclusive = true))
        } else {
            // The enum constant is only loaded; its value is not used
            // Without a target, this screen's own route is popped and a result is posted under
            // "PaymentCardAddedNavigationResult" for the previous screen.
            navigator.sendEvent(PopBackStackUpToAction(
                route = "paymentCardAddedRoute/{argumentPlaceholder}",
                inclusive = true,
                result = NavigationResultItem(
                    result = SerializableSingleton.INSTANCE,
                    key = "PaymentCardAddedNavigationResult"
                )
            ))
        }
    }
}
