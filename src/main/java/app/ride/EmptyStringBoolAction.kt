/*
 * Declares a private callback taking a string and a boolean that does nothing.
 */
package app.ride

private val EmptyStringBoolAction: (String, Boolean) -> Unit = { _, _ -> }
