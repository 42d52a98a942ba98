package app.ui.components2

/**
 * Stateless singleton used as the onTextLayout default; the layout result is ignored.
 */
object NoOpScopeCallback : (r3.z_2) -> Unit {
    override fun invoke(_result: r3.z_2) {
        // Do nothing
    }
}
