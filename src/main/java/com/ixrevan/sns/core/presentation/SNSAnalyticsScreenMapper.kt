/*
 * Registered fragment-to-Screen lookups are tried in insertion order, and the first non-null
 * result names the screen.
 */
package com.ixrevan.sns.core.presentation

import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.analytics.Screen

object SNSAnalyticsScreenMapper {

    private val fragmentMappings = mutableListOf<(fragment: Fragment) -> Screen?>()

    /**
     * A later mapping only takes effect for fragments that every earlier mapping maps to null.
     */
    fun addMapping(mapping: (fragment: Fragment) -> Screen?) {
        fragmentMappings.add(mapping)
    }

    /**
     * Falls back to Screen.Other when every mapping returns null or none is registered.
     */
    fun getScreenByFragment(fragment: Fragment): Screen {
        // The matching mapping is invoked again to obtain its result
        return fragmentMappings.firstOrNull { it.invoke(fragment) != null }?.invoke(fragment) ?: Screen.Other
    }
}
