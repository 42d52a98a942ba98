/*
 * Loads remote feature flags, sending the request built by FeatureFlagsHolder, and turns each
 * returned key into a Flag with its enabled state and version; the previous value passed in is
 * ignored.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.ff.FeatureFlagsHolder
import com.ixrevan.log.Log
import com.ixrevan.log.error
import com.ixrevan.log.tag

internal class FeatureFlagsKeeperSource(
    private val dynamicRepository: DataRepositoryImpl,
) : suspend (Unit, ModelFilter.FeatureFlags?) -> ModelFilter.FeatureFlags {

    override suspend fun invoke(p1: Unit, p2: ModelFilter.FeatureFlags?): ModelFilter.FeatureFlags {
        return try {
            val flags = dynamicRepository.commonService.getFeatureFlags(FeatureFlagsHolder.request()).entries.map {
                ModelFilter.FeatureFlags.Flag(it.key, enabled = it.value.enabled, version = it.value.version)
            }
            ModelFilter.FeatureFlags(flags)
        } catch (e: Exception) {
            Log.error(tag = dynamicRepository.tag(), message = "Failed to parse remote FFs", tr = e)
            ModelFilter.FeatureFlags(listOf())
        }
    }

}
