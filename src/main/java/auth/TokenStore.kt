package auth

import app.data.preferences.AppPreferencesRepositoryBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The access token as the app's preferences keep it. Called from OkHttp's threads, so both
 * members block until the DataStore answers.
 */
class TokenStore(private val preferences: AppPreferencesRepositoryBase<*>) {

    fun accessToken(): String? = runBlocking { preferences.observe().first().accessToken }

    fun save(token: String) = runBlocking { preferences.setAccessToken(token) }
}
