package app.ui.composables

import k6.DialogState

/**
 * singleTop keeps a second copy of this destination off the top of the stack.
 */
val AddonInfoNavOptionsInit: DialogState.() -> Unit = { singleTop = true }
