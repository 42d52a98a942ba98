/*
 * Callback that forwards a chosen pickup slot to the view model as a PickupMinuteSetter reducer.
 */
package tormevan.app.ui.screens.rentalcalendar

internal class PickupTimeSelectedReference(private val receiver: CalendarViewModel) :
	Function1<Int, Unit> {
	override fun invoke(pickupMinute: Int) {
		receiver.reduce(reducer = PickupMinuteSetter(pickupMinute))
	}
}
