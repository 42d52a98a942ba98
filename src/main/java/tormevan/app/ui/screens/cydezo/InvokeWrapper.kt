/*
 * Wraps an action as a no-argument function that runs it when invoked.
 */
package tormevan.app.ui.screens.cydezo

private class InvokeWrapper(private val action: () -> Unit) :
    (() -> Unit) by { action() }
