package tormevan.app.ui.screens.paymentcardadded

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.onesignal.s1_2

import json.JsonStringCodec

import com.squareup.moshi.Moshi

import navigation.AppComponent

import app.navigation.NavigationAction.NavigationResultItem
import app.navigation.NavigationAction.PopBackStackUpToAction
import app.navigation.Navigator

import app.network.LocalizationFetcher

import app.ui.paymentcardadded.SerializableSingleton

class PaymentCardAddedViewModel(
    savedState: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val navigator: Navigator
) : ViewModel() {
    /**
     * Arguments arrive as an encoded JSON string under "argumentPlaceholder"; a missing entry
     * fails construction with a Throwable.
     */
    private val args: PaymentCardAddedArgs =  s1_2.d(Moshi.Builder(),
        PaymentCardAddedArgs::class.java, JsonStringCodec.decode(savedState.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set"))
    )

    fun navigateOnCardAdded() {
        if (args.onDismissPopUpTo != null) {
            // With an explicit target, the back stack is popped to that route, inclusive, and no
            // navigation result is sent.
            navigator.sendEvent(PopBackStackUpToAction(args.onDismissPopUpTo!!, inclusive = true))
        } else {
            // The enum constant is only loaded; its value is not used
            AppComponent.PhoneNumberVerifiedNavigationResult
            // Without a target, this screen's own route is popped and a result is posted under
            // "PaymentCardAddedNavigationResult" for the previous screen.
            navigator.sendEvent(PopBackStackUpToAction(
                route = "paymentCardAddedRoute/{argumentPlaceholder}",
                inclusive = true,
                result = NavigationResultItem(
                    value = SerializableSingleton,
                    key = "PaymentCardAddedNavigationResult"
                )
            ))
        }
    }
}
