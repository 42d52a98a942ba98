/*
 * Navigation options that reuse the destination if it's already on top.
 */
package app.ui.composables

import androidx.navigation.NavOptionsBuilder

val AddonInfoNavOptionsInit: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
