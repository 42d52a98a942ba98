package app.model

/** A postal contact: two address lines, city and postal code (ContactRecord). */
interface Contact {
    fun getLine1(): String?

    fun getLine2(): String?

    fun getCity(): String?

    fun getPostalCode(): String?
}
