package app.language.actions

import okhttp3.ResponseBody

import ss.c_2
import ss.e_2
import ss.k_2
import ss.o_2

/**
 * Sends the API version as a form field and expects a JSON body back.
 */
interface StripeKeyService {
    @e_2
    @o_2("user/stripe/key")
    @k_2("Accept: application/json")
    suspend fun fetchEphemeralKey(@c_2("api_version") apiVersion: String): ResponseBody
}
