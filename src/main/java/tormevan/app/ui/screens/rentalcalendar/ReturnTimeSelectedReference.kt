/*
 * Callback that forwards a chosen return slot to the view model as a ReturnMinuteSetter reducer.
 */
package tormevan.app.ui.screens.rentalcalendar

internal class ReturnTimeSelectedReference(private val receiver: CalendarViewModel) :
	Function1<Int, Unit> {
	override fun invoke(returnMinute: Int) {
		receiver.reduce(reducer = ReturnMinuteSetter(returnMinute))
	}
}
