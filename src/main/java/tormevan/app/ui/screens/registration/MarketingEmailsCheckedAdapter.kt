/*
 * Wraps the view model's marketing-emails setter as a (Boolean) -> Unit callback.
 */
package tormevan.app.ui.screens.registration

class MarketingEmailsCheckedAdapter(private val model: RegistrationViewModel) :
    Function1<@ParameterName(name = "value") Boolean, Unit> {
    override fun invoke(value: Boolean) = model.onMarketingEmailsCheckedChange(value)

}
