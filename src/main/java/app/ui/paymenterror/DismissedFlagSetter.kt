package app.ui.paymenterror

// Выставляет флаг b в true
object DismissedFlagSetter : Function1<k6.m0_2, Unit> {
  /**
   * Only sets the flag; it never clears it, so repeated calls change nothing.
   */
  override operator fun invoke(target: k6.m0_2) {
    target.b = true
  }
}
