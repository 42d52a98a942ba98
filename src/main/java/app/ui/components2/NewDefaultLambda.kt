package app.ui.components2

object NewDefaultLambda : Function2<Any?, Any?, DefaultConfig> {
	/**
	 * Both arguments are ignored; every call returns a new config built from 56.
	 */
	override fun invoke(drawerValue: Any?, rawTarget: Any?): DefaultConfig = DefaultConfig(56)
}
