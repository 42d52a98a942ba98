/*
 * Keeps the signed-in rider's profile in a StateFlow and wraps the user API calls, each run
 * through a Fetcher on the injected dispatcher and read once with first(). Successful calls copy
 * their effect into the cached User, the stored access token or the saved fleet id in
 * AppPreferencesRepository, and several pass profile details to the chat and OneSignal SDKs. Where
 * a Fetcher falls back, logoutAndNotify tears down the session, clears the user and token, and
 * emits a logout navigation event. SMS request and verification calls attach an HS256 JWT whose
 * data claim is a reversed SHA-256 hex of the request fields.
 */
package user.repository

import android.content.Context
import android.os.Build
import app.chat.ChatVisitorSetup
import app.chat.IntercomIdentifiedLogin
import app.chat.IntercomLogout
import app.chat.IntercomUnidentifiedLogin
import app.chat.SafeInvoker
import app.chat.ZendeskResetIdentity
import app.gesture.DeviceInfo
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.session.SessionHolder
import time.ClockUtil
import analytics.Analytics
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import fetch.Fetcher
import io.jsonwebtoken.JwtException
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import logging.ErrorLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import tormevan.app.data.user.DeleteCardResponse
import tormevan.app.data.user.Fleet
import tormevan.app.data.user.LoginResponseError
import tormevan.app.data.user.PromoCodeResponse
import tormevan.app.data.user.LoginResponseSuccess
import tormevan.app.data.user.RegisterResponseError
import tormevan.app.data.user.RegisterResponseSuccess
import tormevan.app.data.user.RequestSmsResponse
import tormevan.app.data.user.UpdateUserResponse
import tormevan.app.data.user.User
import tormevan.app.data.user.VerifySmsCodeResponse
import tormevan.core.data.user.RefreshTokenResponse
import user.UserResponse
import user.domain.UserRepository
import preferences.AppPreferencesRepository

/**
 * Also serves as the FleetIdProvider for subscription code, answering from the saved preference.
 */
class UserRepositoryImpl internal constructor(
    private val appContext: Context,
    internal val api: UserService,
    internal val dataStore: AppPreferencesRepository,
    private val analytics: Analytics,
    internal val jsonConverter: Moshi,
    private val navigator: Navigator,
    internal val dispatcher: CoroutineDispatcher
) : UserRepository, subscription.FleetIdProvider {

    /**
     * Returns the fleet id stored in preferences, not one taken from the cached user's fleets.
     */
    override suspend fun getFleetId() = getUserFleetId()

    /**
     * Null means no profile is loaded or the rider logged out; only this class writes it, while
     * callers read userFlow.
     */
    private val userState = MutableStateFlow<User?>(null)
    val userFlow: StateFlow<User?> = userState.asStateFlow()

    override suspend fun logout() {
        // The session cache is cleared and its scope cancelled before the holder is nulled, since
        // afterwards the instance can no longer be reached.
        SessionHolder.instance?.let {
            it.cache.clear()
            it.scope.cancel()
        }
        SessionHolder.instance = null
        // The Intercom logout runs only when SafeInvoker allows it, and the Zendesk identity is
        // reset only when chat is enabled.
        SafeInvoker.runIfEnabled(IntercomLogout)
        if (ChatVisitorSetup.chatEnabled) ZendeskResetIdentity()
        userState.value = null
        dataStore.removeAccessToken()
    }

    suspend fun deleteCard(): DeleteCardResponse {
        val response = Fetcher(
            fetchSource = { api.deleteCard() },
            dispatcher = dispatcher,
            fallbackSource = { logoutAndNotify() }
        )
            .flow
            .first()
        // The saved-card flag is cleared only when the response error is null or empty; with no
        // cached user nothing changes.
        if (response.error.isNullOrEmpty()) userFlow.value?.copy(isCreditCardSaved = false)?.let { userState.value = it }
        return response
    }

    suspend fun getUser(): User {
        val user =
            Fetcher(
                fetchSource = { api.getUser() },
                dispatcher = dispatcher,
                fallbackSource = { logoutAndNotify() },
            )
                .flow
                .first()
        when {
            // A userId of zero or less is treated as anonymous, so Intercom gets an unidentified
            // login and no chat visitor info is set.
            user.userId <= 0 -> SafeInvoker.runIfEnabled(IntercomUnidentifiedLogin)
            else -> {
                // The first load after logout (no cached user) performs an identified login; later
                // loads only refresh the details.
                if (userFlow.value == null) {
                    SafeInvoker.runIfEnabled(IntercomIdentifiedLogin(user.userId.toString(), user.email))
                } else {
                    SafeInvoker.sendUserDetails(user)
                }
                ChatVisitorSetup.setVisitorInfo(user)
            }
        }
        // OneSignal's external id and the "user_id" tag both use the userId as a string.
        OneSignal.login(user.userId.toString(), null)
        OneSignal.User.addTag("user_id", user.userId.toString())

        // The saved fleet id is corrected before the user is published, so observers of userFlow
        // read a fleet id that matches the new fleet list.
        updateSavedUserFleetIdIfNecessary(user.fleets)
        // Must follow the null check above, which depends on the previous value still being in
        // place.
        userState.value = user
        return user
    }

    /**
     * Reads a single snapshot of the stored preferences.
     */
    suspend fun getUserFleetId(): Int = dataStore.observe().first().fleetId

    suspend fun loginUser(email: String): LoginResponse {
        // There is no fallbackSource, so a refused login returns an error instead of logging out;
        // error bodies go through the parser into LoginResponseError.
        val response =
            Fetcher(
                fetchSource = {
                    api.login(
                        email,
                        "6.73".split("-").first(),
                        DeviceInfo.getDeviceId(appContext),
                        "ANDROID",
                        Build.VERSION.RELEASE,
                        dataStore.observe().first().language,
                    )
                },
                dispatcher = dispatcher,
                parser = { jsonString: String ->
                    jsonConverter.adapter(LoginResponseError::class.java)
                        .fromJson(jsonString) as LoginResponse
                },
            )
                .flow
                .first()
        // The token is stored only on a LoginResponseSuccess.
        if (response is LoginResponseSuccess) dataStore.setAccessToken(response.token)
        return response
    }

    suspend fun refreshToken(): RefreshTokenResponse {
        val response =
            Fetcher(
                fetchSource = { api.refreshToken() },
                dispatcher = dispatcher,
                fallbackSource = { logoutAndNotify() }
            )
                .flow
                .first()
        dataStore.setAccessToken(response.token)
        return response
    }

    suspend fun register(
        email: String,
        name: String,
        documents: List<File>,
        agreeToMarketing: Boolean?,
        phoneToken: String
    ): UserResponse {
        val language = dataStore.observe().first().language
        // Text fields are added first; optional marketing consent and document files are appended
        // below.
        val bodyBuilder: MultipartBody.Builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("email", email)
            .addFormDataPart("app_version", "6.73".split("-").first())
            .addFormDataPart("device_id", DeviceInfo.getDeviceId(appContext))
            .addFormDataPart("name", name)
            .addFormDataPart("phone_token", phoneToken)
            .addFormDataPart("device_os", "ANDROID")
            .addFormDataPart("device_os_version", Build.VERSION.RELEASE)
            .addFormDataPart("language", language)
        // A null consent omits the agree_marketing part entirely.
        agreeToMarketing?.let { bodyBuilder.addFormDataPart("agree_marketing", it.toString()) }
        // Files are numbered from one, so two files send document_file_1.jpg and
        // document_file_2.jpg, each typed image/jpeg.
        documents.forEachIndexed { position: Int, file: File ->
            bodyBuilder.addFormDataPart(
                name = "document_file_${position + 1}",
                filename = "document_file_${position + 1}.jpg",
                body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }
        val response =
            Fetcher(
                fetchSource = {
                    api.register(bodyBuilder.build())
                },
                dispatcher = dispatcher,
                parser = { jsonString: String ->
                    jsonConverter.adapter(RegisterResponseError::class.java)
                        .fromJson(jsonString) as UserResponse
                },
            )
                .flow
                .first()
        // As with login, only a success response stores the token.
        if (response is RegisterResponseSuccess) dataStore.setAccessToken(response.token)
        return response
    }

    suspend fun requestSms(phone: String, pin: String, isLogin: Boolean): RequestSmsResponse {
        val profile = dataStore.observe().first()
        val language: String = profile.language
        // Chooses the flow name sent to the server and included in the signed input.
        val registrationType: String = if (isLogin) "LOGIN" else "REGISTRATION"
        val appVersion = Build.VERSION.RELEASE
        val deviceId = DeviceInfo.getDeviceId(appContext)
        // The timestamp is epoch milliseconds from ClockUtil.currentTime(profile), which goes into
        // the JWT header.
        val nowSecs: Long = ClockUtil.currentTime(profile).toEpochMilli()
        val deviceOs = "ANDROID"

        // The PIN is reversed before concatenation, so "1234" contributes "4321"; the "ANDROID"
        // literal matches the deviceOs value sent with the request.
        val token: String = buildSignedToken(
            nowSecs,
            phone + pin.reversed() + language + registrationType + "ANDROID" + appVersion + deviceId
        )

        val response =
            Fetcher(
                fetchSource = {
                    api.requestPhoneCode(
                        phone, pin, language, registrationType, deviceId, deviceOs, appVersion, token
                    )
                },
                dispatcher = dispatcher,
                fallbackSource = { logoutAndNotify() },
            )
                .flow
                .first()
        return response
    }

    /**
     * Joins a private fleet with its access code: the answer is JoinPrivateFleetResponseSuccess,
     * or JoinPrivateFleetResponseError when the server refuses the code.
     */
    fun joinPrivateFleet(accessCode: String): Flow<Any> =
        Fetcher<Any>(
            fetchSource = JoinPrivateFleetContinuation(this, accessCode)::invoke,
            dispatcher = dispatcher,
            parser = JoinPrivateFleetErrorMapper(this),
            fallbackSource = JoinPrivateFleetFallbackContinuation(this)::invoke,
        ).flow

    suspend fun setFleets(list: List<Fleet>) {
        updateSavedUserFleetIdIfNecessary(list)
        // With no cached user the state stays null; the timestamp is wall-clock milliseconds.
        userState.value = userState.value?.copy(fleets = list, fleetsUpdatedTimestamp = System.currentTimeMillis())
    }

    /**
     * Keeps the saved fleet while it is still in the list, otherwise switches to the first one.
     */
    suspend fun updateSavedUserFleetIdIfNecessary(fleetsList: List<Fleet>) {
        val fleetId = dataStore.observe().first().fleetId
        val currentUserFleetExists = fleetsList.any { it.id == fleetId }
        // Saved id 7 with fleets [3, 7] is kept; with [3, 5] it becomes 3; an empty list leaves
        // the saved id untouched.
        if (fleetsList.isNotEmpty() && !currentUserFleetExists) {
            val nearestFleetId = fleetsList.first()
            val fleetId = nearestFleetId.id
            dataStore.setFleetId(fleetId)
        }
    }

    suspend fun updateUser(name: String?, email: String?): UpdateUserResponse {
        val response = Fetcher(
            fetchSource = { api.updateUser(name = name, email = email) },
            dispatcher = dispatcher,
            fallbackSource = { logoutAndNotify() },
        )
            .flow
            .first()
        // A null argument keeps the cached value, so name "Ann" with email null changes only the
        // name.
        val user = userFlow.value?.let {
            it.copy(
                name = name ?: it.name,
                email = email ?: it.email
            )
        }
        // Chat and Intercom details are pushed only when a cached user exists to copy.
        if (user != null) {
            userState.value = user
            SafeInvoker.sendUserDetails(user)
            ChatVisitorSetup.setVisitorInfo(user)
        }
        return response
    }

    /** Turns the wallet's auto top-up on or off; a refused session logs the rider out. */
    suspend fun setAutoTopUpEnabled(enabled: Boolean): UpdateUserResponse =
        Fetcher(
            fetchSource = SetAutoTopUpContinuation(this, enabled)::invoke,
            dispatcher = dispatcher,
            fallbackSource = SetAutoTopUpFallbackContinuation(this)::invoke,
        )
            .flow
            .first()

    /** Redeems a promo code; type tells the server how it was entered (typed or scanned). */
    suspend fun addPromoCode(promoCode: String, type: String): PromoCodeResponse =
        Fetcher(
            fetchSource = SetPromoCodeContinuation(this, promoCode, type)::invoke,
            dispatcher = dispatcher,
            fallbackSource = SetPromoCodeFallbackContinuation(this)::invoke,
        )
            .flow
            .first()

    suspend fun updateUserAgreeToMarketing(agreeToMarketing: Boolean): UpdateUserResponse {
        val response = Fetcher(
            fetchSource = { api.updateUser(agreeMarketing = agreeToMarketing) },
            dispatcher = dispatcher,
            fallbackSource = { logoutAndNotify() },
        )
            .flow
            .first()
        // Only the marketing flag on the cached copy changes.
        val user = userFlow.value?.copy(agreeMarketing = agreeToMarketing)
        if (user != null) {
            userState.value = user
            SafeInvoker.sendUserDetails(user)
        }
        return response
    }

    suspend fun updateUserLanguageCode(languageCode: String): UpdateUserResponse {
        val response = Fetcher(
            fetchSource = { api.updateUser(language = languageCode) },
            dispatcher = dispatcher,
            fallbackSource = { logoutAndNotify() },
        )
            .flow
            .first()
        // Localization is refreshed with the new code before the cached user is updated.
        dataStore.refreshLocalization(languageCode)
        userFlow.value?.copy(languageCode = languageCode)?.let { userState.value = it }
        return response
    }

    suspend fun verifySmsCode(phone: String, code: String): VerifySmsCodeResponse {
        val profile = dataStore.observe().first()
        val language = profile.language
        val deviceId = DeviceInfo.getDeviceId(appContext)
        val nowSecs: Long = ClockUtil.currentTime(profile).toEpochMilli()

        // The signed input is phone, code, language and device id joined without separators.
        val token = buildSignedToken(nowSecs, phone + code + language + deviceId)

        val response =
            Fetcher(
                fetchSource = { api.verifyPhoneCode(phone, code, language, deviceId, token) },
                dispatcher = dispatcher,
                fallbackSource = { logoutAndNotify() }
            )
                .flow
                .first()
        return response
    }

    /**
     * Used as the fallbackSource of most Fetchers here; state is cleared before the navigation
     * event so the screen it opens sees no user.
     */
    internal suspend fun logoutAndNotify() {
        logout()
        navigator.sendEvent(NavigationAction.LogoutAction)
    }

    // Lowercase hex SHA-256 digest, reversed.
    private fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Kotlin's toByteArray defaults to UTF-8.
        val hashBytes: ByteArray = digest.digest(input.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters
        // before the reversal.
        return hashBytes.joinToString("") { "%02x".format(it) }.reversed()
    }

    // HS256 JWT carrying the hashed input; empty string when signing fails.
    private fun buildSignedToken(timestamp: Long, input: String): String {
        return try {
            // The HMAC key is the 64-character hex string's UTF-8 bytes, 512 bits, which meets the
            // 256-bit minimum Keys.hmacShaKeyFor requires for HS256.
            Jwts.builder()
                .setHeaderParam("timestamp", timestamp)
                .claim("data", sha256Hex(input))
                .signWith(
                    Keys.hmacShaKeyFor(sha256Hex("YOUR_SIGNING_SECRET".reversed()).toByteArray(StandardCharsets.UTF_8)),
                    SignatureAlgorithm.HS256
                )
                .compact()
        } catch (ex: JwtException) {
            // A signing failure is both logged and sent to analytics, and the caller then sends an
            // empty token.
            ErrorLogger.log(ex)
            Analytics.getInstance().recordException(ex)
            ""
        }
    }
}
