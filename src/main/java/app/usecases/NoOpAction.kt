/*
 * Shared callback that does nothing, for places needing a no-argument action.
 */
package app.usecases

val NoOpAction: () -> Unit = {}
