package app.ui.components2

/**
 * The two slots BottomSheetLayoutLambda subcomposes: the sheet and the body under it.
 */
enum class BottomSheetSlot {
    Sheet,
    Body,
}
