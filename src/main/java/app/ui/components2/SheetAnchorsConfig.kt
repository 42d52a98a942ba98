package app.ui.components2

/**
 * The sheet anchor builders (ParamsBuilder and ModalSurface's anchor calculation) fill the
 * insertion-ordered anchor map that MapBuilder holds.
 */
typealias SheetAnchorsConfig<T> = MapBuilder<T>
