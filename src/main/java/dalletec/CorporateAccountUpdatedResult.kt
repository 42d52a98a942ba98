package dalletec

import java.io.Serializable

/**
 * The navigation result a corporate account screen leaves for the accounts list (under the key
 * "CorporateAccountUpdatedResult") after an account was saved or deleted, so the list reloads.
 */
object CorporateAccountUpdatedResult : Serializable {
    private fun readResolve(): Any = CorporateAccountUpdatedResult
}
