/*
 * Groups the three SDK repositories behind one interface, so view-model factories need a single
 * object to reach them all.
 */
package com.ixrevan.sns.core

import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.data.source.extensions.ExtensionProvider

/** Hands the screens' view-model factories the SDK's repositories. */
interface ServiceLocator {
    val commonRepository: CommonRepository
    val dynamicRepository: DynamicRepository
    val extensionProvider: ExtensionProvider
}
