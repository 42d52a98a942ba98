package common

/** What a screen's main button shows: clickable, greyed out, or the loading indicator. */
enum class ButtonState {
    Enabled,
    Disabled,
    Loading,
}
