/*
 * Navigation options callback that leaves the builder unchanged, for calls that require one.
 */
package app.ride

import androidx.navigation.NavOptionsBuilder as NavigationOptions

object NoOpConsumer : (NavigationOptions) -> Unit {
    // Intentionally does nothing
    override fun invoke(options: NavigationOptions) {
    }
}
