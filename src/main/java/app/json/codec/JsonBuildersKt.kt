/*
 * Builds a configured JsonImpl. It starts a JsonBuilder from Json.Default and lets the caller's
 * lambda change it. It then rejects conflicting options and copies every setting into a
 * JsonConfiguration, paired with the builder's serializers module.
 */
package app.json.codec

/**
 * Creates a [JsonImpl] that starts from [Json.Default] and is adjusted by [builderAction].
 */
public fun buildJson(builderAction: JsonBuilder.() -> Unit): JsonImpl {
    val builder = JsonBuilder(Json.Default)
    builder.builderAction()
    // Array polymorphism is accepted only while the discriminator is still "type". Any other
    // discriminator combined with array polymorphism throws IllegalArgumentException.
    require(!builder.useArrayPolymorphism || builder.classDiscriminator == "type") {
        "Class discriminator should not be specified when array polymorphism is specified"
    }
    // Four spaces counts as an unset indent, so a custom indent without pretty printing throws.
    if (!builder.prettyPrint) {
        require(builder.prettyPrintIndent == "    ") {
            "Indent should not be specified when default printing mode is used"
        }
    } else if (builder.prettyPrintIndent != "    ") {
        // The indent may contain only spaces, tabs, carriage returns and newlines: "\t\t" passes,
        // while "--" fails the require below.
        val allWhitespaces = builder.prettyPrintIndent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
        require(allWhitespaces) { "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.prettyPrintIndent}" }
    }
    return JsonImpl(
        JsonConfiguration(
            encodeDefaults = builder.encodeDefaults,
            ignoreUnknownKeys = builder.ignoreUnknownKeys,
            isLenient = builder.isLenient,
            allowStructuredMapKeys = builder.allowStructuredMapKeys,
            prettyPrint = builder.prettyPrint,
            explicitNulls = builder.explicitNulls,
            prettyPrintIndent = builder.prettyPrintIndent,
            coerceInputValues = builder.coerceInputValues,
            useArrayPolymorphism = builder.useArrayPolymorphism,
            classDiscriminator = builder.classDiscriminator,
            allowSpecialFloatingPointValues = builder.allowSpecialFloatingPointValues,
            useAlternativeNames = builder.useAlternativeNames,
        ),
        builder.serializersModule
    )
}
