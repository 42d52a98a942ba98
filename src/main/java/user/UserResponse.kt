package user

/**
 * An answer to a registration request: RegisterResponseSuccess (with the token) or
 * RegisterResponseError.
 */
interface UserResponse
