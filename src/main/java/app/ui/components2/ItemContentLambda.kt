/*
 * Returns the second argument's current drawer value, ignoring the first; a non-DrawerState
 * argument throws ClassCastException.
 */
package app.ui.components2

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue as SheetValue

object ItemContentLambda : Function2<Any?, Any?, SheetValue> {
	override fun invoke(bottomSheetState: Any?, rawValue: Any?): SheetValue =
		(rawValue as DrawerState).currentValue

}
