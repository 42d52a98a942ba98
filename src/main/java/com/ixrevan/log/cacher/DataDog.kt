package com.ixrevan.log.cacher

/**
 * Cache of log lines bound for the provider's remote log collection. That collection is outside
 * this build and nothing is cached for it, so a flush has nothing to send.
 */
object DataDog {
    fun flush() {
    }
}
