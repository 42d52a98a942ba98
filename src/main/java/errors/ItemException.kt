package errors

/** Thrown where an item of a result can't be given. */
class ItemException(message: String? = null) : Exception(message)
