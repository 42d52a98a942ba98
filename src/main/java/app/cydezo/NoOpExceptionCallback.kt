/*
 * Exception callback that ignores its argument; the preview passes it as onError.
 */
package app.cydezo

object NoOpExceptionCallback : Function1<Exception, Unit> {
    override fun invoke(p1: Exception) {}
}
