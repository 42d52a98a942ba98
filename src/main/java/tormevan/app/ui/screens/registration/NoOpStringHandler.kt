/*
 * A shared (String?) -> Unit callback that ignores every input, null included.
 */
package tormevan.app.ui.screens.registration

object NoOpStringHandler : Function1<String?, Unit> {
    override fun invoke(text: String?) = Unit

}
