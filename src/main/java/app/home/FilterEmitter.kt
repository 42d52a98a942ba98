/*
 * Passes on only non-empty strings to the wrapped collector and silently drops empty ones.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

class FilterEmitter(private val downstream: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An empty string is never forwarded, so downstream sees only values with length one or
        // more.
        if (value.length > 0) downstream.emit(value)
    }
}
