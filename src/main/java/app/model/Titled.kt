package app.model

/** A named entry with a code and a rank (TextRecord). */
interface Titled {
    fun getName(): String?

    fun getCode(): String?

    fun getRank(): Int
}
