package app.ui.components2

/**
 * Confirmation policy that accepts every swipe target, so a swipe state change is never vetoed.
 */
object AlwaysTrueLambda : (SwipeState) -> Boolean {
    override fun invoke(p1: SwipeState): Boolean = true
}
