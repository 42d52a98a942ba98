/*
 * Navigation arguments for phone confirmation. All five properties are required and non-null, with
 * no defaults.
 */
package tormevan.app.ui.screens.phoneconfirmation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneConfirmationArgs(val isLoginFlow: Boolean, val nextSmsCodeResendMillisInFuture: Long, val tokenForPhoneVerification: String, val countryCallingCode: String, val phoneNumber: String)
