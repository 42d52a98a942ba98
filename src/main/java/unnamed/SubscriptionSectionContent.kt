/*
 * Forwards all arguments in the same order to SubscriptionActionButton; trialLabel cannot be null
 * here.
 */
package unnamed

import androidx.compose.runtime.Composable
import core.data.localization.Localization

@Composable
fun SubscriptionSectionContent(strings: Localization, priceLabel: String, onClick: () -> Unit, isEnabled: Boolean, trialLabel: String) {
    SubscriptionActionButton(strings, priceLabel, onClick, isEnabled, trialLabel)
}
