/*
 * Predicate that accepts any argument, null included, always returning true.
 */
package app.ui.components2

object AlwaysTrueLambda2 : Function1<Any?, Boolean> {
  override fun invoke(p1: Any?): Boolean = true
}
