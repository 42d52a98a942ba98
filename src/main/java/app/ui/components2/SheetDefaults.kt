package app.ui.components2

import androidx.compose.material.BottomSheetScaffoldDefaults

/** The collapsible panel's defaults (its sheet's animation): Material's bottom sheet scaffold's. */
typealias SheetDefaults = BottomSheetScaffoldDefaults
