package icons

import qickscooters.app.R

/**
 * The icons a support row can name (its "icon" field), with the drawable drawn for each; unknown
 * has none, so the row falls back to the help drawable.
 */
enum class SupportIcon(val iconName: String, val drawableRes: Int?) {
    call("call", R.drawable.taxi_ic_call),
    email("email", R.drawable.ic_email_icon),
    chat("chat", R.drawable.ic_sms_icon),
    web("web", R.drawable.ic_support),
    tutorial("tutorial", R.drawable.ic_help),
    unknown("unknown", null),
}
