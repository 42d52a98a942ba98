package app.ui.paymenterror

// Выставляет флаг b в true
object DismissedFlagSetter : Function1<androidx.navigation.NavOptionsBuilder, Unit> {
  /**
   * Only sets the flag; it never clears it, so repeated calls change nothing.
   */
  override operator fun invoke(target: androidx.navigation.NavOptionsBuilder) {
    target.launchSingleTop = true
  }
}
