/*
 * Models the messages a client sends and a server sends, and turns server JSON text into typed
 * ServerMessage objects. Each ServerMessage subclass passes a fixed Type to the base constructor,
 * and most carry an optional nested Payload class with nullable fields. ServerMessage.parse first
 * decodes the text into a ServerMessageBody holding a type value and an optional payload JSON
 * element. It then selects the subclass by that type and decodes the payload with the matching
 * Payload serializer. ScreenShotPayload is also Parcelable, so it can travel through Android
 * Parcels field by field.
 */
package com.ixrevan.sns.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * The private constructor can be called only from inside SNSMessage, so the nested ClientMessage
 * and ServerMessage branches are its direct subclasses.
 */
@Suppress("ClassName")
  sealed class SNSMessage private constructor() {

    sealed class ClientMessage : SNSMessage() {
        @Suppress("EnumEntryName", "unused")
        @Serializable
        internal enum class Type(val value: String) {
            @SerialName("userVisibilityState")
            USER_VISIBILITY_STATE("userVisibilityState"),
            @SerialName("screenshotMade")
            SCREENSHOT_MADE("screenshotMade"),
            @SerialName("couldNotMakeScreenshot")
            COULD_NOT_MAKE_SCREENSHOT("couldNotMakeScreenshot"),
            @SerialName("verifyMobilePhoneTanSuccess")
            VERIFY_MOBILE_PHONE_TAN_SUCCESS("verifyMobilePhoneTanSuccess"),
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),
            @SerialName("verifyMobilePhoneTanRequested")
            VERIFY_MOBILE_PHONE_TAN_REQUESTED("verifyMobilePhoneTanRequested"),
            @SerialName("verifyMobilePhoneTanRetryCode")
            VERIFY_MOBILE_PHONE_TAN_RETRY_CODE("verifyMobilePhoneTanRetryCode"),
        }

        /**
         * Has no fields of its own; it only scopes the Visibility enum, whose values also mirror
         * their serial names.
         */
        internal class UserVisibilityState : ClientMessage() {

            @Serializable
            enum class Visibility(val value: String) {
                @SerialName("visible")
                VISIBLE("visible"),
                @SerialName("hidden")
                HIDDEN("hidden")
            }
        }
    }


    /**
     * Subclasses fix type in their super call; because type is private, code outside tells
     * messages apart by their class, not by this field.
     */
    @Serializable
    internal open class ServerMessage (
        private val type: Type
    ) : SNSMessage() {

        @Serializable
        enum class Type(val type: String) {
            @SerialName("moderatorName")
            MODERATOR_NAME("moderatorName"),
            @SerialName("completed")
            COMPLETED("completed"),
            @SerialName("readyForScreenshot")
            READY_FOR_SCREENSHOT("readyForScreenshot"),
            @SerialName("makeScreenshot")
            MAKE_SCREENSHOT("makeScreenshot"),
            @SerialName("cancelScreenshot")
            CANCEL_SCREENSHOT("cancelScreenshot"),
            @SerialName("updateRequiredIdDocs")
            UPDATE_REQUIRED_ID_DOCS("updateRequiredIdDocs"),
            @SerialName("stepChange")
            STEP_CHANGE("stepChange"),
            @SerialName("verifyMobilePhoneTan")
            VERIFY_MOBILE_PHONE_TAN("verifyMobilePhoneTan"),
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),
            @SerialName("applicantStatusChange")
            APPLICANT_STATUS_CHANGE("applicantStatusChange"),
            @SerialName("applicantActionStatusChange")
            APPLICANT_ACTION_STATUS_CHANGE("applicantActionStatusChange"),
            @SerialName("applicantLevelChange")
            APPLICANT_LEVEL_CHANGE("applicantLevelChange"),
            @SerialName("addedIdDoc")
            ADDED_ID_DOC("addedIdDoc"),
            @SerialName("welcome")
            WELCOME("welcome"),
            @SerialName("applicantImageReviewed")
            APPLICANT_IMAGE_REVIEWED("applicantImageReviewed"),
            @SerialName("applicantQueueStatus")
            APPLICANT_QUEUE_STATUS("applicantQueueStatus"),
            @SerialName("unknown")
            UNKNOWN("unknown"),
            @SerialName("empty")
            EMPTY("empty")
        }

        /**
         * Has no payload; parse builds it without reading message.payload, as it does for
         * CancelVerifyMobilePhoneTan, CancelScreenshot, UpdateRequiredIdDocs and Welcome.
         */
        @Serializable
        class VerifyMobilePhoneTan : ServerMessage(Type.VERIFY_MOBILE_PHONE_TAN)

            @Serializable
            class CancelVerifyMobilePhoneTan : ServerMessage(Type.CANCEL_VERIFY_MOBILE_PHONE_TAN)

            /**
             * payload is null when the message carries none, and applicantCompleted is null when
             * the payload lacks that key, so readers must treat null as neither true nor false.
             */
            @Serializable
            class Completed(
                val payload: Payload? = null,
            ) : ServerMessage(Type.COMPLETED) {
                @Serializable
                data class Payload(
                    val applicantCompleted: Boolean? = null
                )
            }

            @Serializable
            data class ModeratorName(
                val payload: Payload
            ) : ServerMessage(Type.MODERATOR_NAME) {
                @Serializable
                data class Payload(
                    val name: String? = null
                )
            }

            /**
             * Shares ScreenShotPayload with MakeScreenshot, so both decode the same payload
             * fields.
             */
            @Serializable
            data class ReadyForScreenshot(
                val payload: ScreenShotPayload? = null
            ) : ServerMessage(Type.READY_FOR_SCREENSHOT)

            @Serializable
            data class MakeScreenshot(
                val payload: ScreenShotPayload? = null
            ) : ServerMessage(Type.MAKE_SCREENSHOT)

            /**
             * Fields default to "" when the JSON omits them, yet can be null when read back from a
             * Parcel that held null, so readers must handle both. equals, hashCode and toString
             * cover all five fields as a data class would. Since the fields are var, changing one
             * after storing the object in a hash-based collection breaks lookup.
             */
            @Serializable
            class ScreenShotPayload(
                var type: String? = "",
                var idDocSubType: String? = "",
                var country: String? = "",
                var idDocSetType: String? = "",
                var variant: String? = "",
            ) : Parcelable {

                @Suppress("unused")
                @Serializable
                enum class Variant(val value: String) {
                    SCREENSHOT("SCREENSHOT"),
                    UPLOAD("UPLOAD"),
                }

                /**
                 * Reads the five strings in the same order writeToParcel writes them; reordering
                 * one side without the other silently swaps fields, for example type and
                 * idDocSubType.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(type)
                    parcel.writeString(idDocSubType)
                    parcel.writeString(country)
                    parcel.writeString(idDocSetType)
                    parcel.writeString(variant)
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun toString(): String {
                    return "ScreenShotPayload(type=$type, idDocSubType=$idDocSubType, country=$country, idDocSetType=$idDocSetType, variant=$variant)"
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is ScreenShotPayload) return false

                    if (type != other.type) return false
                    if (idDocSubType != other.idDocSubType) return false
                    if (country != other.country) return false
                    if (idDocSetType != other.idDocSetType) return false
                    if (variant != other.variant) return false

                    return true
                }

                /**
                 * Combines fields with the usual multiplier 31, counting null as 0. With all five
                 * fields null the result is 0, and with only variant set it equals
                 * variant.hashCode().
                 */
                override fun hashCode(): Int {
                    var result = type?.hashCode() ?: 0
                    result = 31 * result + (idDocSubType?.hashCode() ?: 0)
                    result = 31 * result + (country?.hashCode() ?: 0)
                    result = 31 * result + (idDocSetType?.hashCode() ?: 0)
                    result = 31 * result + (variant?.hashCode() ?: 0)
                    return result
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ScreenShotPayload> = object : Parcelable.Creator<ScreenShotPayload> {
                        override fun createFromParcel(parcel: Parcel): ScreenShotPayload {
                            return ScreenShotPayload(parcel)
                        }

                        override fun newArray(size: Int): Array<ScreenShotPayload?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            @Serializable
            class CancelScreenshot : ServerMessage(Type.CANCEL_SCREENSHOT)

            @Serializable
            class UpdateRequiredIdDocs : ServerMessage(Type.UPDATE_REQUIRED_ID_DOCS)

            @Serializable
            data class StepChange(
                val payload: Payload? = null,
            ) : ServerMessage(Type.STEP_CHANGE) {
                @Serializable
                data class Payload(
                    val idDocSetType: String? = null
                )
            }


            /**
             * Same payload fields as ApplicantActionStatusChange; they differ only in class and
             * Type, so parse keeps the two server events apart.
             */
            @Serializable
            data class ApplicantStatusChange(
                val payload: Payload? = null
            ) : ServerMessage(Type.APPLICANT_STATUS_CHANGE) {
                @Serializable
                data class Payload(
                    val sessionId: String? = null,
                    val status: String? = null,
                    val newToken: String? = null,
                )
            }

            @Serializable
            data class ApplicantActionStatusChange(
                val payload: Payload? = null
            ) : ServerMessage(Type.APPLICANT_ACTION_STATUS_CHANGE) {
                @Serializable
                data class Payload(
                    val sessionId: String? = null,
                    val status: String? = null,
                    val newToken: String? = null,
                )
            }

            @Serializable
            data class ApplicantImageReviewed(
                val payload: Payload? = null
            ) : ServerMessage(Type.APPLICANT_IMAGE_REVIEWED) {
                @Serializable
                data class Payload(
                    val newToken: String? = null,
                    val sessionId: String? = null
                )
            }

            /**
             * newToken has no default value, so kotlinx.serialization treats the key as required.
             * Unless the Json instance is configured to accept missing nullable keys, a payload
             * without newToken throws inside parse, which then returns Unknown() with a null
             * messageType.
             */
            @Serializable
            data class ApplicantLevelChange(
                val payload: Payload? = null
            ) : ServerMessage(Type.APPLICANT_LEVEL_CHANGE) {
                @Serializable
                data class Payload(
                    val levelName: String? = null,
                    val newToken: String?
                )
            }

            @Serializable
            data class ApplicantQueueStatus(
                val payload: Payload? = null
            ) : ServerMessage(Type.APPLICANT_QUEUE_STATUS) {
                @Serializable
                data class Payload(
                    val waitTimeSec: Long? = null,
                    val queuePlace: Long? = null
                )
            }

            @Serializable
            data class AddedIdDoc(
                val payload: Payload? = null
            ): ServerMessage(Type.ADDED_ID_DOC) {
                @Serializable
                data class Payload(
                    val imageId: String? = null,
                    val sessionId: String? = null,
                )
            }

            @Serializable
            class Welcome : ServerMessage(Type.WELCOME)

            /**
             * messageType holds the unrecognized type string, or is null when the text could not
             * be decoded at all, which lets callers tell the two cases apart.
             */
            @Serializable
            data class Unknown(
                val messageType: String? = null
            ) : ServerMessage(Type.UNKNOWN)

            class Empty : ServerMessage(Type.EMPTY)

            companion object {
                // Blank input gives Empty; unknown types and parse failures give Unknown.
                fun parse(json: Json, jsonString: String): ServerMessage {
                    // Every Exception thrown while decoding, whether from malformed JSON or from a
                    // payload that does not fit its serializer, is caught below and logged, so
                    // callers get a ServerMessage instead of an exception.
                    return try {
                        // Whitespace-only text counts as blank too and yields Empty without
                        // reaching the decoder.
                        if (jsonString.isBlank()) {
                            Empty()
                        } else {
                            // Decodes only the envelope; the payload stays a raw JSON element
                            // until the type is known, since each type has its own Payload class.
                            val message = json.decodeFromString<ServerMessageBody>(jsonString)
                            // For example, {"type":"stepChange","payload":{"idDocSetType":"X"}}
                            // matches STEP_CHANGE and yields StepChange(Payload("X")). A type
                            // absent from this list is logged at debug level and returned as
                            // Unknown holding that type.
                            when (message.type) {
                                Type.CANCEL_VERIFY_MOBILE_PHONE_TAN.type -> CancelVerifyMobilePhoneTan()
                                Type.VERIFY_MOBILE_PHONE_TAN.type -> VerifyMobilePhoneTan()
                                // A missing payload gives StepChange(null) rather than an error;
                                // the other payload branches below follow the same pattern except
                                // ModeratorName.
                                Type.STEP_CHANGE.type -> StepChange(message.payload?.let { json.decodeFromJsonElement(StepChange.Payload.serializer(), it) })
                                Type.COMPLETED.type -> Completed(message.payload?.let { json.decodeFromJsonElement(Completed.Payload.serializer(), it) })
                                // ModeratorName requires a non-null payload, so a moderatorName
                                // message without one is returned as Unknown with its type
                                // instead.
                                Type.MODERATOR_NAME.type -> {
                                    val payloadString = message.payload
                                    if (payloadString != null) ModeratorName(json.decodeFromJsonElement(ModeratorName.Payload.serializer(), payloadString)) else Unknown(
                                        message.type
                                    )
                                }
                                Type.READY_FOR_SCREENSHOT.type -> ReadyForScreenshot(message.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) })
                                Type.MAKE_SCREENSHOT.type -> MakeScreenshot(message.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) })
                                Type.CANCEL_SCREENSHOT.type -> CancelScreenshot()
                                Type.UPDATE_REQUIRED_ID_DOCS.type -> UpdateRequiredIdDocs()
                                Type.APPLICANT_LEVEL_CHANGE.type -> ApplicantLevelChange(message.payload?.let { json.decodeFromJsonElement(ApplicantLevelChange.Payload.serializer(), it) })
                                Type.APPLICANT_STATUS_CHANGE.type -> ApplicantStatusChange(message.payload?.let { json.decodeFromJsonElement(ApplicantStatusChange.Payload.serializer(), it) })
                                Type.APPLICANT_ACTION_STATUS_CHANGE.type -> ApplicantActionStatusChange(message.payload?.let { json.decodeFromJsonElement(ApplicantActionStatusChange.Payload.serializer(), it) })
                                Type.WELCOME.type -> Welcome()
                                Type.ADDED_ID_DOC.type -> AddedIdDoc(message.payload?.let { json.decodeFromJsonElement(AddedIdDoc.Payload.serializer(), it) })
                                Type.APPLICANT_IMAGE_REVIEWED.type -> ApplicantImageReviewed(message.payload?.let { json.decodeFromJsonElement(ApplicantImageReviewed.Payload.serializer(), it) })
                                Type.APPLICANT_QUEUE_STATUS.type -> ApplicantQueueStatus(message.payload?.let { json.decodeFromJsonElement(ApplicantQueueStatus.Payload.serializer(), it) })
                                else -> Logger.d(logTag, "unknown message: $jsonString").let { Unknown(message.type) }
                            }
                        }
                    } catch (e: Exception) {
                        // The full message text goes into the error log before the fallback to
                        // Unknown() with no type.
                        Logger.e(logTag, "Can't parse server message=$jsonString", e)
                        Unknown()
                    }
                }
            }
        }
    }
