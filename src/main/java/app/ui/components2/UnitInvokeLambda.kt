package app.ui.components2

/**
 * Adapts an action to a function object, calling it per invoke.
 */
internal class UnitInvokeLambda(val action: () -> Unit) : () -> Unit {
	override fun invoke() {
		action()
	}
}
