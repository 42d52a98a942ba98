package app.ui.tutorial

/** Page select action for Tutorial navigation block. */
fun PageSelectAction(onPageChange: (Int) -> Unit, page: Int): (() -> Unit) = { onPageChange(page) }
