/*
 * Default factory for LocalAppColorPalette; fails when no palette is provided.
 */
package app.theme2

object NoAppColorPaletteLambda : Function0<Nothing> {
    override fun invoke(): Nothing = error("No AppColorPalette provided")
}
