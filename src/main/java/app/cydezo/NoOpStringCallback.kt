/*
 * String callback that ignores its argument; the preview passes it as onEvent.
 */
package app.cydezo

object NoOpStringCallback : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
