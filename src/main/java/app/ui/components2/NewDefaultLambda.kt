package app.ui.components2

import app.ui.components2.FixedThreshold as DefaultConfig

/**
 * Ignores both arguments and builds a new FixedThreshold of 56f each call.
 */
object NewDefaultLambda : Function2<Any?, Any?, DefaultConfig> {
	override fun invoke(drawerValue: Any?, rawTarget: Any?): DefaultConfig = DefaultConfig(56f)
}
