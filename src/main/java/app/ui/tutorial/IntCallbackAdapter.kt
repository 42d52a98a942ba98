package app.ui.tutorial

/** Forwards an Int value to the given callback. */
fun IntCallbackAdapter(callback: (Int) -> Unit): (Int) -> Unit = { value -> callback(value) }
