/*
 * A shared no-op callback that takes no arguments and returns Unit.
 */
package app.home

val EmptyLambda: () -> Unit = { }
