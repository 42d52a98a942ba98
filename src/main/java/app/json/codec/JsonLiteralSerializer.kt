/*
 * Serializes JsonLiteral values and reads them back through a JSON decoder. Decoding reads the
 * next element as a tree and accepts only a JsonLiteral. Encoding picks an output form from the
 * literal's string flag, its inline descriptor, and whether its text parses as a number or
 * boolean.
 */
package app.json.codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object JsonLiteralSerializer : KSerializer<JsonLiteral> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JsonLiteral {
        val element = decoder.asJsonDecoder().decodeJsonElement()
        // Any other element, including JsonNull (a separate JsonPrimitive object), raises
        // JsonDecodingException with position -1.
        if (element !is JsonLiteral) throw JsonDecodingException(
            -1,
            "Unexpected JSON element, expected JsonLiteral, had ${element::class}",
            element.toString()
        )
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonLiteral) {
        // The returned encoder is discarded.
        encoder.asJsonEncoder()
        val body = value.content
        if (value.isString) return encoder.encodeString(body)
        // Encode JsonLiteral as plainly serialized body (if serializer on the type is present)
        value.inlineDescriptor?.let { descriptor ->
            return encoder.encodeInline(descriptor).encodeString(body)
        }
        // Encode literal body "as is" if its corresponding type is not specified
        when {
            // Order matters. "42" becomes a Long. "18446744073709551615" overflows Long but fits
            // ULong, so it is written through the ULong inline encoder as its Long bit pattern,
            // -1. "1.5" becomes a Double.
            body.toLongOrNull() != null -> return encoder.encodeLong(body.toLong())
            body.toULongOrNull() != null -> return encoder.encodeInline(ULong.serializer().descriptor)
                .encodeLong(body.toULong().toLong())
            body.toDoubleOrNull() != null -> return encoder.encodeDouble(body.toDouble())
        }
        // Non-numeric text is tried as a boolean via booleanOrNull and is otherwise written as a
        // plain string.
        value.booleanOrNull?.let { return encoder.encodeBoolean(it) }

        encoder.encodeString(body)
    }
}
