/*
 * Declares a private lambda with no parameters and an empty body that returns Unit.
 */
package app.ride

private val NoOpAction = { }
