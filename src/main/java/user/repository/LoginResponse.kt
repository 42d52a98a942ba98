package user.repository

/**
 * An answer to a login request: LoginResponseSuccess (with the token) or LoginResponseError.
 */
interface LoginResponse
