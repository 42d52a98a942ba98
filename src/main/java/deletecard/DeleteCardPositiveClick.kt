/*
 * Confirming the dialog deletes the card through the view model's preferences.
 */
package deletecard

import tormevan.app.ui.screens.deletecard.DeleteCardViewModel

internal suspend fun DeleteCardViewModel.deleteCardPositiveClick() =
    preferences.deleteCard()
