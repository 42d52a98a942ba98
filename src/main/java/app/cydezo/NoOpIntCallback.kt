/*
 * Int callback that ignores its argument; the preview passes it as setCamera.
 */
package app.cydezo

object NoOpIntCallback : Function1<Int, Unit> {
    override fun invoke(p1: Int) {}
}
