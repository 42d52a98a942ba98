/*
 * Serializable holder of an API error code, compared by that code.
 */
package core.ui.apierror

import java.io.Serializable

data class ApiErrorResponse(val code: String) : Serializable
