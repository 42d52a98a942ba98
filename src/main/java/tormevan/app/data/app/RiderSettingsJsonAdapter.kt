/*
 * Converts the rider settings between JSON and RiderSettings by hand. fromJson reads the whole
 * object into a map and then picks out each key with small typed helpers. A helper falls back to a
 * default instance's value when a key is absent, null or of another JSON type. toJson writes each
 * field under the key fromJson reads it from. control_flows and logo_height bypass the helpers,
 * because the first is a list of objects and the second a number whose default is null.
 */
package tormevan.app.data.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads the settings object by its JSON keys; a missing or null key keeps the model's default.
 */
class RiderSettingsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<RiderSettings?>() {

    /**
     * A value of the wrong JSON type is treated as missing rather than failing the read, so
     * {"max_rental_days": "60"} leaves maxRentalDays at 30.
     */
    override fun fromJson(reader: JsonReader): RiderSettings? {
        // A JSON null is consumed and yields null, not a settings object full of defaults.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        // readJsonValue consumes the whole object into a map, unknown keys included; the cast
        // requires the value to be a JSON object.
        val map = reader.readJsonValue() as Map<*, *>
        // A default instance supplies every fallback, so the defaults are declared once, on the
        // model's constructor.
        val defaults = RiderSettings()
        // as? yields null for a missing key, a JSON null or another type, and the elvis then takes
        // the default; for example, {"message": 5} keeps message null.
        fun text(key: String, default: String?) = map[key] as? String ?: default
        // Only a JSON true or false counts here; the string "true" keeps the default.
        fun flag(key: String, default: Boolean) = map[key] as? Boolean ?: default
        // Moshi reads JSON numbers as Double.
        fun number(key: String, default: Int) = (map[key] as? Number)?.toInt() ?: default
        // number() truncates as Double.toInt does: a max_taxi_stops of 2.7 gives 2, and 1e10
        // clamps to Int.MAX_VALUE. control_flows gives null when it is absent or not an array, and
        // each of its entries must be an object whose type, icon_url and title_key are strings.
        // logo_height is read inline because number() needs a non-null default, and logoHeight's
        // default is null.
        return RiderSettings(
            termsUrl = text("terms_url", defaults.termsUrl),
            policyUrl = text("policy_url", defaults.policyUrl),
            brandColor1 = text("brand_color_1", defaults.brandColor1),
            brandColor2 = text("brand_color_2", defaults.brandColor2),
            brandColor3 = text("brand_color_3", defaults.brandColor3),
            brandColor4 = text("brand_color_4", defaults.brandColor4),
            brandColor5 = text("brand_color_5", defaults.brandColor5),
            brandColor6 = text("brand_color_6", defaults.brandColor6),
            brandColor7 = text("brand_color_7", defaults.brandColor7),
            brandColor8 = text("brand_color_8", defaults.brandColor8),
            brandColor9 = text("brand_color_9", defaults.brandColor9),
            themeColor1 = text("theme_color_1", defaults.themeColor1),
            themeColor2 = text("theme_color_2", defaults.themeColor2),
            themeColor3 = text("theme_color_3", defaults.themeColor3),
            themeColor4 = text("theme_color_4", defaults.themeColor4),
            themeColor5 = text("theme_color_5", defaults.themeColor5),
            themeColor6 = text("theme_color_6", defaults.themeColor6),
            themeColor7 = text("theme_color_7", defaults.themeColor7),
            themeColor8 = text("theme_color_8", defaults.themeColor8),
            themeColor9 = text("theme_color_9", defaults.themeColor9),
            themeColor10 = text("theme_color_10", defaults.themeColor10),
            themeColor11 = text("theme_color_11", defaults.themeColor11),
            themeColor12 = text("theme_color_12", defaults.themeColor12),
            themeColor13 = text("theme_color_13", defaults.themeColor13),
            themeColor14 = text("theme_color_14", defaults.themeColor14),
            themeColor15 = text("theme_color_15", defaults.themeColor15),
            themeColor16 = text("theme_color_16", defaults.themeColor16),
            themeColor17 = text("theme_color_17", defaults.themeColor17),
            themeColor18 = text("theme_color_18", defaults.themeColor18),
            appDisabled = flag("app_disabled", defaults.appDisabled),
            updateRequired = flag("update_required", defaults.updateRequired),
            updateInfo = text("update_info", defaults.updateInfo),
            locationRequiredToEndRide = flag("location_required_to_end_ride", defaults.locationRequiredToEndRide),
            isTermsCheckboxEnabled = flag("is_terms_checkbox_enabled", defaults.isTermsCheckboxEnabled),
            isMarketingCheckboxEnabled = flag("is_marketing_checkbox_enabled", defaults.isMarketingCheckboxEnabled),
            isDocumentUploadEnabled = flag("is_document_upload_enabled", defaults.isDocumentUploadEnabled),
            documentsRequired = flag("documents_required", defaults.documentsRequired),
            documentUploadCount = number("document_upload_count", defaults.documentUploadCount),
            zoneSelectionEnabled = flag("zone_selection_enabled", defaults.zoneSelectionEnabled),
            initialisationWithVehicles = flag("initialisation_with_vehicles", defaults.initialisationWithVehicles),
            maxRentalDays = number("max_rental_days", defaults.maxRentalDays),
            timeFrameMinutes = number("time_frame_minutes", defaults.timeFrameMinutes),
            defaultRentalMinutes = number("default_rental_minutes", defaults.defaultRentalMinutes),
            maxTaxiStops = number("max_taxi_stops", defaults.maxTaxiStops),
            controlFlows = (map["control_flows"] as? List<*>)?.map { flow ->
                (flow as Map<*, *>).let { ControlFlow(it["type"] as String, it["icon_url"] as String, it["title_key"] as String) }
            },
            message = text("message", defaults.message),
            sidebarSlogan = text("sidebar_slogan", defaults.sidebarSlogan),
            logoHeight = (map["logo_height"] as? Number)?.toInt() ?: defaults.logoHeight,
            logoUrl = text("logo_url", defaults.logoUrl),
            freeRidesEnabled = flag("promo_code", defaults.freeRidesEnabled),
            subscriptionsEnabled = flag("is_subscription_enabled", defaults.subscriptionsEnabled),
            loyaltyEnabled = flag("is_loyalty_enabled", defaults.loyaltyEnabled),
            showInviteFriends = flag("show_invite_friends", defaults.showInviteFriends),
        )
    }

    /**
     * A null settings value is written as a single JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RiderSettings?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        // Keys are written in the order fromJson lists them. Nullable text and logoHeight go
        // through JsonWriter's nullable value overloads, which hand a null on to nullValue.
        writer.beginObject()
        writer.name("terms_url").value(value_.termsUrl)
        writer.name("policy_url").value(value_.policyUrl)
        writer.name("brand_color_1").value(value_.brandColor1)
        writer.name("brand_color_2").value(value_.brandColor2)
        writer.name("brand_color_3").value(value_.brandColor3)
        writer.name("brand_color_4").value(value_.brandColor4)
        writer.name("brand_color_5").value(value_.brandColor5)
        writer.name("brand_color_6").value(value_.brandColor6)
        writer.name("brand_color_7").value(value_.brandColor7)
        writer.name("brand_color_8").value(value_.brandColor8)
        writer.name("brand_color_9").value(value_.brandColor9)
        writer.name("theme_color_1").value(value_.themeColor1)
        writer.name("theme_color_2").value(value_.themeColor2)
        writer.name("theme_color_3").value(value_.themeColor3)
        writer.name("theme_color_4").value(value_.themeColor4)
        writer.name("theme_color_5").value(value_.themeColor5)
        writer.name("theme_color_6").value(value_.themeColor6)
        writer.name("theme_color_7").value(value_.themeColor7)
        writer.name("theme_color_8").value(value_.themeColor8)
        writer.name("theme_color_9").value(value_.themeColor9)
        writer.name("theme_color_10").value(value_.themeColor10)
        writer.name("theme_color_11").value(value_.themeColor11)
        writer.name("theme_color_12").value(value_.themeColor12)
        writer.name("theme_color_13").value(value_.themeColor13)
        writer.name("theme_color_14").value(value_.themeColor14)
        writer.name("theme_color_15").value(value_.themeColor15)
        writer.name("theme_color_16").value(value_.themeColor16)
        writer.name("theme_color_17").value(value_.themeColor17)
        writer.name("theme_color_18").value(value_.themeColor18)
        writer.name("app_disabled").value(value_.appDisabled)
        writer.name("update_required").value(value_.updateRequired)
        writer.name("update_info").value(value_.updateInfo)
        writer.name("location_required_to_end_ride").value(value_.locationRequiredToEndRide)
        writer.name("is_terms_checkbox_enabled").value(value_.isTermsCheckboxEnabled)
        writer.name("is_marketing_checkbox_enabled").value(value_.isMarketingCheckboxEnabled)
        writer.name("is_document_upload_enabled").value(value_.isDocumentUploadEnabled)
        writer.name("documents_required").value(value_.documentsRequired)
        writer.name("document_upload_count").value(value_.documentUploadCount)
        writer.name("zone_selection_enabled").value(value_.zoneSelectionEnabled)
        writer.name("initialisation_with_vehicles").value(value_.initialisationWithVehicles)
        writer.name("max_rental_days").value(value_.maxRentalDays)
        writer.name("time_frame_minutes").value(value_.timeFrameMinutes)
        writer.name("default_rental_minutes").value(value_.defaultRentalMinutes)
        writer.name("max_taxi_stops").value(value_.maxTaxiStops)
        // Unlike the other nullable fields, a null controlFlows writes no key at all; fromJson
        // reads the missing key back as null just the same.
        value_.controlFlows?.let { flows ->
            writer.name("control_flows").beginArray()
            // Each flow becomes an object with type, icon_url and title_key, the keys fromJson
            // reads back; localizationKey is the value stored under title_key.
            flows.forEach { writer.beginObject().name("type").value(it.type).name("icon_url").value(it.iconUrl).name("title_key").value(it.localizationKey).endObject() }
            writer.endArray()
        }
        writer.name("message").value(value_.message)
        writer.name("sidebar_slogan").value(value_.sidebarSlogan)
        writer.name("logo_height").value(value_.logoHeight)
        writer.name("logo_url").value(value_.logoUrl)
        // freeRidesEnabled is written under promo_code, the key that fromJson and the model's
        // annotation both use.
        writer.name("promo_code").value(value_.freeRidesEnabled)
        writer.name("is_subscription_enabled").value(value_.subscriptionsEnabled)
        writer.name("is_loyalty_enabled").value(value_.loyaltyEnabled)
        writer.name("show_invite_friends").value(value_.showInviteFriends)
        writer.endObject()
    }

    /**
     * Names the adapter in debugging output the way Moshi's generated adapters name theirs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RiderSettings)"
}
