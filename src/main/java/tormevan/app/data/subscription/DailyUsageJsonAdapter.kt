package tormevan.app.data.subscription

import oq.EmptySet

class DailyUsageJsonAdapter(moshi: wi.Moshi) : wi.JsonAdapter<DailyUsage>() {
    private val options = wi.JsonReader.Options.of("localization_key", "localization_value", "value")

    private val stringAdapter = moshi.adapter(String::class.java, EmptySet.a, "localizationKey")

    override fun fromJson(reader: wi.JsonReader): DailyUsage {
        reader.b()

        var localizationKey: String? = null
        var localization: String? = null
        var value: String? = null
        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    localizationKey = stringAdapter.fromJson(reader)
                        ?: throw yi.Util.j("localizationKey", "localization_key", reader)
                }
                1 -> {
                    localization = stringAdapter.fromJson(reader)
                        ?: throw yi.Util.j("localization", "localization_value", reader)
                }
                2 -> {
                    value = stringAdapter.fromJson(reader) ?: throw yi.Util.j(
                        "value__",
                        "value",
                        reader
                    )
                }
            }
        }
        reader.l()
        return DailyUsage(
            localizationKey = localizationKey
                ?: throw yi.Util.e("localizationKey", "localization_key", reader),
            localization = localization
                ?: throw yi.Util.e("localization", "localization_value", reader),
            value = value ?: throw yi.Util.e("value__", "value", reader)
        )
    }

    override fun toJson(writer: wi.JsonWriter, value_: DailyUsage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("localization_key")
        stringAdapter.toJson(writer, value_.localizationKey)
        writer.G("localization_value")
        stringAdapter.toJson(writer, value_.localization)
        writer.G("value")
        stringAdapter.toJson(writer, value_.value)
        writer.v()
    }

    override fun toString(): String =
        unnamed.GooglePayEnvironmentEnums.buildWithCapacity(32, "GeneratedJsonAdapter(DailyUsage)")

}
