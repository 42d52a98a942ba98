package app.ui.taxicancel

/**
 * Sets enabled on the dialog state and never clears it.
 */
internal object EnableFlagAction : (DialogState) -> Unit {
    override fun invoke(s: DialogState) {
        s.enabled = true
    }
}
