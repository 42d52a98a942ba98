package app.model

/** An item with a label and a score (ScoredItem). */
interface Scored {
    fun getLabel(): String?

    fun getScore(): Int
}
