/*
 * Holds one JSON primitive as text, a flag for whether it is a quoted string, and an optional
 * inline descriptor naming its serial type.
 */
package app.json.codec

import app.json.internal.printQuoted
import kotlinx.serialization.descriptors.SerialDescriptor

internal class JsonLiteral(
    content: Any,
    override val isString: Boolean,
    internal val inlineDescriptor: SerialDescriptor?
) : JsonPrimitive() {

    override val content = content.toString()

    init {
        // A descriptor, when given, must be inline; a null descriptor passes this check.
        require(inlineDescriptor?.isInline != false)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || this::class != other::class) return false
        other as JsonLiteral
        // Equality and hashCode use only isString and content. A string "1" differs from the
        // number 1, while literals that differ only in inlineDescriptor are equal.
        if (isString != other.isString) return false
        if (this.content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    /**
     * Strings go through printQuoted; other content is returned unchanged.
     */
    override fun toString(): String =
        if (isString) buildString { printQuoted(content) } else content
}
