package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import core.data.localization.LocalizationMarker

/**
 * The rider app's settings from GET user/app/settings: colours (as "#RRGGBB" text), links, rental
 * limits and switches for screens. A key the answer lacks keeps the default here.
 */
@JsonClass(generateAdapter = true)
data class RiderSettings(
    @Json(name = "terms_url") val termsUrl: String? = null,
    @Json(name = "policy_url") val policyUrl: String? = null,
    @Json(name = "brand_color_1") val brandColor1: String? = null,
    @Json(name = "brand_color_2") val brandColor2: String? = null,
    @Json(name = "brand_color_3") val brandColor3: String? = null,
    @Json(name = "brand_color_4") val brandColor4: String? = null,
    @Json(name = "brand_color_5") val brandColor5: String? = null,
    @Json(name = "brand_color_6") val brandColor6: String? = null,
    @Json(name = "brand_color_7") val brandColor7: String? = null,
    @Json(name = "brand_color_8") val brandColor8: String? = null,
    @Json(name = "brand_color_9") val brandColor9: String? = null,
    @Json(name = "theme_color_1") val themeColor1: String? = null,
    @Json(name = "theme_color_2") val themeColor2: String? = null,
    @Json(name = "theme_color_3") val themeColor3: String? = null,
    @Json(name = "theme_color_4") val themeColor4: String? = null,
    @Json(name = "theme_color_5") val themeColor5: String? = null,
    @Json(name = "theme_color_6") val themeColor6: String? = null,
    @Json(name = "theme_color_7") val themeColor7: String? = null,
    @Json(name = "theme_color_8") val themeColor8: String? = null,
    @Json(name = "theme_color_9") val themeColor9: String? = null,
    @Json(name = "theme_color_10") val themeColor10: String? = null,
    @Json(name = "theme_color_11") val themeColor11: String? = null,
    @Json(name = "theme_color_12") val themeColor12: String? = null,
    @Json(name = "theme_color_13") val themeColor13: String? = null,
    @Json(name = "theme_color_14") val themeColor14: String? = null,
    @Json(name = "theme_color_15") val themeColor15: String? = null,
    @Json(name = "theme_color_16") val themeColor16: String? = null,
    @Json(name = "theme_color_17") val themeColor17: String? = null,
    @Json(name = "theme_color_18") val themeColor18: String? = null,
    @Json(name = "app_disabled") val appDisabled: Boolean = false,
    @Json(name = "update_required") val updateRequired: Boolean = false,
    @Json(name = "update_info") val updateInfo: String? = null,
    @Json(name = "location_required_to_end_ride") val locationRequiredToEndRide: Boolean = false,
    @Json(name = "is_terms_checkbox_enabled") val isTermsCheckboxEnabled: Boolean = false,
    @Json(name = "is_marketing_checkbox_enabled") val isMarketingCheckboxEnabled: Boolean = false,
    @Json(name = "is_document_upload_enabled") val isDocumentUploadEnabled: Boolean = false,
    @Json(name = "documents_required") val documentsRequired: Boolean = false,
    @Json(name = "document_upload_count") val documentUploadCount: Int = 1,
    @Json(name = "zone_selection_enabled") val zoneSelectionEnabled: Boolean = false,
    @Json(name = "initialisation_with_vehicles") val initialisationWithVehicles: Boolean = false,
    @Json(name = "max_rental_days") val maxRentalDays: Int = 30,
    @Json(name = "time_frame_minutes") val timeFrameMinutes: Int = 15,
    /** The length of a rental the home screen proposes before the rider picks dates. */
    @Json(name = "default_rental_minutes") val defaultRentalMinutes: Int = 1440,
    /** How many stops a taxi route may have between its pick-up and its destination. */
    @Json(name = "max_taxi_stops") val maxTaxiStops: Int = 0,
    /** The flows (sharing, rental, taxi) home offers the rider, in the switcher's order. */
    @Json(name = "control_flows") val controlFlows: List<ControlFlow>? = null,
    /** A notice home shows once as a toast. */
    @Json(name = "message") val message: String? = null,
    /** The sidebar: its header's slogan and logo (height in dp), and which of its entries show. */
    @Json(name = "sidebar_slogan") val sidebarSlogan: String? = null,
    @Json(name = "logo_height") val logoHeight: Int? = null,
    @Json(name = "logo_url") val logoUrl: String? = null,
    @Json(name = "promo_code") val freeRidesEnabled: Boolean = false,
    @Json(name = "is_subscription_enabled") val subscriptionsEnabled: Boolean = false,
    @Json(name = "is_loyalty_enabled") val loyaltyEnabled: Boolean = false,
    /** Whether the rate ride screen invites the rider to share their promo code with friends. */
    @Json(name = "show_invite_friends") val showInviteFriends: Boolean = false,
) : LocalizationMarker
